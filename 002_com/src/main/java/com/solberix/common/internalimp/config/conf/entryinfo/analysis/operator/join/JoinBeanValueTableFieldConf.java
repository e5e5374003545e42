/*
 * Stores one field of a joined table (id, names, an integer type and two flags) and copies them
 * one to one into a JoinUnionBeanValueTableField in toBean, which JoinBeanValueTableConf calls for
 * each of its fields.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.join;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.join.JoinUnionBeanValueTableField;

/**
 * One field of the table joined in.
 */
public class JoinBeanValueTableFieldConf extends UniqueKey {
    private Conf<String> valueId = Holders.simple((String) null);
    private Conf<String> name = Holders.simple((String) null);
    private Conf<String> transferName = Holders.simple((String) null);
    private Conf<Integer> type = Holders.simple(0);
    /**
     * Both flags start false and type starts at 0, so a field built without setters is exported
     * with enable and usable false and type 0.
     */
    private Conf<Boolean> enable = Holders.simple(false);
    private Conf<Boolean> usable = Holders.simple(false);

    public String getValueId() {
        return valueId.get();
    }

    public void setValueId(String valueId) {
        this.valueId.set(valueId);
    }

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    public String getTransferName() {
        return transferName.get();
    }

    public void setTransferName(String transferName) {
        this.transferName.set(transferName);
    }

    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    public boolean isEnable() {
        return enable.get();
    }

    public void setEnable(boolean enable) {
        this.enable.set(enable);
    }

    public boolean isUsable() {
        return usable.get();
    }

    public void setUsable(boolean usable) {
        this.usable.set(usable);
    }

    public JoinUnionBeanValueTableField toBean() {
        JoinUnionBeanValueTableField field = new JoinUnionBeanValueTableField();
        // valueId is written to the bean's id. The other values keep their names, and nothing is
        // checked or derived on the way.
        field.setId(getValueId());
        field.setName(getName());
        field.setTransferName(getTransferName());
        field.setType(getType());
        field.setEnable(isEnable());
        field.setUsable(isUsable());
        return field;
    }
}
