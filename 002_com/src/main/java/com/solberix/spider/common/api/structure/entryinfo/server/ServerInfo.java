/*
 * Marks entry infos whose data comes from a named server-side source.
 */
package com.solberix.spider.common.api.structure.entryinfo.server;

import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;

public interface ServerInfo extends EntryInfo {
    String getSourceName();
}
