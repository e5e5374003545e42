package com.fr.plugin.spider.cache;

import com.fr.stable.AssistUtils;

/**
 * Cache key of a session's permission conditions on one table. Keys are equal only when they are
 * of the same class and have the same session id and table name.
 */
public class AuthKey {

    /**
     * 会话id
     */
    private String sessionId;
    /**
     * 表名
     */
    private String tableName;

    public AuthKey(String sessionId, String tableName) {
        this.sessionId = sessionId;
        this.tableName = tableName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTableName() {
        return tableName;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares exact classes rather than using instanceof, so a subclass key never equals an
        // AuthKey, even with the same session id and table name.
        return obj != null && obj.getClass() == this.getClass()
                && AssistUtils.equals(sessionId, ((AuthKey) obj).sessionId)
                && AssistUtils.equals(tableName, ((AuthKey) obj).tableName);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals uses, so equal keys find the same cache entry.
        return AssistUtils.hashCode(new Object[]{sessionId, tableName});
    }
}
