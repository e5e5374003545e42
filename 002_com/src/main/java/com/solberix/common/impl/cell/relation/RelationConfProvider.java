/*
 * Supplies relation configuration as two wrappers, one from getConfig and one from getCheckConfig.
 * It also offers three write operations whose default implementations throw
 * UnsupportedEngineException. Providers that support editing must override removeRelations,
 * addRelations and updatePaths.
 */
package com.solberix.common.impl.cell.relation;

import com.solberix.exception.UnsupportedEngineException;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.List;

public interface RelationConfProvider {

    RelationConfigWrapper getConfig();

    RelationConfigWrapper getCheckConfig();

    /**
     * The default throws rather than returning false, so calling it on a provider that does not
     * override it raises an exception.
     */
    default boolean removeRelations(List<Relation> deleteRelations) {
        throw new UnsupportedEngineException("unsupport to remove relations");
    }

    default boolean addRelations(List<Relation> newRelations) {
        throw new UnsupportedEngineException("unsupport to add relations");
    }

    default boolean updatePaths(List<RelationPath> updatePaths) {
        throw new UnsupportedEngineException("unsupport to update paths");
    }
}
