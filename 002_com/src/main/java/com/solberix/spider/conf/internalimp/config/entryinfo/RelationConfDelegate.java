/*
 * Contract for reading, replacing and clearing relation configuration as one
 * RelationConfigWrapper. The two deprecated methods instead change relations grouped by string
 * key, or unused paths for one PathInfo, piece by piece.
 */
package com.solberix.spider.conf.internalimp.config.entryinfo;

import com.solberix.spider.common.api.structure.relation.PathInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.common.api.structure.relation.RelationPath;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface RelationConfDelegate {
    @Deprecated
    void updateRelations(Map<String, Set<Relation>> relations);

    @Deprecated
    void putMultiUnusedPath(PathInfo pathInfo, List<RelationPath> paths);

    RelationConfigWrapper getConfig();

    /**
     * Takes a whole wrapper and does not merge entries one at a time.
     */
    void updateConfig(RelationConfigWrapper config);

    void clear();
}
