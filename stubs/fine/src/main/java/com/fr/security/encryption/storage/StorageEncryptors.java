// Stand-in for the report platform's com.fr.security.encryption.storage.StorageEncryptors: encrypts secrets before
// they are stored, with the storage key of SecurityConfig.
package com.fr.security.encryption.storage;

import com.fr.security.SecurityConfig;
import com.fr.security.encryption.AesEncryptor;

public class StorageEncryptors extends AesEncryptor {

    private static final StorageEncryptors INSTANCE = new StorageEncryptors();

    private StorageEncryptors() {
        super(() -> SecurityConfig.getInstance().getStorageKey());
    }

    public static StorageEncryptors getInstance() {
        return INSTANCE;
    }
}
