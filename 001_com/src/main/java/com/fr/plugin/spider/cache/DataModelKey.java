/*
 * Cache key for built data models that adds the request parameters and the configuration to the
 * parent key built from the session ID and table name, so a lookup hits only when the parent key
 * also matches and both extra parts compare equal.
 */
package com.fr.plugin.spider.cache;

import com.fr.base.Parameter;
import com.fr.general.ComparatorUtils;
import com.fr.plugin.spider.data.SpiderConfigAttr;
import com.fr.stable.AssistUtils;

import java.util.Arrays;

public class DataModelKey extends AuthKey {

    /**
     * 参数
     */
    private Parameter[] ps;
    /**
     * 配置项
     */
    private SpiderConfigAttr configAttr;

    /**
     * 数据模型缓存的key
     * @param sessionId  会话id
     * @param tableName  表名
     * @param ps         参数
     * @param configAttr 配置项
     */
    public DataModelKey(String sessionId, String tableName, Parameter[] ps, SpiderConfigAttr configAttr) {
        super(sessionId, tableName);
        this.ps = ps;
        this.configAttr = configAttr;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && (obj instanceof DataModelKey)
                && ComparatorUtils.equals(ps, ((DataModelKey) obj).ps)
                && ComparatorUtils.equals(configAttr, ((DataModelKey) obj).configAttr);
    }

    @Override
    public int hashCode() {
        // Equal keys need equal hashes, so each part compared in equals feeds the sum;
        // Arrays.hashCode combines the parameters element by element and gives 0 for a null array.
        return super.hashCode() + 31 * Arrays.hashCode(ps) + 31 * AssistUtils.hashCode(configAttr);
    }
}
