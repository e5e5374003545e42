/*
 * Lazily created singleton that hands out a new translator for a pair of charset names on each
 * call. The real re-encoding translator is returned only when both names are non-empty and differ;
 * otherwise a pass-through translator is returned.
 */
package com.solberix.base.charset;

import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

public class CharSetTranslatorFactory {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CharSetTranslatorFactory INSTANCE;

    private CharSetTranslatorFactory(){}

    public static CharSetTranslatorFactory getInstance(){
        if (INSTANCE == null){
            synchronized (CharSetTranslatorFactory.class){
                if (INSTANCE == null){
                    INSTANCE = new CharSetTranslatorFactory();
                }
            }
        }
        return INSTANCE;
    }

    public CharSetTranslator getCharSetTranslator(String originalCharSetName, String newCharSetName){
        return needCharSetTranslator(originalCharSetName, newCharSetName) ? new CharSetTranslatorImpl(originalCharSetName, newCharSetName) : new EmptyCharSetTranslator();
    }
    private boolean needCharSetTranslator(String originalCharSetName, String newCharSetName){
        // For example, ("GBK", "GBK") or ("", "UTF-8") yields the pass-through translator.
        return !StringUtils.isEmpty(originalCharSetName) && !StringUtils.isEmpty(newCharSetName) && !CompareUtils.isEqual(originalCharSetName, newCharSetName);
    }
}
