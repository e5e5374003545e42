/*
 * Turns a stored label structure into one bean per label and field pair, and back again.
 * infoToBean walks each label's contents in order. beanToInfo groups beans by label text in
 * first-seen order and uses that text as both id and value. A round trip keeps the pairs, but a
 * label id that differed from its text comes back as the text.
 */
package com.solberix.common.impl.helper.table;

import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelBean;
import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.spider.common.api.structure.label.FieldLabelInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between the field labels a user sets (one label per field) and the stored form (each
 * label with the fields it is on; the label's text is its id).
 */
public class FieldLabelStructureHelper {

    public static FieldLabelSettingBean infoToBean(FieldLabelInfo labelInfo) {
        List<FieldLabelBean> beans = new ArrayList<>();
        // Only a null labelInfo is checked; it yields a setting bean with an empty list.
        if (labelInfo != null) {
            for (FieldLabelInfo.Label label : labelInfo.getLabels()) {
                for (FieldLabelInfo.Content content : label.getContent()) {
                    FieldLabelBean bean = new FieldLabelBean();
                    bean.setFieldId(content.getId());
                    bean.setLabel(label.getValue());
                    beans.add(bean);
                }
            }
        }
        FieldLabelSettingBean settingBean = new FieldLabelSettingBean();
        settingBean.setLabels(beans);
        return settingBean;
    }

    public static FieldLabelInfo beanToInfo(String tableId, FieldLabelSettingBean settingBean) {
        Map<String, FieldLabelInfo.Label> labels = new LinkedHashMap<>();
        if (settingBean != null && settingBean.getLabels() != null) {
            for (FieldLabelBean bean : settingBean.getLabels()) {
                // Beans without label text are skipped, so a field with no label has no entry in
                // the result.
                if (bean == null || bean.getLabel() == null || bean.getLabel().isEmpty()) {
                    continue;
                }
                // Example: beans (f1,"A"), (f2,"B"), (f3,"A") give label A with f1 and f3, then
                // label B with f2. A duplicate bean adds its field to the label twice.
                FieldLabelInfo.Label label = labels.computeIfAbsent(bean.getLabel(), text -> {
                    FieldLabelInfo.Label newLabel = new FieldLabelInfo.Label();
                    newLabel.setId(text);
                    newLabel.setValue(text);
                    return newLabel;
                });
                FieldLabelInfo.Content content = new FieldLabelInfo.Content();
                content.setId(bean.getFieldId());
                label.getContent().add(content);
            }
        }
        FieldLabelInfo labelInfo = new FieldLabelInfo();
        labelInfo.setEntryInfoId(tableId);
        labelInfo.setLabels(new ArrayList<>(labels.values()));
        return labelInfo;
    }
}
