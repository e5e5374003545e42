/*
 * Converts an Excel entry between the in-memory ExcelEntryInfo, JSON bytes and an
 * ExcelEntryInfoConf, in two pairs: persist with parse, and parseToConf with toEntryInfo. Beyond
 * the common fields, the entry carries a data-analysis flag, an Excel source and a list of base
 * fields. The JSON pair writes a missing source or missing base fields as null and turns empty
 * results back into null when reading. The conf pair leaves the nested source and field
 * conversions to ExcelPersistUtils.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist;

import com.solberix.common.internalimp.config.conf.entryinfo.excel.ExcelEntryInfoConf;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelSource;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.EntryInfoPersistHelper;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.utils.ExcelPersistUtils;
import com.solberix.spider.conf.internalimp.config.entryinfo.excel.ExcelSourcePersistHelper;
import com.solberix.spider.conf.internalimp.config.store.entryinfo.conf.EntryInfoConfUtils;
import com.solberix.spider.conf.structure.config.conf.EntryInfoConf;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

import java.util.Optional;

public class ExcelEntryInfoPersistDriver implements PersistDriver {
    @Override
    public byte[] persist(EntryInfo entryInfo) {
        ExcelEntryInfo excelInfo = (ExcelEntryInfo) entryInfo;
        JSONObject jo = EntryInfoPersistHelper.createJsonByEntryInfo(excelInfo);
        jo.put("dataAnalysis", excelInfo.isDataAnalysis());
        ExcelSource excelSource = excelInfo.getExcelSource();
        // Optional.ofNullable keeps a null source from reaching ExcelSourcePersistHelper.toJson,
        // so toJson is only called when a source exists.
        jo.put("excelSource", Optional.ofNullable(excelSource).map(ExcelSourcePersistHelper::toJson).orElse(null));
        Optional<JSONArray> fields = EntryInfoPersistHelper.baseFieldToJson(excelInfo.getBaseFields());
        jo.put("baseFields", fields.orElse(null));
        return EntryInfoPersistHelper.parseBytesFromJson(jo);
    }

    @Override
    public EntryInfo parse(byte[] bytes) {

        JSONObject jo = EntryInfoPersistHelper.parseJSONFromBytes(bytes);
        ExcelEntryInfo excelInfo = new ExcelEntryInfo();
        EntryInfoPersistHelper.parseAbstractEntryInfo(excelInfo, jo);
        // The source is read back as a string and handed to ExcelSourcePersistHelper.toObject, the
        // counterpart of the toJson call in persist. The Optional only skips that call when the
        // string is null.
        String source = jo.optString("excelSource");
        excelInfo.setExcelSource(Optional.ofNullable(source).map(ExcelSourcePersistHelper::toObject).orElse(null));
        JSONArray fields = jo.optJSONArray("baseFields");
        // An empty Optional from parseBaseField leaves the base fields null. This matches persist,
        // which writes null when baseFieldToJson gives nothing.
        excelInfo.setBaseFields(EntryInfoPersistHelper.parseBaseField(fields).orElse(null));
        excelInfo.setDataAnalysis(jo.optBoolean("dataAnalysis"));
        return excelInfo;
    }

    @Override
    public EntryInfoConf parseToConf(EntryInfo entryInfo) {
        ExcelEntryInfoConf conf = new ExcelEntryInfoConf();
        ExcelEntryInfo excelInfo = (ExcelEntryInfo) entryInfo;
        EntryInfoConfUtils.initConfByEntryInfo(excelInfo, conf);
        conf.setBaseFields(ExcelPersistUtils.getBaseFieldConf(excelInfo.getBaseFields()));
        conf.setExcelSourceConf(ExcelPersistUtils.getExcelSourceConf(excelInfo.getExcelSource()));
        conf.setDataAnalysis(excelInfo.isDataAnalysis());
        return conf;
    }

    @Override
    public EntryInfo toEntryInfo(EntryInfoConf conf) {
        ExcelEntryInfo info = new ExcelEntryInfo();
        ExcelEntryInfoConf excelConf = (ExcelEntryInfoConf) conf;
        EntryInfoConfUtils.initEntryInfoByConf(info, excelConf);
        info.setBaseFields(ExcelPersistUtils.getBaseField(excelConf.getBaseFields()));
        info.setExcelSource(ExcelPersistUtils.getExcelSource(excelConf.getExcelSourceConf()));
        info.setDataAnalysis(excelConf.getDataAnalysis());
        return info;
    }
}
