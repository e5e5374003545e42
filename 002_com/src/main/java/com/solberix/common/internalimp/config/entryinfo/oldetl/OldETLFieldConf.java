/*
 * Holds one field of an old ETL table in config holders: its name, an integer type code, usable
 * and hidden flags, and a group type code. Each value starts as null, 0 or false until it is set.
 */
package com.solberix.common.internalimp.config.entryinfo.oldetl;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of a field before or after an old ETL step.
 */
public class OldETLFieldConf extends UniqueKey {
    private Conf<String> name = Holders.simple((String) null);
    private Conf<Integer> type = Holders.simple(0);
    private Conf<Boolean> usable = Holders.simple(false);
    private Conf<Boolean> hidden = Holders.simple(false);
    private Conf<Integer> groupType = Holders.simple(0);

    public String getName() {
        return name.get();
    }

    public void setName(String name) {
        this.name.set(name);
    }

    /**
     * Unboxes the stored Integer, which starts at 0 until setType is called. The same holds for
     * getGroupType.
     */
    public int getType() {
        return type.get();
    }

    public void setType(int type) {
        this.type.set(type);
    }

    /**
     * Both flags start as false, so a new field reads as neither usable nor hidden.
     */
    public boolean isUsable() {
        return usable.get();
    }

    public void setUsable(boolean usable) {
        this.usable.set(usable);
    }

    public boolean isHidden() {
        return hidden.get();
    }

    public void setHidden(boolean hidden) {
        this.hidden.set(hidden);
    }

    public int getGroupType() {
        return groupType.get();
    }

    public void setGroupType(int groupType) {
        this.groupType.set(groupType);
    }
}
