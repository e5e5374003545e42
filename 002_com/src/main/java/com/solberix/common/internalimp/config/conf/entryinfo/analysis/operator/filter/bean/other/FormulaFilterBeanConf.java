/*
 * Stores a formula filter's formula text and a list of ids, and builds a FormulaFilterBean that
 * carries both. The ids sit in a collection holder, and the getter hands out a fresh copy of the
 * list, so createBean gives the bean its own list.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.bean.other;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.filter.AbstractFilterBeanConf;
import com.solberix.foundation.api.bean.filter.AbstractFilterBean;
import com.solberix.foundation.api.bean.filter.basic.FormulaFilterBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A filter keeping the rows for which a formula is true, with the ids of the fields it uses.
 */
public class FormulaFilterBeanConf extends AbstractFilterBeanConf {
    private Conf<String> filterValue = Holders.simple((String) null);
    /**
     * The id collection starts as an empty ArrayList, not null.
     */
    private ObjectColConf<Collection<String>> formulaIds = Holders.objCollection(new ArrayList<String>(), String.class, true);

    public String getFilterValue() {
        return filterValue.get();
    }

    public void setFilterValue(String filterValue) {
        this.filterValue.set(filterValue);
    }

    public List<String> getFormulaIds() {
        Collection<String> stored = formulaIds.get();
        // Copying into a new ArrayList means a caller that edits the returned list does not change
        // the stored ids; a null collection is returned as null.
        return stored == null ? null : new ArrayList<String>(stored);
    }

    public void setFormulaIds(List<String> formulaIds) {
        this.formulaIds.set(formulaIds);
    }

    @Override
    protected AbstractFilterBean<?> createBean() {
        FormulaFilterBean bean = new FormulaFilterBean();
        bean.setFilterValue(getFilterValue());
        bean.setFormulaIds(getFormulaIds());
        return bean;
    }
}
