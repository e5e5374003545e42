/*
 * Lists the lockable configuration nodes, each with the namespace string used as its lock key.
 * Declaration order sets the ordinals that ConfigNodeSet sorts by.
 */
package com.solberix.spider.conf.internalimp.lock;

public enum ConfigNode {
    /**
     * group节点
     */
    GROUP("groupConf"),
    /**
     * 包节点
     */
    PACKAGE("packageConf"),
    /**
     * 表节点
     */
    TABLE("tableConf"),
    /**
     * 字段节点
     */
    FIELD("fieldConf"),
    /**
     * 关联节点
     */
    RELATION("relationConf"),
    LABEL("label")
    ;

    private String namespace;

    ConfigNode(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }
}
