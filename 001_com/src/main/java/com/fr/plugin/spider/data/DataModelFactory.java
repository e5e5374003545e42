/*
 * Builds the data model for a table, detail or group, and reuses one already built for the same
 * session, table, parameters and configuration while it stays in SpiderDataModelCache.
 */
package com.fr.plugin.spider.data;

import com.fr.base.Parameter;
import com.fr.general.data.DataModel;
import com.fr.plugin.spider.cache.DataModelKey;
import com.fr.plugin.spider.cache.SpiderDataModelCache;
import com.fr.script.Calculator;
import com.fr.stable.script.NameSpace;
import com.fr.stable.web.SessionInfo;

public class DataModelFactory {

    /**
     * 创建DataModel，有会话时优先从缓存获取
     *
     * @param calculator 计算器
     * @param configAttr 配置项
     * @param ps         参数
     * @param tableName  表名
     * @param type       表类型
     * @return 数据模型
     */
    public static DataModel createDataModel(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps, String tableName, String type) {
        DataModel dataModel = null;
        DataModelKey dataModelKey = null;
        // Without a saved session namespace no key is made, so the model is built on every call
        // and never cached.
        if (Calculator.getSavedSessionNameSpace() != null) {
            NameSpace nameSpace = Calculator.getSavedSessionNameSpace();
            // The session ID is part of the key, so models are never shared across sessions.
            String sessionID = (String) nameSpace.getVariable(SessionInfo.SESSIONID, null);
            dataModelKey = new DataModelKey(sessionID, tableName, ps, configAttr);
            dataModel = SpiderDataModelCache.getDataModel(dataModelKey);
        }
        // A miss, whether never built, expired or evicted, builds the model and stores it under
        // the same key.
        if (dataModel == null) {
            dataModel = createNewDataModel(calculator, configAttr, ps, tableName, type);
            if (dataModelKey != null) {
                SpiderDataModelCache.put(dataModelKey, dataModel);
            }
        }
        return dataModel;
    }

    private static DataModel createNewDataModel(Calculator calculator, SpiderConfigAttr configAttr, Parameter[] ps, String tableName, String type) {
        // Only the detail and group table types are handled; any other type string ends in
        // IllegalArgumentException.
        TableType tableType = TableType.fromString(type);
        if (tableType == TableType.DETAIL_TABLE) {
            return new SpiderDetailDataModel(calculator, configAttr, ps, tableName);
        } else if (tableType == TableType.GROUP_TABLE) {
            return new SpiderGroupDataModel(calculator, configAttr, ps, tableName);
        } else {
            throw new IllegalArgumentException("current version does not support type: " + type);
        }
    }
}
