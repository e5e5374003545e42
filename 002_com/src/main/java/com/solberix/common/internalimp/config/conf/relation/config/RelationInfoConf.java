/*
 * Keeps one relation between a primary and an attached table as two RelationFieldIdConf object
 * holders, one per side, both null until set, plus a one-to-one flag. Unlike RelationConf, it
 * stores no table ids: RelationInfoListConf collects these entries, AttachRelationConf keys the
 * lists by attached table id, and AbstractRelationConfiguration keys those by primary table id.
 */
package com.solberix.common.internalimp.config.conf.relation.config;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.utils.UniqueKey;
import com.solberix.common.internalimp.config.conf.relation.RelationFieldIdConf;

/**
 * The fields of one relation between a primary and an attached table, whose ids are the keys
 * the relation is kept under.
 */
public class RelationInfoConf extends UniqueKey {
    private Conf<RelationFieldIdConf> primaryField = Holders.obj(null, RelationFieldIdConf.class);
    private Conf<RelationFieldIdConf> attachField = Holders.obj(null, RelationFieldIdConf.class);
    private Conf<Boolean> oneToOne = Holders.simple(false);

    public RelationFieldIdConf getPrimaryField() {
        return primaryField.get();
    }

    public void setPrimaryField(RelationFieldIdConf primaryField) {
        this.primaryField.set(primaryField);
    }

    public RelationFieldIdConf getAttachField() {
        return attachField.get();
    }

    public void setAttachField(RelationFieldIdConf attachField) {
        this.attachField.set(attachField);
    }

    public boolean isOneToOne() {
        return oneToOne.get();
    }

    public void setOneToOne(boolean oneToOne) {
        this.oneToOne.set(oneToOne);
    }
}
