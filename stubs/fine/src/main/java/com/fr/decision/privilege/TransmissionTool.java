// Stand-in for the decision platform's com.fr.decision.privilege.TransmissionTool: decodes secrets
// (passwords) the browser sends, encrypted with the platform's transmission cipher
// (TransmissionEncryptors), so that what the server hands out encrypted comes back as plain text.
package com.fr.decision.privilege;

import com.fr.security.encryption.transmission.TransmissionEncryptors;

public class TransmissionTool {

    private TransmissionTool() {
    }

    /**
     * The plain text; a text that is not in the transport encoding is taken as given.
     */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        String plain = TransmissionEncryptors.getInstance().decrypt(text);
        return plain == null ? text : plain;
    }
}
