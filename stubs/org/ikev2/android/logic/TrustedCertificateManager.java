package org.ikev2.android.logic;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stands in for strongSwan's TrustedCertificateManager: loads the CA certificates the platform
 * trusts and those of the LocalCertificateStore, once until reset.
 */
public class TrustedCertificateManager {
    private static final TrustedCertificateManager instance = new TrustedCertificateManager();

    private X509Certificate[] certificates;

    public static TrustedCertificateManager getInstance() {
        return instance;
    }

    /** Loads the trusted CA certificates unless they are loaded. */
    public synchronized TrustedCertificateManager load() {
        if (certificates == null) {
            List<X509Certificate> trusted = new ArrayList<>();
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trusted.addAll(Arrays.asList(((X509TrustManager) manager).getAcceptedIssuers()));
                    }
                }
            } catch (GeneralSecurityException e) {
                Log.e("TrustedCertificates", "loading the CA certificates", e);
            }
            trusted.addAll(LocalCertificateStore.certificates());
            certificates = trusted.toArray(new X509Certificate[0]);
        }
        return this;
    }

    /** Forgets the loaded certificates, so the next load reads them again. */
    public synchronized void reset() {
        certificates = null;
    }
}
