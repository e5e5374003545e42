/*
 * Holds the stored settings of an analysis table in config holders, each read and written through
 * its own getter and setter pair. The operator chain and the result name entries are handed out as
 * fresh lists, while the flags and the limit number come straight from their holders.
 * getDriverType always reports the analysis driver type, so code reading an AbstractEntryInfoConf
 * can tell this kind apart.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.solberix.base.driver.DefaultDriverTypes;
import com.solberix.base.driver.DriverType;
import com.solberix.common.internalimp.config.conf.entryinfo.AbstractEntryInfoConf;
import com.solberix.common.internalimp.config.conf.entryinfo.StringToStringConf;
import com.solberix.spider.conf.structure.config.conf.OperatorBeanConf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stored form of an analysis table: its chain of operators, whether it inherits the permissions
 * and relations of its source, and the names of its result fields.
 */
public class AnalysisEntryInfoConf extends AbstractEntryInfoConf {
    /**
     * The operator chain; it starts as an empty list, not null.
     */
    private ObjectColConf<Collection<OperatorBeanConf>> beanList = Holders.objCollection(new ArrayList<OperatorBeanConf>(), OperatorBeanConf.class, true);
    private Conf<Boolean> inheritPermissionAndRelation = Holders.simple(false);
    private Conf<Boolean> dataAnalysis = Holders.simple(false);
    private Conf<Integer> limitType = Holders.simple(0);
    /**
     * Pairs of result name and identifying name, each held as one StringToStringConf entry in a
     * list rather than in a map.
     */
    private ObjectColConf<Collection<StringToStringConf>> resultToIdentifyNameMap = Holders.objCollection(new ArrayList<StringToStringConf>(), StringToStringConf.class, true);

    /**
     * A new list is built from the stored collection, so adding or removing items on the result
     * leaves the stored chain unchanged. The operator objects themselves are shared, and a null
     * collection gives null.
     */
    public List<OperatorBeanConf> getBeanList() {
        Collection<OperatorBeanConf> stored = beanList.get();
        return stored == null ? null : new ArrayList<OperatorBeanConf>(stored);
    }

    public void setBeanList(List<OperatorBeanConf> beanList) {
        this.beanList.set(beanList);
    }

    public boolean getInheritPermissionAndRelation() {
        return inheritPermissionAndRelation.get();
    }

    public void setInheritPermissionAndRelation(boolean inheritPermissionAndRelation) {
        this.inheritPermissionAndRelation.set(inheritPermissionAndRelation);
    }

    public boolean getDataAnalysis() {
        return dataAnalysis.get();
    }

    public void setDataAnalysis(boolean dataAnalysis) {
        this.dataAnalysis.set(dataAnalysis);
    }

    public int getLimitType() {
        return limitType.get();
    }

    public void setLimitType(int limitType) {
        this.limitType.set(limitType);
    }

    /**
     * Copied the same way as getBeanList: a new list over shared entries, or null when nothing is
     * stored.
     */
    public List<StringToStringConf> getResultToIdentifyNameMap() {
        Collection<StringToStringConf> stored = resultToIdentifyNameMap.get();
        return stored == null ? null : new ArrayList<StringToStringConf>(stored);
    }

    public void setResultToIdentifyNameMap(List<StringToStringConf> resultToIdentifyNameMap) {
        this.resultToIdentifyNameMap.set(resultToIdentifyNameMap);
    }

    @Override
    public DriverType getDriverType() {
        return DefaultDriverTypes.ANALYSIS;
    }
}
