/*
 * Re-encrypts the passwords of report public links when the storage encryption changes.
 * getEncryptionSceneList loads every report index and yields one scene for each index that has a
 * public link. The encryption framework reads the old cipher text from a scene and hands back the
 * new one. The scene writes it into the link and saves it by updating the index.
 */
package com.solberix.dashboard.impl.helper;

import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.log.FineLoggerFactory;
import com.fr.security.encryption.storage.trigger.EncryptionScene;
import com.fr.security.encryption.storage.trigger.EncryptionTrigger;

import java.util.LinkedList;
import java.util.List;

public class PublicLinkEncryptionTrigger extends EncryptionTrigger {

    @Override
    public List<EncryptionScene> getEncryptionSceneList() {
        List<EncryptionScene> encryptionSceneList = new LinkedList<>();
        // A failed load is logged and thrown, so the encryption change fails instead of leaving
        // the passwords under the old key.
        List<ReportIndex> all = getReportIndices();
        all.forEach(
                reportIndex -> {
                    if (reportIndex.getPublicLink() == null) {
                        return;
                    }
                    EncryptionScene encryptionScene = new EncryptionScene() {
                        @Override
                        public String getOriginCipherText() {
                            // Only indices with a public link get a scene.
                            return reportIndex.getPublicLink().getPassword();
                        }

                        @Override
                        public void setNewCipherText(String newCipherText) {
                            // Each scene saves its own index at once; a failed update is only
                            // logged and does not propagate to the framework.
                            reportIndex.getPublicLink().setPassword(newCipherText);
                            try {
                                DashboardCellCreator.reportIndex().update(reportIndex);
                            } catch (Exception e) {
                                FineLoggerFactory.getLogger().error(PublicLinkEncryptionTrigger.this.errorLogInfo(), e);
                            }
                        }
                    };
                    encryptionSceneList.add(encryptionScene);
                }
        );
        return encryptionSceneList;
    }

    /**
     * Loads all report indices, including those without a link; the filtering happens in
     * getEncryptionSceneList.
     */
    private List<ReportIndex> getReportIndices() {
        try {
            return DashboardCellCreator.reportIndex().findAll();
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(errorLogInfo(), e);
            throw new IllegalStateException(errorLogInfo(), e);
        }
    }

    @Override
    public String errorLogInfo() {
        // Used both in the error logs and as the message of the thrown exception.
        return "Failed to replace the password of the public link ! ";
    }
}
