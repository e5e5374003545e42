/*
 * Reads and writes field label info in a ConfStore keyed by entry id; getAllLabelInfo copies the
 * stored values into a new list, and update and delete return true whatever the store does.
 */
package com.solberix.spider.conf.internalimp.config.session.label;

import com.solberix.spider.common.api.structure.label.FieldLabelInfo;
import com.solberix.spider.common.api.structure.store.ConfStore;
import com.solberix.spider.conf.structure.config.session.LabelSession;

import java.util.ArrayList;
import java.util.List;

public class LabelSessionImpl implements LabelSession {

    private ConfStore<String, FieldLabelInfo> labelStore;

 public LabelSessionImpl(ConfStore<String, FieldLabelInfo> labelStore){
     this.labelStore = labelStore;
 }

    @Override
    public List<FieldLabelInfo> getAllLabelInfo() {
        return new ArrayList<FieldLabelInfo>(labelStore.getAll().values());
    }

    @Override
    public boolean updateLabelInfo(FieldLabelInfo labelInfo) {
        // The label info's entry id is the key, matching the tableId taken by getLabelInfo and
        // deleteLabelInfo.
        labelStore.put(labelInfo.getEntryInfoId(), labelInfo);
        return true;
    }

    @Override
    public FieldLabelInfo getLabelInfo(String tableId) {
       return labelStore.get(tableId);
    }

    @Override
    public boolean deleteLabelInfo(String tableId) {
        labelStore.remove(tableId);
        return true;
    }
}
