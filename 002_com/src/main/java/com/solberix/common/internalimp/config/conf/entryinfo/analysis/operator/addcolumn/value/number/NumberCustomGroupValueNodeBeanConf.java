package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.addcolumn.value.number;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.group.custom.NumberCustomGroupValueNodeBean;

/**
 * One range of a custom number grouping: its id, name, bounds and whether each bound is closed.
 */
public class NumberCustomGroupValueNodeBeanConf extends UniqueKey {
    private Conf<String> valueId = Holders.simple((String) null);
    private Conf<String> groupName = Holders.simple((String) null);
    private Conf<String> max = Holders.simple((String) null);
    private Conf<String> min = Holders.simple((String) null);
    private Conf<Boolean> closeMax = Holders.simple(false);
    private Conf<Boolean> closeMin = Holders.simple(false);
    private Conf<Boolean> valid = Holders.simple(false);

    public String getValueId() {
        return valueId.get();
    }

    public void setValueId(String valueId) {
        this.valueId.set(valueId);
    }

    public String getGroupName() {
        return groupName.get();
    }

    public void setGroupName(String groupName) {
        this.groupName.set(groupName);
    }

    public String getMax() {
        return max.get();
    }

    public void setMax(String max) {
        this.max.set(max);
    }

    public String getMin() {
        return min.get();
    }

    public void setMin(String min) {
        this.min.set(min);
    }

    public boolean isCloseMax() {
        return closeMax.get();
    }

    public void setCloseMax(boolean closeMax) {
        this.closeMax.set(closeMax);
    }

    public boolean isCloseMin() {
        return closeMin.get();
    }

    public void setCloseMin(boolean closeMin) {
        this.closeMin.set(closeMin);
    }

    public boolean isValid() {
        return valid.get();
    }

    public void setValid(boolean valid) {
        this.valid.set(valid);
    }

    public NumberCustomGroupValueNodeBean toBean() {
        NumberCustomGroupValueNodeBean node = new NumberCustomGroupValueNodeBean();
        node.setId(getValueId());
        node.setGroupName(getGroupName());
        node.setMax(getMax());
        node.setMin(getMin());
        node.setClosemax(isCloseMax());
        node.setClosemin(isCloseMin());
        node.setValid(isValid());
        return node;
    }
}
