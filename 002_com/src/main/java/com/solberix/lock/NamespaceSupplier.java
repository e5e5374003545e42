/*
 * Supplies a task's lock names: the individual names plus one combined name.
 */
package com.solberix.lock;

/**
 * 获取任务的命名空间信息
 */
public interface NamespaceSupplier {
    String[] getNamespaceArray();

    String getNamespace();
}
