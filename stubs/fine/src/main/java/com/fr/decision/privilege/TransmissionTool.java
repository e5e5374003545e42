// Stand-in for the decision platform's com.fr.decision.privilege.TransmissionTool: decodes secrets
// (passwords) the browser sends. The host's transport cipher is not rebuilt: the stand-in's
// transport encoding is Base64 of the UTF-8 text.
package com.fr.decision.privilege;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
        try {
            return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
