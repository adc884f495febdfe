package org.ikev2.android.logic;

import android.app.Application;

/**
 * Stands in for strongSwan's Application, which the app's Application extends: it registers the
 * library's "LocalCertificateStore" KeyStore; the app calls nothing of it beyond Application.
 */
public class StrongSwanApplication extends Application {
    static {
        LocalCertificateStore.register();
    }
}
