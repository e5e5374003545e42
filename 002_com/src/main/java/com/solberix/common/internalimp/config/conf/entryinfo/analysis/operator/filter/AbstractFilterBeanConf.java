package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.FilterBean;

/**
 * The part of a stored filter every kind has: the filter id, the field filtered and the target id.
 */
public abstract class AbstractFilterBeanConf extends FilterBeanConf {
    private Conf<String> filterId = Holders.simple((String) null);
    private Conf<String> fieldId = Holders.simple((String) null);
    private Conf<String> targetId = Holders.simple((String) null);

    public String getFilterId() {
        return filterId.get();
    }

    public void setFilterId(String filterId) {
        this.filterId.set(filterId);
    }

    public String getFieldId() {
        return fieldId.get();
    }

    public void setFieldId(String fieldId) {
        this.fieldId.set(fieldId);
    }

    public String getTargetId() {
        return targetId.get();
    }

    public void setTargetId(String targetId) {
        this.targetId.set(targetId);
    }

    @Override
    public FilterBean toBean() {
        // The subclass builds the bean first. The three ids are set after it returns, so they
        // replace any ids createBean set, and the stored ids always win.
        AbstractFilterBean<?> bean = createBean();
        // The stored filterId becomes the bean's id.
        bean.setId(getFilterId());
        bean.setFieldId(getFieldId());
        bean.setTargetId(getTargetId());
        return bean;
    }

    /**
     * Builds the filter bean of this kind with its value; the ids are set by toBean.
     */
    protected abstract AbstractFilterBean<?> createBean();
}
