/*
 * Pass-through checker: check returns the given wrapper unchanged, does no validation, and returns
 * null for null.
 */
package com.solberix.spider.common.api.structure.relation.checker;

import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;

public class RelationConfigurationLegacyChecker implements RelationConfigurationChecker {

    @Override
    public RelationConfigWrapper check(RelationConfigWrapper configWrapper) {
        return configWrapper;
    }
}
