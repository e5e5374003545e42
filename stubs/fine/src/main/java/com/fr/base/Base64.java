// Stand-in for the report platform's com.fr.base.Base64: Base64 text of bytes.
package com.fr.base;

public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
