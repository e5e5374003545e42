/*
 * Groups the labels of one table under keyId, keeping each label as a nested LabelConf in an
 * object collection holder that starts empty. getLabelList copies the stored collection into a new
 * list, so adding or removing a label takes a call to setLabelList with the changed list.
 */
package com.solberix.common.internalimp.config.conf.label;

import com.fr.config.holder.Conf;
import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.ObjectColConf;
import com.fr.config.utils.UniqueKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The labels kept for one table, keyed by the table's entry id.
 */
public class LabelInfoConf extends UniqueKey {
    private Conf<String> keyId = Holders.simple((String) null);
    private ObjectColConf<Collection<LabelConf>> labelList = Holders.objCollection(new ArrayList<LabelConf>(), LabelConf.class, true);

    public String getKeyId() {
        return keyId.get();
    }

    public void setKeyId(String keyId) {
        this.keyId.set(keyId);
    }

    public List<LabelConf> getLabelList() {
        Collection<LabelConf> stored = labelList.get();
        return stored == null ? null : new ArrayList<LabelConf>(stored);
    }

    public void setLabelList(List<LabelConf> labelList) {
        this.labelList.set(labelList);
    }
}
