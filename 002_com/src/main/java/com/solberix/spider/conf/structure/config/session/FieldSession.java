/*
 * Declares a store of FieldInfo records keyed by a string id, with single and bulk save and
 * delete, single lookup, a full map view and refresh.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface FieldSession {

    void save(FieldInfo fieldInfo);

    void saveAll(List<FieldInfo> entryInfos);

    void delete(String entryId);

    void deleteAll(Collection<String> entryIds);

    FieldInfo find(String entryId);

    void refresh();

    Map<String, FieldInfo> getAll();
}
