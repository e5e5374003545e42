/*
 * Strategy that derives the paths contained within a given list of relation paths.
 */
package com.solberix.spider.common.api.structure.relation;

import java.util.List;

public interface PathVisitor {
    /**
     * 根据一堆关联，计算内部的路径
     * @param relations 关联路径
     */
    List<RelationPath> getPaths(List<RelationPath> relations);
}
