package org.ikev2.android.logic;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for strongSwan's "LocalCertificateStore" KeyStore, where the app keeps the CA
 * certificates it brings (VpnManager.attach). It holds them in memory while the process runs;
 * StrongSwanApplication registers the type, and TrustedCertificateManager trusts what it holds.
 * Of a KeyStore it has what the app calls: load, and setCertificateEntry, which stores a
 * certificate under its alias or, with none, by the certificate itself.
 */
public class LocalCertificateStore extends KeyStoreSpi {
    public static final String TYPE = "LocalCertificateStore";

    private static final Map<Object, X509Certificate> entries = new LinkedHashMap<>();

    /** Makes KeyStore.getInstance(TYPE) give this store. */
    static void register() {
        Provider provider = new Provider(TYPE, 1.0, "the app's local CA certificates") {
        };
        provider.put("KeyStore." + TYPE, LocalCertificateStore.class.getName());
        Security.addProvider(provider);
    }

    /** The certificates stored so far. */
    static synchronized List<X509Certificate> certificates() {
        return new ArrayList<>(entries.values());
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        // the entries live in memory: nothing to read
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        synchronized (LocalCertificateStore.class) {
            entries.put(alias != null ? alias : cert, (X509Certificate) cert);
        }
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineDeleteEntry(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Enumeration<String> engineAliases() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int engineSize() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException();
    }
}
