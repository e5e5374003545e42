/*
 * Converts stored relation configuration objects into the runtime relation types. Conversion
 * nests: toRelationPathList converts each path with toRelationPath, which converts each link with
 * toRelation, which converts both field ids with toRelationFieldId; toRelationInfo reuses
 * toRelationFieldId for its two fields. Null entries in stored lists are carried over as nulls
 * rather than dropped, so positions in the result match positions in the configuration. All
 * methods are static and keep no state.
 */
package com.solberix.spider.conf.internalimp.config.relation;

import com.solberix.common.internalimp.config.conf.relation.RelationConf;
import com.solberix.common.internalimp.config.conf.relation.RelationFieldIdConf;
import com.solberix.common.internalimp.config.conf.relation.RelationPathConf;
import com.solberix.common.internalimp.config.conf.relation.RelationPathListConf;
import com.solberix.common.internalimp.config.conf.relation.config.RelationInfoConf;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.solberix.spider.common.api.structure.relation.RelationImpl;
import com.solberix.spider.common.api.structure.relation.RelationPath;
import com.solberix.spider.common.api.structure.relation.fieldid.MultiRelationFieldIdImpl;
import com.solberix.spider.common.api.structure.relation.fieldid.SingleRelationFieldIdImpl;
import com.solberix.spider.conf.internalimp.config.entryinfo.RelationInfo;
import com.solberix.spider.conf.internalimp.config.store.ConfUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.List;

public class RelationPersistHelper {
    public static RelationFieldId toRelationFieldId(RelationFieldIdConf relationFieldIdConf) {
        List<String> fields = relationFieldIdConf.getFieldIds();
        // A single-field id uses only the first id in the list, so extra ids are ignored; a list
        // that CollectionUtils.isEmpty reports as empty gives a single id holding null.
        if (relationFieldIdConf.isSingleField()) {
            if (CollectionUtils.isEmpty(fields)) {
                return new SingleRelationFieldIdImpl(null);
            } else {
                return new SingleRelationFieldIdImpl(fields.get(0));
            }
        }
        // Multi-field ids take the list returned by ConfUtils.getModifyList, not the stored list
        // directly.
        return new MultiRelationFieldIdImpl(ConfUtils.getModifyList(fields));
    }

    public static RelationInfo toRelationInfo(RelationInfoConf relationInfoConf) {
        return new RelationInfo(toRelationFieldId(relationInfoConf.getPrimaryField()), toRelationFieldId(relationInfoConf.getAttachField()), relationInfoConf.isOneToOne());
    }

    public static Relation toRelation(RelationConf relationConf) {
        // Arguments go primary table, primary field, attached table, attached field, then the
        // one-to-one flag.
        return new RelationImpl(relationConf.getPrimaryTableId(), toRelationFieldId(relationConf.getPrimaryFieldId()),
                relationConf.getAttachedTableId(), toRelationFieldId(relationConf.getAttachedFieldId()), relationConf.isOneToOne());
    }


    public static RelationPath toRelationPath(RelationPathConf relationPathConf) {
        RelationPath path = new RelationPath();
        List<RelationConf> valueList = relationPathConf.getPath();
        List<Relation> relations = new ArrayList<Relation>();
        for (RelationConf relationConf : valueList) {
            // A null placeholder keeps the index, so link n of the result still comes from link n
            // of the configuration.
            if (NullUtils.isNull(relationConf)) {
                relations.add(null);
                continue;
            }
            relations.add(toRelation(relationConf));
        }
        path.setPath(relations);
        path.setTableIds(relationPathConf.getTableIds());
        return path;
    }

    public static List<RelationPath> toRelationPathList(RelationPathListConf listConf) {
        // listConf and its value list must be non-null; only their entries may be null.
        List<RelationPathConf> pathConfs = listConf.getValueList();
        List<RelationPath> pathList = new ArrayList<RelationPath>();
        for (RelationPathConf conf : pathConfs) {
            if (NullUtils.isNull(conf)) {
                pathList.add(null);
                continue;
            }
            pathList.add(toRelationPath(conf));
        }
        return pathList;
    }
}
