/*
 * Picks a CSV charset from the first two bytes of a stream, with each enum constant pairing a
 * charset name with a marker character. getCharSetName consumes those two bytes, and any value
 * that matches no CODETYPE constant yields GBK.
 */
package com.solberix.common.excel.impl.reader;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * csv 编码格式
 *
 */
public enum CSVCharset {
    //utf8编码
    UTF8("UTF-8", Character.valueOf((char) 0xfeff)),
    //unicode编码
    UNICODE("Unicode", Character.valueOf((char) 0xfffe)),
    //utf16编码
    UTF16BE("UTF-16BE", Character.valueOf((char) 0xfeff)),
    //ansi和acsii编码
    ANSIORASCII("ANSI|ASCII", Character.valueOf((char) 0x5c75)),
    //gbk编码
    GBK("GBK", null);

    private static final int READLENGTH = 8;
    private String charsetName;
    private Character charKey;

    CSVCharset(String charsetName, Character charKey) {
        this.charsetName = charsetName;
        this.charKey = charKey;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public Character getCharKey() {
        return charKey;
    }

    public static CSVCharset getCharSetName(BufferedInputStream bis) throws IOException {
        // The first byte is the high half, so bytes 0xFE then 0xFF give 0xFEFF, which selects
        // UTF16BE. At end of stream read() returns -1, which gives a value that matches no case,
        // so GBK is returned.
        int p = (bis.read() << 8) + bis.read();

        switch (p) {
            case CODETYPE.ANSIORASCII:
                return ANSIORASCII;
            case CODETYPE.UNICODE:
                return UNICODE;
            case CODETYPE.UTF8:
                return UTF8;
            case CODETYPE.UTF16BE:
                return UTF16BE;
            default:
                return GBK;
        }
    }

    /**
     * 每种编码的标志位
     */
    public static final class CODETYPE {
        //utf8 标志位
        public static final int UTF8 = 0xefbb;
        //unicode 标志位
        public static final int UNICODE = 0xfffe;
        //utf16 标志位
        public static final int UTF16BE = 0xfeff;
        //ANSI和ACSII 标志位
        public static final int ANSIORASCII = 0x5c75;
    }
}
