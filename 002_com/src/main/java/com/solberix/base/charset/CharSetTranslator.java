package com.solberix.base.charset;

/**
 * Translates between two charsets; translate and reverseTranslate are meant to be inverses of each
 * other.
 */
public interface CharSetTranslator {
    /**
     * 字符编码转译，用原字符编码进行解析，用新字符编码进行编码
     * @param value 原字符串
     * @return 转译后的字符串
     */
    String translate(String value);
    /**
     * 将translate的过程反过来，用新字符编码进行解析，用原字符编码进行编码，即反向译码。
     * @param value 转译后的字符串
     * @return 反向译码后的字符串
     */
    String reverseTranslate(String value);

}
