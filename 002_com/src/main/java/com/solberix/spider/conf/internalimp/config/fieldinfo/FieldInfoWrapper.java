/*
 * Holds one FieldInfo that can be supplied at construction or set later; the no-argument
 * constructor leaves it null until setFieldInfo is called.
 */
package com.solberix.spider.conf.internalimp.config.fieldinfo;

import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;

public class FieldInfoWrapper {
    private FieldInfo fieldInfo;

    public FieldInfoWrapper() {

    }

    public FieldInfoWrapper(FieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;
    }

    public FieldInfo getFieldInfo() {
        return fieldInfo;
    }

    public void setFieldInfo(FieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;
    }


}
