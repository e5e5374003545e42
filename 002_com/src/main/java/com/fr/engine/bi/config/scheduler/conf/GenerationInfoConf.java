/*
 * Stored generation info of an incremental update: an integer update type and three row-generator
 * slots for added, deleted and modified rows. Each slot is typed as the abstract
 * RowIteratorGeneratorConf, so it holds a concrete subclass such as SqlRowIteratorGeneratorConf,
 * and each starts as null until set.
 */
package com.fr.engine.bi.config.scheduler.conf;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored generation info of an update: its type and the add, delete and modify row generators.
 */
public class GenerationInfoConf extends UniqueKey {
    private Conf<Integer> updateType = Holders.simple(0);
    private Conf<RowIteratorGeneratorConf> add = Holders.obj(null, RowIteratorGeneratorConf.class);
    private Conf<RowIteratorGeneratorConf> delete = Holders.obj(null, RowIteratorGeneratorConf.class);
    private Conf<RowIteratorGeneratorConf> modify = Holders.obj(null, RowIteratorGeneratorConf.class);

    public int getUpateType() {
        // A null from the holder is read as 0, so unboxing to int cannot throw a
        // NullPointerException; the default is also 0.
        Integer value = updateType.get();
        return value == null ? 0 : value;
    }

    public void setUpdateType(int updateType) {
        this.updateType.set(updateType);
    }

    public RowIteratorGeneratorConf getAdd() {
        return add.get();
    }

    public void setAdd(RowIteratorGeneratorConf add) {
        this.add.set(add);
    }

    public RowIteratorGeneratorConf getDelete() {
        return delete.get();
    }

    public void setDelete(RowIteratorGeneratorConf delete) {
        this.delete.set(delete);
    }

    public RowIteratorGeneratorConf getModify() {
        return modify.get();
    }

    public void setModify(RowIteratorGeneratorConf modify) {
        this.modify.set(modify);
    }
}
