// Stand-in for the report platform's com.fr.security.encryption.storage.trigger.EncryptionTrigger: names the stored
// cipher texts of one kind, so the host can re-encrypt them when the storage encryption changes.
package com.fr.security.encryption.storage.trigger;

import com.fr.log.FineLoggerFactory;

import java.util.List;
import java.util.function.UnaryOperator;

public abstract class EncryptionTrigger {

    public abstract List<EncryptionScene> getEncryptionSceneList();

    public abstract String errorLogInfo();

    /** Replaces each cipher text by the re-encrypted one; a failing scene is logged and the others go on. */
    public void reEncrypt(UnaryOperator<String> reEncryption) {
        for (EncryptionScene scene : getEncryptionSceneList()) {
            try {
                scene.setNewCipherText(reEncryption.apply(scene.getOriginCipherText()));
            } catch (RuntimeException e) {
                FineLoggerFactory.getLogger().error(errorLogInfo(), e);
            }
        }
    }
}
