/*
 * Returns a new RelationConfigurationLegacyChecker as the default checker on every call.
 */
package com.solberix.spider.common.api.structure.relation.checker;

public class RelationConfigurationCheckerFactory {

    public static RelationConfigurationChecker getDefaultChecker() {
        return new RelationConfigurationLegacyChecker();
    }
}
