/*
 * Converts a database entry between three forms: the in-memory DatabaseEntryInfo, JSON encoded as
 * bytes, and a DatabaseEntryInfoConf. persist and parse form one pair: EntryInfoPersistHelper
 * handles the common fields, and the SQL, data source name, schema and table name are written and
 * read under matching JSON keys. parseToConf and toEntryInfo form the other pair, with
 * EntryInfoConfUtils copying the common fields before the database ones. Each method that receives
 * an entry or a conf casts it to the database type, so it accepts only database entries.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.common.internalimp.config.conf.entryinfo.sql.DatabaseEntryInfoConf;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.sql.DatabaseEntryInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoConfUtils;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.fr.json.JSONObject;

public class DatabaseEntryInfoPersistDriver implements PersistDriver {
    @Override
    public byte[] persist(EntryInfo entryInfo) {
        JSONObject jo = EntryInfoPersistHelper.createJsonByEntryInfo(entryInfo);
        DatabaseEntryInfo dbEntryInfo = (DatabaseEntryInfo) entryInfo;
        jo.put("sql", dbEntryInfo.getSql());
        // The data source name goes under the key "dataLinkName", and parse reads that same key
        // back into setDbName, so the key has to change in both places together.
        jo.put("dataLinkName", dbEntryInfo.getDataSourceName());
        jo.put("schema", dbEntryInfo.getSchema());
        jo.put("dbTableName", dbEntryInfo.getDbTableName());
        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }


    @Override
    public EntryInfo parse(byte[] bytes) {
        DatabaseEntryInfo entryInfo = new DatabaseEntryInfo();
        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        EntryInfoPersistHelper.parseAbstractEntryInfo(entryInfo, jo);
        entryInfo.setDbName(jo.optString("dataLinkName"));
        entryInfo.setSchema(jo.optString("schema"));
        entryInfo.setDbTableName(jo.optString("dbTableName"));
        entryInfo.setSql(jo.optString("sql"));
        return entryInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        DatabaseEntryInfo dbEntrtInfo = (DatabaseEntryInfo) entryInfo;
        DatabaseEntryInfoConf conf = new DatabaseEntryInfoConf();
        // Common fields are copied first. The four database fields set below are the only ones
        // this driver adds, and toEntryInfo copies the same four back.
        EntryInfoConfUtils.initConfByEntryInfo(dbEntrtInfo, conf);
        conf.setDbTableName(dbEntrtInfo.getDbTableName());
        conf.setSchema(dbEntrtInfo.getSchema());
        conf.setDbName(dbEntrtInfo.getDataSourceName());
        conf.setSql(dbEntrtInfo.getSql());
        return conf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        DatabaseEntryInfo dbEntryInfo = new DatabaseEntryInfo();
        DatabaseEntryInfoConf dbConf = (DatabaseEntryInfoConf) conf;
        EntryInfoConfUtils.initEntryInfoByConf(dbEntryInfo, dbConf);
        dbEntryInfo.setDbTableName(dbConf.getDbTableName());
        dbEntryInfo.setSchema(dbConf.getSchema());
        dbEntryInfo.setSql(dbConf.getSql());
        dbEntryInfo.setDbName(dbConf.getDbName());
        return dbEntryInfo;
    }
}
