/*
 * Removes or moves authority records keyed by path for groups, packages, tables and analysis
 * tables.
 */
package com.solberix.common.api.provider;

/**
 * 用于处理分组、业务包和表相关的权限记录
 *
 */
public interface AuthorityControlProvider {

    boolean removeGroupRecord(String groupPath);

    boolean removePackageRecord(String path);

    boolean removeTableRecord(String path);

    boolean removeAnalysisTable(String path);

    boolean moveAnalysisTable(String path);
}
