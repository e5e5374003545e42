/*
 * Keeps one relation as config holders: the table id on each side, the field ids on each side as
 * nested RelationFieldIdConf objects, and a one-to-one flag. The field-id holders are object
 * holders that start null, so getPrimaryFieldId and getAttachedFieldId return null until their
 * setters are called.
 */
package com.solberix.common.internalimp.config.conf.relation;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;

/**
 * Stored form of one relation between a primary and an attached table.
 */
public class RelationConf extends UniqueKey {
    private Conf<String> primaryTableId = Holders.simple((String) null);
    /**
     * Object holder typed to RelationFieldIdConf, so the field ids and the single-field flag are
     * stored together as one nested entry.
     */
    private Conf<RelationFieldIdConf> primaryFieldId = Holders.obj(null, RelationFieldIdConf.class);
    private Conf<String> attachedTableId = Holders.simple((String) null);
    private Conf<RelationFieldIdConf> attachedFieldId = Holders.obj(null, RelationFieldIdConf.class);
    /**
     * Starts false; isOneToOne unboxes it, and the primitive setter passes no null into it.
     */
    private Conf<Boolean> oneToOne = Holders.simple(false);

    public String getPrimaryTableId() {
        return primaryTableId.get();
    }

    public void setPrimaryTableId(String primaryTableId) {
        this.primaryTableId.set(primaryTableId);
    }

    public RelationFieldIdConf getPrimaryFieldId() {
        return primaryFieldId.get();
    }

    public void setPrimaryFieldId(RelationFieldIdConf primaryFieldId) {
        this.primaryFieldId.set(primaryFieldId);
    }

    public String getAttachedTableId() {
        return attachedTableId.get();
    }

    public void setAttachedTableId(String attachedTableId) {
        this.attachedTableId.set(attachedTableId);
    }

    public RelationFieldIdConf getAttachedFieldId() {
        return attachedFieldId.get();
    }

    public void setAttachedFieldId(RelationFieldIdConf attachedFieldId) {
        this.attachedFieldId.set(attachedFieldId);
    }

    public boolean isOneToOne() {
        return oneToOne.get();
    }

    public void setOneToOne(boolean oneToOne) {
        this.oneToOne.set(oneToOne);
    }
}
