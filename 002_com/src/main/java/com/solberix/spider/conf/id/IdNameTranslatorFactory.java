/*
 * Holds one process-wide IdNameTranslator in a static field, which is filled when the class loads
 * with a DirectIdNameTranslator over a DefaultTableIdNameStoreDelegate.
 */
package com.solberix.spider.conf.id;

import com.solberix.spider.conf.internalimp.config.store.id.DefaultTableIdNameStoreDelegate;

public class IdNameTranslatorFactory {
    private static IdNameTranslator idNameTranslator = null;


    static {
        init();
    }

    /**
     * 作为table id <--> table name 存储
     * 需要按照业务选择Memory还是DB
     */
    private static void init() {
        // Each call builds a new translator and store delegate, so refresh replaces any provider
        // that was set through register.
        register(new DirectIdNameTranslator(new DefaultTableIdNameStoreDelegate()));
    }

    public static IdNameTranslator getProvider() {
        return idNameTranslator;
    }

    public static IdNameTranslator register(IdNameTranslator provider) {
        idNameTranslator = provider;
        return idNameTranslator;
    }

    /**
     * 重设到初始状态
     */
    public static void refresh() {
        init();
    }

}
