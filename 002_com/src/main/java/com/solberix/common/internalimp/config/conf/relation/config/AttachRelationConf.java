/*
 * Maps attached table ids to RelationInfoListConf entries in a map holder that starts empty.
 * getAttachRelationMap returns a LinkedHashMap copy, while get and put go straight to the holder,
 * so put changes storage and a change to the copy does not.
 */
package com.solberix.common.internalimp.config.conf.relation.config;

import com.fr.config.holder.factory.Holders;
import com.fr.config.holder.impl.MapConf;
import com.fr.config.utils.UniqueKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The relations of one primary table, keyed by the attached table id.
 */
public class AttachRelationConf extends UniqueKey {
    private MapConf<Map<String, RelationInfoListConf>> attachRelationMap = Holders.map(new HashMap<String, RelationInfoListConf>(), String.class, RelationInfoListConf.class);

    public Map<String, RelationInfoListConf> getAttachRelationMap() {
        Map<String, RelationInfoListConf> stored = attachRelationMap.get();
        return stored == null ? null : new LinkedHashMap<String, RelationInfoListConf>(stored);
    }

    public void setAttachRelationMap(Map<String, RelationInfoListConf> attachRelationMap) {
        this.attachRelationMap.set(attachRelationMap);
    }

    public RelationInfoListConf get(String attachTableId) {
        return (RelationInfoListConf) attachRelationMap.get(attachTableId);
    }

    /**
     * Writes one entry into the holder directly; when AbstractRelationConfiguration's putRelations
     * later gets an AttachRelationConf whose map is empty, it removes the primary table instead of
     * storing it.
     */
    public void put(String attachTableId, RelationInfoListConf relationInfoListConf) {
        attachRelationMap.put(attachTableId, relationInfoListConf);
    }
}
