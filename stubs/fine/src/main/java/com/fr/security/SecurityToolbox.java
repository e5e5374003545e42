// Stand-in for the report platform's com.fr.security.SecurityToolbox: byte and Base64 conversions.
package com.fr.security;

import java.util.Base64;

public class SecurityToolbox {

    private SecurityToolbox() {
    }

    public static String byte2Base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
