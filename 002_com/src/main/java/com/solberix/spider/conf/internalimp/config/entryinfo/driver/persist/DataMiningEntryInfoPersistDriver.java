/*
 * Converts a data mining entry info between a JSON byte array and a configuration object. In both
 * forms it stores the shared base fields, handled by EntryInfoPersistHelper or EntryInfoConfUtils,
 * plus a single table id.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.common.internalimp.config.conf.entryinfo.datamining.DataMiningEntryInfoConf;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.datamining.DataMiningEntryInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoConfUtils;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.fr.json.JSONObject;

@Deprecated
public class DataMiningEntryInfoPersistDriver implements PersistDriver {


    @Override
    public byte[] persist(EntryInfo entryInfo) {
        JSONObject jo = EntryInfoPersistHelper.createJsonByEntryInfo(entryInfo);
        // The table id is stored under the key "dmBeanId", not a key named after the property.
        // parse reads the same literal, so the two must change together.
        jo.put("dmBeanId", ((DataMiningEntryInfo) entryInfo).getDmTableId());
        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }

    @Override
    public EntryInfo parse(byte[] bytes) {
        DataMiningEntryInfo dataMiningEntryInfo = new DataMiningEntryInfo();
        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        // The table id is set before the base fields are filled from the same JSON object.
        dataMiningEntryInfo.setDmTableId(jo.optString("dmBeanId"));
        EntryInfoPersistHelper.parseAbstractEntryInfo(dataMiningEntryInfo, jo);
        return dataMiningEntryInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        DataMiningEntryInfo dataMiningEntryInfo = (DataMiningEntryInfo) entryInfo;
        DataMiningEntryInfoConf dataMiningEntryInfoConf = new DataMiningEntryInfoConf();
        // Base fields are copied from the uncast argument; only the table id needs the data mining
        // cast.
        EntryInfoConfUtils.initConfByEntryInfo(entryInfo, dataMiningEntryInfoConf);
        dataMiningEntryInfoConf.setDmTableId(dataMiningEntryInfo.getDmTableId());
        return dataMiningEntryInfoConf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        DataMiningEntryInfoConf dataMiningEntryInfoConf = (DataMiningEntryInfoConf) conf;
        DataMiningEntryInfo dataMiningEntryInfo = new DataMiningEntryInfo();
        // The base fields come from the conf as passed, and the cast conf supplies only the table
        // id.
        EntryInfoConfUtils.initEntryInfoByConf(dataMiningEntryInfo, conf);
        dataMiningEntryInfo.setDmTableId(dataMiningEntryInfoConf.getDmTableId());
        return dataMiningEntryInfo;
    }
}
