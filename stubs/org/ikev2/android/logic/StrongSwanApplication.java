package org.ikev2.android.logic;

import android.app.Application;

/**
 * Stands in for strongSwan's Application, which the app's Application extends; the app calls
 * nothing of it beyond Application itself.
 */
public class StrongSwanApplication extends Application {
}
