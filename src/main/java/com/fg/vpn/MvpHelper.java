/*
 * Both overloads show a short toast, and do nothing while the fragment has no context, as when it
 * is detached.
 */
package com.fg.vpn;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Shows a fragment's messages as toasts.
 */
public final class MvpHelper {

    public static void showMessage(Fragment fragment, int resId) {
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Fragment fragment, String title, String message) {
        if (fragment.getContext() != null) {
            // Only the message reaches the toast; the title is not shown.
            Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
