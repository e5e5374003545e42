// Stand-in for the report platform's com.fr.security.BASE64Decoder: decodes Base64 text (line breaks and a data-URL
// prefix are allowed).
package com.fr.security;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        if (text == null) {
            throw new IOException("no Base64 text");
        }
        String s = text.trim();
        int comma = s.indexOf(',');
        if (s.startsWith("data:") && comma > 0) {
            s = s.substring(comma + 1);
        }
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
