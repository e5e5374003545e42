/*
 * Re-interprets strings between two charsets by encoding the text with one charset and decoding
 * those bytes with the other; reverseTranslate runs the same step with the pair swapped. A null
 * value is returned as is, and an unsupported charset name also returns the input unchanged after
 * logging an error at most once per instance.
 */
package com.solberix.base.charset;

import com.fr.log.FineLoggerFactory;

import java.io.UnsupportedEncodingException;

public class CharSetTranslatorImpl implements CharSetTranslator{

    private String originalCharSetName;
    private String newCharSetName;

    /**
     * Starts true and is set to false after the first error is logged, so later failures in the
     * same instance stay silent.
     */
    boolean isErrorMsgPrinted = true;

    public CharSetTranslatorImpl(String originalCharSetName, String newCharSetName) {
        this.originalCharSetName = originalCharSetName;
        this.newCharSetName = newCharSetName;
    }

    @Override
    public String translate(String value) {
        return translate(value, originalCharSetName, newCharSetName);
    }

    @Override
    public String reverseTranslate(String value) {
        return translate(value, newCharSetName, originalCharSetName);
    }

    private String translate (String value, String originalCharSetName, String newCharSetName){
        if (value != null){
            try {
                // A round trip through translate and reverseTranslate restores the text only if
                // neither byte conversion loses characters that its charset cannot represent.
                return new String(value.getBytes(originalCharSetName), newCharSetName);
            } catch (UnsupportedEncodingException e) {
                //打印完一条错误信息就不再打印
                printErrorMsgOnce();
                return value;
            }
        }
        return value;
    }

    private void printErrorMsgOnce(){
        if (isErrorMsgPrinted){
            FineLoggerFactory.getLogger().error("wrong charset translate! oriCharSetName is {}, newCharSetName is {}", originalCharSetName, newCharSetName);
            isErrorMsgPrinted = false;
        }
    }
}
