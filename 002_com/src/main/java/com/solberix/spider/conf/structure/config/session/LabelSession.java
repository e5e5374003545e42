/*
 * Declares read, update and delete of FieldLabelInfo records keyed by field id, plus a list of all
 * of them; update and delete return a boolean result.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.label.FieldLabelInfo;

import java.util.List;

public interface LabelSession {

    /**
     * 获取所有字段标签信息
     */
    List<FieldLabelInfo> getAllLabelInfo();

    /**
     * 更新字段标签信息
     **/
    boolean updateLabelInfo(FieldLabelInfo fieldLabelInfo);

    /**
     * 删除字段标签信息
     */
    boolean deleteLabelInfo(String fieldId);

    /**
     * 通过fieldId查询labelInfo
     */
    FieldLabelInfo getLabelInfo(String fieldId);
}
