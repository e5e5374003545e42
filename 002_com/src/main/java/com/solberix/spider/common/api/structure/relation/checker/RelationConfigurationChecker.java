/*
 * Takes a RelationConfigWrapper and returns a wrapper, which may be the same one.
 */
package com.solberix.spider.common.api.structure.relation.checker;

import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;

public interface RelationConfigurationChecker {
    RelationConfigWrapper check(RelationConfigWrapper wrapper);
}
