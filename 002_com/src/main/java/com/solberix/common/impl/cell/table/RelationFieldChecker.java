/*
 * Finds relations whose join fields on this table are missing from its field list (unused fields
 * included), so broken relations can be reported.
 */
package com.solberix.common.impl.cell.table;

import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.relation.Relation;
import com.solberix.spider.common.api.structure.relation.RelationFieldId;
import com.solberix.utils.CompareUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class RelationFieldChecker {
    private FieldInfo fieldInfo;

    public RelationFieldChecker(FieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;
    }

    /**
     * 判断表关联的字段是否存在
     *
     * @param relations 需要检查的关联关系
     * @return 不存在的关联关系
     */
    public List<Relation> getAbsentRelations(@NotNull Collection<Relation> relations) {
        // Keeps the input order; an empty collection gives an empty list.
        return relations.stream().filter(this::isRelationAbsent).collect(Collectors.toList());
    }

    private boolean isRelationAbsent(Relation relation) {
        // The field id list is rebuilt for each relation checked.
        Field[] fields = fieldInfo.getFieldsIncludingUnused();
        List<String> fieldIds = Arrays.stream(fields).map(Field::getID).collect(Collectors.toList());
        // The primary side is tested first, so a relation whose primary and attached tables are
        // both this entry is judged by its primary fields only.
        if (CompareUtils.isEqual(relation.getPrimaryTableId(), fieldInfo.getEntryId())) {
            RelationFieldId primaryFieldId = relation.getPrimaryFieldId();
            // A relation with no field id on this side counts as present; it is absent only if
            // some referenced id is missing.
            return null != primaryFieldId && !fieldIds.containsAll(primaryFieldId.getIds());

        }
        if (CompareUtils.isEqual(relation.getAttachedTableId(), fieldInfo.getEntryId())) {
            RelationFieldId attachedFieldId = relation.getAttachedFieldId();
            return null != attachedFieldId && !fieldIds.containsAll(attachedFieldId.getIds());
        }
        // Relations involving this table on neither side are never reported.
        return false;
    }

}
