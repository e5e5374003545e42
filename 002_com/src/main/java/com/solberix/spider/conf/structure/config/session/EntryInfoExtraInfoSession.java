/*
 * Declares read, update and delete of EntryInfoExtraInfo records keyed by entry id, plus a list of
 * all of them; update and delete report a boolean result instead of declaring a checked exception.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.extra.EntryInfoExtraInfo;

import java.util.List;

public interface EntryInfoExtraInfoSession {


    /**
     * 获取所有表的额外信息
     */
    List<EntryInfoExtraInfo> getAllEntryInfoExtraInfo();

    /**
     * 更新表的额外信息
     **/
    boolean updateEntryInfoExtraInfo(EntryInfoExtraInfo entryInfoExtraInfo);

    /**
     * 删除表的额外信息
     */
    boolean deleteEntryInfoExtraInfo(String entryId);

    /**
     * 通过entryId查询entryInfoExtraInfo
     */
    EntryInfoExtraInfo getEntryInfoExtraInfo(String entryId);
}
