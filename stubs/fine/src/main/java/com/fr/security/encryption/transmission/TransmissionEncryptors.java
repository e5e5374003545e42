// Stand-in for the report platform's com.fr.security.encryption.transmission.TransmissionEncryptors: encrypts what
// goes between browser and server, with a key derived from the front seed of SecurityConfig.
package com.fr.security.encryption.transmission;

import com.fr.security.SecurityConfig;
import com.fr.security.encryption.AesEncryptor;

public class TransmissionEncryptors extends AesEncryptor {

    private static final TransmissionEncryptors INSTANCE = new TransmissionEncryptors();

    private TransmissionEncryptors() {
        super(() -> SecurityConfig.getInstance().getFrontSeed());
    }

    public static TransmissionEncryptors getInstance() {
        return INSTANCE;
    }
}
