/*
 * Turns an EntryInfoWrapper into a JSON object with two keys, the entry type name and the data
 * object produced by that type's persist driver, and reverses it. Writing picks the driver from
 * the entry info itself; reading picks it from the stored type name, so both sides go through the
 * same PersistDriverFactory driver.
 */
package com.solberix.spider.conf.internalimp.config.store.serializer;

import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.EntryInfoWrapper;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.PersistDriverFactory;
import com.solberix.spider.conf.structure.config.entryinfo.driver.PersistDriver;
import com.solberix.utils.StringUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;

/**
 * 继承序列化器
 */
public class EntryInfoJsonStringSerializer {
    /**
     * Both keys are shared by the write and read paths and must match what was stored.
     */
    private static final String ENTRY_INFO_DATA_KEY = "entryInfo_data";
    private static final String ENTRY_INFO_TYPE_KEY = "entryInfo_type";

    /**
     * 继承entryInfoJson字符串
     *
     * @param entryInfoWrapper 信息
     * @return 字符串
     */
    public String toJsonString(EntryInfoWrapper entryInfoWrapper) {
        // Serializes the object built by getEntryInfoJson.
        return getEntryInfoJson(entryInfoWrapper).toString();
    }


    /**
     * 解析字符串
     *
     * @param string 字符串
     * @return EntryInfo 继承信息
     */
    public EntryInfoWrapper parseFromJsonString(String string) {
        // Malformed input JSON is rethrown as an EngineException instead of being logged.
        try {
            JSONObject jo = new JSONObject(string);
            return getEntryInfoWrapper(jo);
        } catch (JSONException e) {
            throw new EngineException(e);
        }
    }

    /**
     * 获取继承信息
     *
     * @param jo json数据
     * @return EntryInfo
     */
    public EntryInfoWrapper getEntryInfoWrapper(JSONObject jo) {
        // The stored type name selects the driver that will parse the data object.
        String type = jo.optString(ENTRY_INFO_TYPE_KEY);
        JSONObject entryInfoJo = jo.optJSONObject(ENTRY_INFO_DATA_KEY);
        // A missing data object gives null from optJSONObject, and then a null wrapper is returned.
        if (entryInfoJo == null) {
            return null;
        }
        PersistDriver persistDriver = getPersistDriver(type);
        // The data object is turned back into a string and then into bytes because the driver
        // parses bytes, not JSON objects.
        EntryInfo entryInfo = persistDriver.parse(StringUtils.toBytes(entryInfoJo.toString()));
        // A driver that returns null gives a null wrapper rather than a wrapper around null.
        return entryInfo != null ? new EntryInfoWrapper(entryInfo) : null;
    }

    /**
     * 获取entryInfo的json数据
     *
     * @param entryInfoWrapper wrapper继承信息
     * @return json数据
     */
    public JSONObject getEntryInfoJson(EntryInfoWrapper entryInfoWrapper) {
        JSONObject jo = JSONObject.create();
        try {
            EntryInfo entryInfo = entryInfoWrapper.getEntryInfo();
            byte[] entryInfoBytes = getPersistDriver(entryInfo).persist(entryInfo);
            // Null or empty persisted bytes give the shared empty JSON object, with no type key at
            // all.
            if (entryInfoBytes == null || entryInfoBytes.length == 0) {
                return JSONObject.EMPTY;
            }
            String entryInfoStr = StringUtils.toUTF_8(entryInfoBytes);
            // The type name is written so that reading can pick the same driver.
            jo.put(ENTRY_INFO_TYPE_KEY, entryInfo.getType().getName());
            jo.put(ENTRY_INFO_DATA_KEY, new JSONObject(entryInfoStr));
        } catch (JSONException e) {
            // JSON errors are logged, not thrown, so the returned object may hold the type key
            // without the data key.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return jo;
    }

    private PersistDriver getPersistDriver(EntryInfo entryInfo) {
        return PersistDriverFactory.INSTANCE.getDriver(entryInfo);
    }

    private PersistDriver getPersistDriver(String type) {
        return PersistDriverFactory.INSTANCE.getDriver(type);
    }
}
