/*
 * Loads the key store that holds the signing certificate: A3 through a PKCS#11 provider, A1 from a
 * PKCS#12 file. The A3 store is created once and kept in a static field, so later calls return it
 * whatever emitente and pin they pass. The A1 store is reopened and reloaded on every call.
 */
package br.com.dortevel.app.util;

import br.com.dortevel.app.domain.Emitente;
import br.com.dortevel.app.exception.NfeException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.cert.CertificateException;

public class KeyStoreFactory {

    private static KeyStore keyStoreA3;
    private static KeyStore keyStoreA1;

    private KeyStoreFactory() {
    }

    /**
     * When loading fails with an IOException, the provider just added is removed again and the
     * cache stays null, so the next call retries from scratch.
     */
    public static KeyStore instanceOfA3(Emitente emitente, char[] pin) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, NfeException {
        if (keyStoreA3 == null) {
            Provider p = DFeUtils.getProvider(emitente);
            Security.addProvider(p);
            KeyStore keyStore = KeyStore.getInstance("pkcs11", p);
            try {
                // The stream is null because a PKCS#11 store reads its entries from the device;
                // the pin only unlocks it.
                keyStore.load(null, pin);
            } catch (IOException e) {
                Security.removeProvider(p.getName());
                throw new NfeException("Senha do Certificado Digital esta incorreta ou Certificado inválido.");
            }
            keyStoreA3 = keyStore;
        }
        return keyStoreA3;
    }

    public static KeyStore instanceOfA1(Emitente emitente, char[] pin) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, NfeException {
        // The certificate file is read from the path that emitente.getCertificado returns. The
        // stream is closed in the finally block whether or not loading succeeds.
        InputStream entrada = new FileInputStream(emitente.getCertificado());
        keyStoreA1 = KeyStore.getInstance("pkcs12");
        try {
            keyStoreA1.load(entrada, pin);
        } catch (IOException e) {
            throw new NfeException("Senha do Certificado Digital esta incorreta ou Certificado inválido.");
        } finally {
            entrada.close();
        }
        return keyStoreA1;
    }
}
