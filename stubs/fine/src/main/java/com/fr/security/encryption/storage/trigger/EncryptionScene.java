// Stand-in for the report platform's com.fr.security.encryption.storage.trigger.EncryptionScene: one stored cipher
// text that is re-encrypted when the storage encryption changes.
package com.fr.security.encryption.storage.trigger;

public interface EncryptionScene {

    String getOriginCipherText();

    void setNewCipherText(String newCipherText);
}
