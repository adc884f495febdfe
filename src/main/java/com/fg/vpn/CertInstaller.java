package com.fg.vpn;

import org.ikev2.android.logic.TrustedCertificateManager;

/**
 * Reloads the trusted certificates once the bundled CA has been added, off the main thread.
 */
public final class CertInstaller implements Runnable {
    public static final CertInstaller INSTANCE = new CertInstaller();

    @Override
    public void run() {
        TrustedCertificateManager.getInstance().load();
    }
}
