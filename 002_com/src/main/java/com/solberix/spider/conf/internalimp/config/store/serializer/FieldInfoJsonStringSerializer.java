/*
 * Builds and reads the same two-key JSON shape for a FieldInfo: the owning entry's driver type
 * name and the data object from the matching field persist driver. The field carries no driver
 * type, so writing without one looks up its entry by entry id in the entry info session and uses
 * that entry's type. Reading picks the field driver from the stored type name.
 */
package com.solberix.spider.conf.internalimp.config.store.serializer;

import com.solberix.base.driver.DriverType;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.conf.internalimp.config.entryinfo.driver.persist.PersistDriverFactory;
import com.solberix.spider.conf.internalimp.config.fieldinfo.FieldInfoWrapper;
import com.solberix.spider.conf.internalimp.config.session.CommonConfigManager;
import com.solberix.utils.StringUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;

/**
 * 列信息数据序列化
 */
public class FieldInfoJsonStringSerializer {
    /**
     * Uses the same key text as the entry serializer, and the value is the driver type of the
     * field's owning entry.
     */
    private static final String ENTRY_INFO_TYPE_KEY = "entryInfo_type";
    private static final String FIELD_INFO_DATA_KEY = "fieldInfo_data";

    /**
     * 取FieldInfo的字符串
     *
     * @param fieldInfoWrapper 信息
     * @return 字符串
     */
    public String toJsonString(FieldInfoWrapper fieldInfoWrapper) {
        return getFieldInfoJson(fieldInfoWrapper).toString();
    }

    /**
     * Malformed input JSON is rethrown as an EngineException.
     */
    public FieldInfoWrapper parseFromJsonString(String string) {
        try {
            return getFieldInfo(new JSONObject(string));
        } catch (JSONException e) {
            throw new EngineException(e);
        }
    }


    /**
     * 获取FieldInfo的Json数据
     *
     * @param fieldInfoWrapper fieldInfo的Wrapper
     * @return Json数据
     */
    public JSONObject getFieldInfoJson(FieldInfoWrapper fieldInfoWrapper) {
        // Returns null when the wrapper holds no field info or its entry is not found in the
        // session.
        DriverType driverType = getDriverTypeByFieldInfo(fieldInfoWrapper);
        if (driverType == null) {
            return null;
        }
        return getFieldInfoJson(fieldInfoWrapper, driverType);
    }

    /**
     * 获取FieldInfo的Json数据
     *
     * @param fieldInfoWrapper fieldInfo的Wrapper
     * @param driverType       entry的类型
     * @return Json数据
     */
    public JSONObject getFieldInfoJson(FieldInfoWrapper fieldInfoWrapper, DriverType driverType) {
        // Callers that already know the driver type use this overload to skip the session lookup.
        JSONObject ret = JSONObject.create();
        try {
            FieldInfo fieldInfo = fieldInfoWrapper.getFieldInfo();
            // The field driver is chosen by the driver type, and its bytes are decoded as UTF-8
            // and parsed as a JSON object.
            byte[] bytes = PersistDriverFactory.INSTANCE.getFieldDriver(driverType).persist(fieldInfo);
            JSONObject fieldInfoJo = new JSONObject(StringUtils.toUTF_8(bytes));
            ret.put(ENTRY_INFO_TYPE_KEY, driverType.getName());
            ret.put(FIELD_INFO_DATA_KEY, fieldInfoJo);
        } catch (JSONException e) {
            // JSON errors are logged, not thrown, so the result may be partly filled.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return ret;
    }
    private DriverType getDriverTypeByFieldInfo(FieldInfoWrapper fieldInfoWrapper) {
        FieldInfo fieldInfo = fieldInfoWrapper.getFieldInfo();
        if (null != fieldInfo) {
            // The entry id on the field finds the owning entry, whose type selects the field
            // driver.
            EntryInfo entryInfo = CommonConfigManager.getEntryInfoSession().find(fieldInfo.getEntryId());
            if (null != entryInfo) {
                return entryInfo.getType();
            }
        }
        return null;
    }

    /**
     * 收集列信息
     *
     * @param object json数据
     * @return fieldInfo信息
     */
    public FieldInfoWrapper getFieldInfo(JSONObject object) {
        String type = object.optString(ENTRY_INFO_TYPE_KEY);
        // If the data key is absent, fieldInfoJO is null and a wrapper around null is returned.
        JSONObject fieldInfoJO = object.optJSONObject(FIELD_INFO_DATA_KEY);
        if (fieldInfoJO == null) {
            return new FieldInfoWrapper(null);
        }
        // The data object is turned back into a string and bytes for the driver chosen by the
        // stored type name.
        FieldInfo fieldInfo = PersistDriverFactory.INSTANCE.getFieldDriver(type).parse(StringUtils.toBytes(fieldInfoJO.toString()));
        return new FieldInfoWrapper(fieldInfo);
    }

}
