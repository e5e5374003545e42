/*
 * Builds FineBusinessRelation and FineBusinessRelationPath objects with derived display names, and
 * converts them into the Simple* relation beans. createRelation sets every field and then derives
 * the name from the table and field names. createPath derives the table chain first and then names
 * the path after its first and last table. createSimpleRelation maps each side into a
 * SimpleRelationKeyBean. The two path converters map each relation the same way and wrap the
 * results with the path's disable flag.
 */
package com.solberix.common.api.vo.relation;

import com.solberix.burger.api.bean.configuration.relation.SimpleRelateFieldBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationKeyBean;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationPath;
import com.solberix.burger.api.bean.configuration.relation.SimpleRelationPathBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class RelationVOBuildHelper {

    private static final String RELATION_LEFT_BRACKET = "[";
    private static final String RELATION_COMMA = ",";
    private static final String RELATION_RIGHT_BRACKET = "]";
    private static final String BLANK = " ";
    private static final String FIELD_SEPARATOR = " && ";
    private static final String SLASH = "-";

    /**
     * The field lists are stored by reference, not copied.
     */
    public static FineBusinessRelation createRelation(List<FineBusinessField> thisFields,
                                                      List<FineBusinessField> thatFields,
                                                      String thisTableName,
                                                      String thisTableTransferName,
                                                      String thatTableName,
                                                      String thatTableTransferName,
                                                      int relationType) {
        FineBusinessRelation bean = new FineBusinessRelation();
        bean.setRelationType(relationType);

        bean.setThatFields(thatFields);
        bean.setThatTableName(thatTableName);
        bean.setThatTableTransferName(thatTableTransferName);

        bean.setThisFields(thisFields);
        bean.setThisTableName(thisTableName);
        bean.setThisTableTransferName(thisTableTransferName);

        // Must run after the setters above, because initRelationName reads the table and field
        // data back from the bean.
        bean.setRelationName(initRelationName(bean));
        return bean;
    }


    private static String initRelationName(FineBusinessRelation fineBusinessRelation) {
        // Here "primary" means the "this" side and "foreign" means the "that" side.
        List<String> primaryFieldNames = getRelationFieldNames(fineBusinessRelation.getThisFields());
        List<String> foreignFieldNames = getRelationFieldNames(fineBusinessRelation.getThatFields());
        return buildRelationName(fineBusinessRelation.getThisTableName(),
                fineBusinessRelation.getThatTableName(), primaryFieldNames, foreignFieldNames);

    }

    private static List<String> getRelationFieldNames(List<FineBusinessField> fields) {
        // A null or empty list becomes an empty list. buildRelationName's else branch then reads
        // element 0, so each side needs at least one field.
        return CollectionUtils.isEmpty(fields)
                ? Collections.emptyList()
                : fields.stream()
                .map(FineBusinessField::getName)
                .collect(Collectors.toList());

    }

    /**
     * For tables A and B with fields [x, y] and [p, q], this gives "[A [x && y],B [p && q]". With
     * [x] and [p] it gives "[A x,B p]".
     */
    public static String buildRelationName(String primaryTableId, String foreignTableId, List<String> primaryFieldNames, List<String> foreignFieldNames) {
        /*结构：[表1 [表1字段1 && 表1字段2],表2 [表2字段1 && 表2字段2]
            or:[表1 表1字段1,表2 表2字段1]
        */
        StringBuffer nameBuffer = new StringBuffer();
        nameBuffer.append(RELATION_LEFT_BRACKET);
        nameBuffer.append(primaryTableId + BLANK);
        // The bracketed multi-field layout is used only when both sides have more than one field.
        // Fields [x, y] against [p] take the else branch and produce "[A x,B p]".
        if (primaryFieldNames.size() > 1 && foreignFieldNames.size() > 1) {
            appendRelatedFields(primaryFieldNames, nameBuffer);
            nameBuffer.append(RELATION_COMMA);
            nameBuffer.append(foreignTableId + BLANK);
            appendRelatedFields(foreignFieldNames, nameBuffer);
        } else {
            // Only the first field of each side is used here; the remaining fields are left out of
            // the name.
            String primaryFieldName = primaryFieldNames.get(0);
            String foreignFieldName = foreignFieldNames.get(0);
            nameBuffer.append(primaryFieldName + RELATION_COMMA);
            nameBuffer.append(foreignTableId + BLANK);
            nameBuffer.append(foreignFieldName);
            nameBuffer.append(RELATION_RIGHT_BRACKET);
        }
        return nameBuffer.toString();
    }

    /**
     * Used for both sides despite its parameter name. For [x, y, z] it appends "[x && y && z]",
     * and for [x] it appends "[x]".
     */
    private static void appendRelatedFields(List<String> foreignFieldNames, StringBuffer nameBuffer) {
        nameBuffer.append(RELATION_LEFT_BRACKET);
        for (int i = 0; i < foreignFieldNames.size(); i++) {
            nameBuffer.append(foreignFieldNames.get(i));
            if (i < foreignFieldNames.size() - 1) {
                nameBuffer.append(FIELD_SEPARATOR);
            }
        }
        nameBuffer.append(RELATION_RIGHT_BRACKET);
    }

    /**
     * The relations list is stored by reference, and relatedTables must be built before the path
     * name because initPathName reads it.
     */
    public static FineBusinessRelationPath createPath(List<FineBusinessRelation> relations) {
        FineBusinessRelationPath bean = new FineBusinessRelationPath();
        bean.setRelations(relations);
        List<String> relatedTables = createRelatedTables(relations);
        bean.setRelatedTables(relatedTables);
        // initPathName reads element 0, so an empty or null relations list produces an empty table
        // list and get(0) throws.
        bean.setPathName(initPathName(relatedTables));
        return bean;
    }

    private static String initPathName(List<String> relatedTables) {
        StringBuffer nameBuffer = new StringBuffer();
        // For related tables [A, B, C] this gives "[A - C]", leaving out the middle tables.
        nameBuffer.append(RELATION_LEFT_BRACKET).append(relatedTables.get(0));
        nameBuffer.append(BLANK + SLASH + BLANK);
        nameBuffer.append(relatedTables.get(relatedTables.size() - 1)).append(RELATION_RIGHT_BRACKET);
        return nameBuffer.toString();
    }

    private static List<String> createRelatedTables(List<FineBusinessRelation> relations) {
        if (CollectionUtils.isEmpty(relations)) {
            return new ArrayList<String>();
        }
        // For relations A→B and B→C this collects [A, B] and then adds C, giving [A, B, C].
        // Whether each relation's "that" table matches the next relation's "this" table is not
        // checked.
        List<String> tables = relations.stream()
                .map(FineBusinessRelation::getThisTableName)
                .collect(Collectors.toList());
        tables.add(relations.get(relations.size() - 1).getThatTableName());
        return tables;
    }


    /**
     * relationType is passed through unchanged, and both key beans are created with true as their
     * first argument.
     */
    public static SimpleRelationBean createSimpleRelation(FineBusinessRelation businessRelation) {
        return SimpleRelationBean.create(
                SimpleRelationKeyBean.create(true,
                        businessRelation.getThisTableName(),
                        businessRelation.getThisTableTransferName(),
                        createSimpleRelateFields(businessRelation.getThisFields())),
                SimpleRelationKeyBean.create(true,
                        businessRelation.getThatTableName(),
                        businessRelation.getThatTableTransferName(),
                        createSimpleRelateFields(businessRelation.getThatFields())),
                businessRelation.getRelationType()
        );
    }

    @NotNull
    private static List<SimpleRelateFieldBean> createSimpleRelateFields(List<FineBusinessField> businessFields) {
        // A null list becomes empty and null elements are dropped, so the result can be shorter
        // than the input.
        return null == businessFields
                ? Collections.emptyList()
                : businessFields
                .stream()
                .filter(Objects::nonNull)
                .map(field -> SimpleRelateFieldBean.create(
                        field.getId(),
                        field.getName(),
                        field.getTransferName(),
                        field.getType(),
                        field.getSize(),
                        field.isEnable(),
                        field.isUsable()))
                .collect(Collectors.toList());
    }

    /**
     * The relations list must be non-null for this loop. The bean receives the opposite of
     * pathDisable.
     */
    public static SimpleRelationPathBean createSimpleRelatePathBean(FineBusinessRelationPath businessTableRelationPath) {
        List<FineBusinessRelation> relations = businessTableRelationPath.getRelations();
        List<SimpleRelationBean> namedRelations = new ArrayList<SimpleRelationBean>();
        for (FineBusinessRelation relation : relations) {
            namedRelations.add(createSimpleRelation(relation));
        }
        return SimpleRelationPathBean.create(namedRelations, !businessTableRelationPath.isPathDisable());
    }

    public static SimpleRelationPath createSimpleRelatePath(FineBusinessRelationPath businessTableRelationPath) {
        List<FineBusinessRelation> relations = businessTableRelationPath.getRelations();
        List<SimpleRelationBean> namedRelations = new ArrayList<SimpleRelationBean>();
        for (FineBusinessRelation relation : relations) {
            namedRelations.add(createSimpleRelation(relation));
        }
        // Unlike createSimpleRelatePathBean, this passes pathDisable as is, followed by a constant
        // true.
        return new SimpleRelationPath(namedRelations, businessTableRelationPath.isPathDisable(), true);
    }

}
