/*
 * Compares the fields a basic table currently has in the engine with the fields stored in its
 * configuration. check reports configured fields whose id no longer exists among the engine fields
 * as missing, and lists engine fields whose name is not among the configured names as added. The
 * static helpers build the id and name sets used for these lookups and return empty collections
 * for null or empty input. For example, engine fields (a, A) and (b, B) against configured (a, A)
 * and (c, C) give c as missing and B as added.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.ConfSelectFieldParseResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class BasicTableFieldGrammarChecker {


    static Set<String> getFieldIdSet(List<FineBusinessField> engineFields) {
        if (CollectionUtils.isNotEmpty(engineFields)) {
            return engineFields.stream().filter(Objects::nonNull).map(FineBusinessField::getId).collect(Collectors.toSet());
        } else {
            return new HashSet<>();
        }


    }


    static Set<String> getFieldNameSet(List<FineBusinessField> engineFields) {
        if (CollectionUtils.isNotEmpty(engineFields)) {
            return engineFields.stream().filter(Objects::nonNull).map(FineBusinessField::getName).collect(Collectors.toSet());
        } else {
            return new HashSet<>();
        }


    }


    /**
     * Keeps the engine fields whose name is absent from the configured names; confFieldNames must
     * not be null whenever engine fields exist.
     */
    static List<FineBusinessField> getAddFieldsByConfFieldNames(Set<String> confFieldNames, List<FineBusinessField> engineFields) {
        if (CollectionUtils.isNotEmpty(engineFields)) {
            return engineFields.stream().filter(field -> !confFieldNames.contains(field.getName())).collect(Collectors.toList());
        } else {
            return new ArrayList<>();
        }


    }


    /**
     * Returns a ConfSelectFieldParseResultBean, typed as the general result bean, that carries
     * both the missing list and the added fields.
     */
    public GrammarCheckResultBean check(List<FineBusinessField> engineFields, List<FineBusinessField> confFields) {

        ConfSelectFieldParseResultBean result = new ConfSelectFieldParseResultBean();

        //添加检查信息
        checkMissing(result, engineFields, confFields);

        //添加新增字段
        result.setAddedFields(getAddedFields(engineFields, confFields));

        return result;


    }

    /**
     * Matching here is by name, but checkMissing matches by id. So engine (a, A2) against
     * configured (a, A) is not missing, because id a exists, yet it is listed as added, because
     * name A2 is not in {A}.
     */
    private List<FineBusinessField> getAddedFields(List<FineBusinessField> engineFields, List<FineBusinessField> confFields) {
        Set<String> confFieldIds = getFieldNameSet(confFields);
        return getAddFieldsByConfFieldNames(confFieldIds, engineFields);
    }


    /**
     * 检查删除字段信息
     */

    private void checkMissing(ConfSelectFieldParseResultBean result, List<FineBusinessField> engineFields, List<FineBusinessField> confFields) {


        List<MissFieldInfo> missedFields = new ArrayList<>();

        Set<String> engineFieldIds = getFieldIdSet(engineFields);
        // Each missing entry keeps the configured name and type, and the first one found sets the
        // missing-field flag.
        for (FineBusinessField confField : confFields) {
            if (null != confField && !engineFieldIds.contains(confField.getId())) {
                missedFields.add(MissFieldInfo.createNormal(confField.getId(), confField.getName(), confField.getType()));
                result.setMissField(true);
            }
        }

        result.getMissFieldInfo().addAll(missedFields);


    }


}
