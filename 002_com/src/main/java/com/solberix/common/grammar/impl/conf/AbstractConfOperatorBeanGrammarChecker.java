/*
 * Base for checkers that validate one operator's configuration against the fields known to a field
 * service. Subclasses call checkMissingAndTypeById or checkMissingAndTypeByName for each
 * referenced field, passing one of the type predicates, and merge the returned maps into their
 * result. A field is reported missing when the service does not know it, or knows it but marks it
 * unused. It is reported as type-changed when the predicate returns true for it.
 */
package com.solberix.common.grammar.impl.conf;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.grammar.impl.GrammerChecker;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public abstract class AbstractConfOperatorBeanGrammarChecker<T extends OperatorBean> implements GrammerChecker<T, GrammarCheckResultBean> {

    /**
     * Lookup source for every check, supplied through the constructor.
     */
    protected GrammarCheckFieldService fieldService;

    protected AbstractConfOperatorBeanGrammarChecker(GrammarCheckFieldService fieldService) {
        this.fieldService = fieldService;
    }

    /**
     * 检查字段是否缺失和字段类型是否改变
     */
    protected Map<String, MissFieldInfo> checkMissingAndTypeById(String id, Function<GrammarCheckFieldInfo, Boolean> fieldTypeCheckFunction) {
        Map<String, MissFieldInfo> missFieldInfos = new HashMap<>();
        if (StringUtils.isNotEmpty(id)) {
            GrammarCheckFieldInfo fieldInfo = fieldService.getFieldInfoByOriginFieldId(id);
            if (null == fieldInfo) {
                missFieldInfos.put(id, MissFieldInfo.createNormal(id));
            } else if (!fieldInfo.isUsed()) {
                missFieldInfos.put(id, MissFieldInfo.createNormal(id, fieldInfo.getFieldName(), fieldInfo.getFieldType()));
            } else if (fieldTypeCheckFunction.apply(fieldInfo)) {
                missFieldInfos.put(id, MissFieldInfo.createTypeChange(id, fieldInfo.getFieldName(), fieldInfo.getFieldType()));
            }
        }

        return missFieldInfos;
    }

    /**
     * 检查字段是否缺失和字段类型是否改变
     */
    protected Map<String, MissFieldInfo> checkMissingAndTypeByName(String name, Function<GrammarCheckFieldInfo, Boolean> fieldTypeCheckFunction) {
        Map<String, MissFieldInfo> missFieldInfos = new HashMap<>();
        if (StringUtils.isNotEmpty(name)) {

            GrammarCheckFieldInfo fieldInfo = fieldService.getFieldInfoByFieldName(name);
            if (null == fieldInfo) {
                missFieldInfos.put(null, MissFieldInfo.createNormal(null, name));
            } else {
                String id = fieldInfo.getOriginFieldIds().stream().findFirst().orElse(null);
                if (!fieldInfo.isUsed()) {
                    missFieldInfos.put(id, MissFieldInfo.createNormal(id, fieldInfo.getFieldName(), fieldInfo.getFieldType()));
                } else if (fieldTypeCheckFunction.apply(fieldInfo)) {
                    missFieldInfos.put(id, MissFieldInfo.createTypeChange(id, fieldInfo.getFieldName(), fieldInfo.getFieldType()));
                }
            }
        }

        return missFieldInfos;
    }

    /**
     * 字段是否不是字符串类型
     */
    protected Function<GrammarCheckFieldInfo, Boolean> isNotString() {
        return fieldInfo -> 16 != fieldInfo.getFieldType();
    }

    /**
     * 字段是否是日期类型
     */
    protected Function<GrammarCheckFieldInfo, Boolean> isDate() {
        return fieldInfo -> 48 == fieldInfo.getFieldType();
    }

}
