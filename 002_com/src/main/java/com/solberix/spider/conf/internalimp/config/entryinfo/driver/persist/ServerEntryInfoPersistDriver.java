/*
 * Converts table-data entries between stored JSON bytes, the runtime entry object and the
 * config-layer conf object. persist writes the shared entry fields through EntryInfoPersistHelper
 * and adds the source name under "sourceTableName", which parse reads back into a new
 * TableDataInfo. parseToConf and toEntryInfo copy the same shared fields plus the source name
 * between TableDataInfo and TableDataInfoConf.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.common.internalimp.config.conf.entryinfo.server.TableDataInfoConf;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.server.ServerInfo;
import com.solberix.spider.common.api.structure.entryinfo.server.TableDataInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoConfUtils;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.fr.json.JSONObject;

public class ServerEntryInfoPersistDriver implements PersistDriver {
    @Override
    public byte[] persist(EntryInfo entryInfo) {
        // Any entry that is not a ServerInfo fails here with ClassCastException.
        ServerInfo serverInfo = (ServerInfo) entryInfo;
        JSONObject jo = EntryInfoPersistHelper.createJsonByEntryInfo(serverInfo);
        // The key must match the one read in parse, or the source name is lost on reload.
        jo.put("sourceTableName", serverInfo.getSourceName());
        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }

    @Override
    public EntryInfo parse(byte[] bytes) {
        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        TableDataInfo tableDataInfo = new TableDataInfo();
        EntryInfoPersistHelper.parseAbstractEntryInfo(tableDataInfo, jo);
        // optString means a record without "sourceTableName" still parses instead of throwing.
        tableDataInfo.setSourceName(jo.optString("sourceTableName"));
        return tableDataInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        TableDataInfoConf conf = new TableDataInfoConf();
        // Requires a TableDataInfo, the type that parse and toEntryInfo produce; other entry types
        // fail the cast.
        TableDataInfo info = (TableDataInfo) entryInfo;
        EntryInfoConfUtils.initConfByEntryInfo(info, conf);
        conf.setSourceName(info.getSourceName());
        return conf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        TableDataInfo info = new TableDataInfo();
        TableDataInfoConf tableDataInfoConf = (TableDataInfoConf) conf;
        EntryInfoConfUtils.initEntryInfoByConf(info, tableDataInfoConf);
        info.setSourceName(tableDataInfoConf.getSourceName());
        return info;
    }
}
