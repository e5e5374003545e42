/*
 * Converts SQL entries between stored JSON bytes, the runtime SqlInfo and SqlEntryInfoConf. Shared
 * entry fields go through EntryInfoPersistHelper or EntryInfoConfUtils first, and then the SQL
 * text and the data source name are copied. The data source name is stored under "dataLinkName" in
 * JSON and as dbName on SqlInfo and on the conf.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.common.internalimp.config.conf.entryinfo.sql.SqlEntryInfoConf;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.SqlEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.SqlInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoConfUtils;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.fr.json.JSONObject;

public class SqlEntryInfoPersistDriver implements PersistDriver {

    @Override
    public byte[] persist(EntryInfo entryInfo) {
        JSONObject jo = EntryInfoPersistHelper.createJsonByEntryInfo(entryInfo);
        // Needs an SqlEntryInfo; other entry types fail with ClassCastException.
        SqlEntryInfo sqlInfo = (SqlEntryInfo) entryInfo;
        //sql
        jo.put("sql", sqlInfo.getSql());
        //数据连接名
        jo.put("dataLinkName", sqlInfo.getDataSourceName());
        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }

    @Override
    public EntryInfo parse(byte[] bytes) {
        // Unlike the server driver this uses getString for "sql", so a record missing
        // "sql" fails to parse; a missing "dataLinkName" reads back as null.
        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        SqlInfo sqlInfo = new SqlInfo();
        EntryInfoPersistHelper.parseAbstractEntryInfo(sqlInfo, jo);
        sqlInfo.setDbName(jo.optString("dataLinkName", null));
        sqlInfo.setSql(jo.getString("sql"));
        return sqlInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        // Accepts only SqlInfo, the concrete type that parse and toEntryInfo build, and reads the
        // name through getDataSourceName.
        SqlInfo sqlInfo = (SqlInfo) entryInfo;
        SqlEntryInfoConf conf = new SqlEntryInfoConf();
        EntryInfoConfUtils.initConfByEntryInfo(sqlInfo, conf);
        conf.setDbName(sqlInfo.getDataSourceName());
        conf.setSql(sqlInfo.getSql());
        return conf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        SqlEntryInfoConf sqlConf = (SqlEntryInfoConf) conf;
        SqlInfo sqlInfo = new SqlInfo();
        EntryInfoConfUtils.initEntryInfoByConf(sqlInfo, sqlConf);
        sqlInfo.setSql(sqlConf.getSql());
        // Reverse of parseToConf: dbName on the conf goes back to dbName on the SqlInfo.
        sqlInfo.setDbName(sqlConf.getDbName());
        return sqlInfo;
    }
}
