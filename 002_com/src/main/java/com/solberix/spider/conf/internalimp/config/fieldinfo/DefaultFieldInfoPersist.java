/*
 * Singleton persister that turns conf entries into default fields, with the JSON handling
 * inherited unchanged from the base class.
 */
package com.solberix.spider.conf.internalimp.config.fieldinfo;

import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.spider.common.api.structure.fieldinfo.Field;

public class DefaultFieldInfoPersist extends AbstractFieldInfoPersist {

    private static DefaultFieldInfoPersist INSTANCE;

    private DefaultFieldInfoPersist() {
    }

    /**
     * Builds the single instance on the first call and returns that same instance on each later
     * call.
     */
    public static DefaultFieldInfoPersist getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DefaultFieldInfoPersist();
        }
        return INSTANCE;
    }

    @Override
    protected Field[] getFieldList(FieldInfoConf fieldInfoConf) {
        return FieldConfUtils.getDefaultField(fieldInfoConf.getFieldConf());
    }

}
