/*
 * Converts field info to and from raw bytes, and to and from its FieldInfoConf form, in matching
 * pairs.
 */
package com.solberix.spider.conf.structure.config.fieldinfo;

import com.solberix.common.internalimp.config.conf.fieldinfo.FieldInfoConf;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;

public interface FieldInfoPersist {

    /**
     * Reverses persist. parseConf reverses toConf in the same way at the conf level.
     */
    FieldInfo parse(byte[] data);

    byte[] persist(FieldInfo fieldInfo);

    FieldInfo parseConf(FieldInfoConf fieldInfoConf);

    FieldInfoConf toConf(FieldInfo fieldInfo);

}
