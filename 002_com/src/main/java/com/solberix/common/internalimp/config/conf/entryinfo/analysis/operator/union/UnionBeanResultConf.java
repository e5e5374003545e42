/*
 * Keeps one output column of a union as a name, a transfer name and an integer type, and copies
 * them one to one into a UnionBeanResult; UnionBeanValueConf.toBean calls this for each stored
 * result.
 */
package com.solberix.common.internalimp.config.conf.entryinfo.analysis.operator.union;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.burger.api.bean.configuration.table.etl.operator.union.UnionBeanResult;

/**
 * One result field of a union.
 */
public class UnionBeanResultConf extends UniqueKey {
    private Conf<String> name = Holders.simple((String) null);
    private Conf<String> transferName = Holders.simple((String) null);
    /**
     * Defaults to 0 when never set, and that 0 is what toBean passes on.
     */
    private Conf<Integer> type = Holders.simple(0);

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

    /**
     * Builds a new bean on each call, so changing the returned object does not touch this conf.
     */
    public UnionBeanResult toBean() {
        UnionBeanResult result = new UnionBeanResult();
        result.setName(getName());
        result.setTransferName(getTransferName());
        result.setType(getType());
        return result;
    }
}
