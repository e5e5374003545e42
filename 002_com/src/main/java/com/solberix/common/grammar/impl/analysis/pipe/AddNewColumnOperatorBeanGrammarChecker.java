/*
 * Checks an add-new-column operator against the previous step's result and produces the next
 * result. A new field whose id already exists upstream is recorded as missing, together with its
 * formula if the formula cannot be typed. Otherwise a visitor collects the base fields the column
 * depends on, each with type predicates, and missing or mismatched base fields are marked. A
 * second visitor then computes the new field's type. The result either records these miss entries
 * or gains the new field under a name made unique against the previous fields.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.AddNewColumnBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.AddNewColumnValueBean;
import com.solberix.burger.api.bean.configuration.table.etl.operator.add.expression.AddExpressionValueBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFormulateInfo;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.exception.GrammarCheckException;
import com.solberix.common.grammar.impl.exception.GrammarCheckFormulaException;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldService;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class AddNewColumnOperatorBeanGrammarChecker extends AbstractOperatorBeanGrammarPipeChecker<AddNewColumnBean> {

    public AddNewColumnOperatorBeanGrammarChecker(GrammarPipeCheckResult preResult, GrammarPipeCheckContext context) {
        super(preResult, context);
    }

    @Override
    public GrammarPipeCheckResult check(AddNewColumnBean operatorBean) throws GrammarCheckException {
        // A null operator or value adds nothing, and the next result carries only a copy of the
        // previous fields.
        if(null == operatorBean || null == operatorBean.getValue()){
            return cloneResultFields(preResult);
        }
        // The result starts from a copy of the previous fields, so adding the new field here
        // leaves preResult untouched.
        GrammarPipeCheckResult result = cloneResultFields(preResult);
        AddNewColumnValueBean valueBean = operatorBean.getValue();
        // 如果fields中新添加的字段的id和前一个节点的某一个字段id相同，直接返回错误，返回前一个结果的字段
        if(!preResult.getFieldInfo().containFieldId(valueBean.getFieldId())){
            // Each key is a base field id. Its list holds predicates that the field's current type
            // must all satisfy.
            Map<String, List<Function<Integer, Boolean>>> baseFieldIdTypeMap = getBaseFieldIdTypeMap(valueBean);

            // A base field yields an entry when it was already missing upstream, is absent from
            // the previous fields, or fails a type predicate.
            List<MissFieldInfo> newMissFields = getNewMissFields(baseFieldIdTypeMap);
            List<MissFormulateInfo> newMissFormulates = new ArrayList<>();
            int newFieldType;
            try{
                // The type is computed before the missing-fields test, so the new field's miss
                // entry can carry its type.
                newFieldType = getNewFieldType(valueBean);
            }catch (GrammarCheckFormulaException e){
                // When the formula cannot be typed, both the new field (without a type) and its
                // formula are recorded as missing.
                newMissFields.add(MissFieldInfo.createNormal(valueBean.getFieldId(), valueBean.getName()));
                newMissFormulates.add(MissFormulateInfo.create(((AddExpressionValueBean) valueBean).getValue(),false));
                return  updateMissInfoResult(result, newMissFields, newMissFormulates);
            }

            // If any base field is missing, the new field cannot be built, so it is marked missing
            // too.
            if(CollectionUtils.isNotEmpty(newMissFields)){
                newMissFields.add(MissFieldInfo.createNormal(valueBean.getFieldId(), valueBean.getName(), newFieldType));
                if(valueBean instanceof AddExpressionValueBean){
                    newMissFormulates.add(MissFormulateInfo.create(((AddExpressionValueBean) valueBean).getValue(), false));
                }
                return  updateMissInfoResult(result, newMissFields, newMissFormulates);
            }else{
                if(valueBean instanceof AddExpressionValueBean){
                    AddExpressionValueBean expressionValueBean = (AddExpressionValueBean)valueBean;
                    // The configured type overrides the computed type only when both are nonzero
                    // and differ. For example, config 2 maps to 32; with a computed type of 16,
                    // the new type becomes 32. Config 4 maps to 0, which keeps the computed type.
                    int expressConfigFieldType = getColumnType(expressionValueBean.getFieldType());
                    if(isTypeChange(expressConfigFieldType, newFieldType)){
                        newFieldType =  expressConfigFieldType;
                    }
                }
                String newFieldName = getNewFieldName(preResult.getFieldInfo(), valueBean.getName());
                GrammarCheckFieldInfo fieldInfo = GrammarCheckFieldInfo.create(newFieldName, valueBean.getFieldId(), newFieldType);
                // The origin ids are every base field id the visitor found, including ids whose
                // type predicates passed.
                fieldInfo.setOriginFieldIds(baseFieldIdTypeMap.keySet());
                result.getFieldInfo().addField(fieldInfo);
                // A successful add clears the formula miss list, so earlier formula failures do
                // not carry forward.
                result.getGrammarCheckResultBean().setMissFormulateInfo(Collections.emptyList());
            }
        }else{
            // A duplicate id is appended to the miss list copied into the result, and no field is
            // added.
            result.getGrammarCheckResultBean().getMissFieldInfo().add(MissFieldInfo.createNormal(valueBean.getFieldId()));
            List<MissFormulateInfo> newMissFormulates = new ArrayList<>();
            if (valueBean instanceof AddExpressionValueBean) {
                try {
                    // The returned type is ignored; the call only tests whether the formula can be
                    // typed.
                    getNewFieldType(valueBean);
                } catch (GrammarCheckFormulaException e) {
                    newMissFormulates.add(MissFormulateInfo.create(((AddExpressionValueBean) valueBean).getValue(), false));
                }
            }
            // The formula miss list is replaced, not merged, so only this operator's failures
            // remain.
            result.getGrammarCheckResultBean().setMissFormulateInfo(newMissFormulates);
        }
        return result;
    }


    @NotNull
    private GrammarPipeCheckResult updateMissInfoResult(GrammarPipeCheckResult result, List<MissFieldInfo> newMissFields, List<MissFormulateInfo> newMissFormulates) {
        result.getGrammarCheckResultBean().setMissFormulateInfo(newMissFormulates);
        // Field misses are merged by field id: entries already present are kept, and duplicates
        // from the new list are skipped.
        result.getGrammarCheckResultBean().setMissFieldInfo(mergeMissFields(result.getGrammarCheckResultBean().getMissFieldInfo(), newMissFields));
        return result;
    }

    private List<MissFieldInfo> getNewMissFields(Map<String, List<Function<Integer, Boolean>>> baseFieldIdTypeMap) {
        // Fields that pass every check map to null and are filtered out.
        return baseFieldIdTypeMap.keySet()
                .stream()
                .map(i -> getMissFieldInfo(i, baseFieldIdTypeMap.get(i)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private Map<String, List<Function<Integer, Boolean>>> getBaseFieldIdTypeMap(AddNewColumnValueBean value) throws GrammarCheckException {
        try {
            AddNewColumnValueBeanBaseFieldIdTypeVisitor getFieldIdVisitor = new AddNewColumnValueBeanBaseFieldIdTypeVisitor(context.getService());
            return value.accept(getFieldIdVisitor);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            // Any visitor failure is logged and rethrown as a GrammarCheckException with the same
            // message.
            throw new GrammarCheckException(e.getMessage());
        }
    }

    private  MissFieldInfo getMissFieldInfo(String fieldId, List<Function<Integer, Boolean>> supposeTypeFunctions) {
        // An entry from the previous result takes precedence, so a field keeps its earlier miss
        // kind.
        MissFieldInfo missFieldInPreResult = getMissFieldInPreResult(fieldId);
        if(null != missFieldInPreResult){
            return missFieldInPreResult;
        }
        // 这里无需业务表，直接使用之前的字段信息构成结构
        GrammarCheckFieldInfo fieldInfo = getFieldInfoFromPreResult(fieldId);
        if(null == fieldInfo){
            return MissFieldInfo.createNormal(fieldId);
        }
        // type 为 0 说明不支持国该规则过滤字段，就不处理
        if(fieldInfo.getFieldType() !=0 && supposeTypeFunctions.stream().anyMatch(i -> !i.apply(fieldInfo.getFieldType()))){
            return MissFieldInfo.createTypeChange(fieldId, fieldInfo.getFieldName(), fieldInfo.getFieldType());
        }
        return null;
    }

    private String getNewFieldName(GrammarCheckFieldService preFields, String fieldName) {
            // The name gets the smallest numeric suffix not already in use. For example, if
            // "Sales" and "Sales1" exist, the result is "Sales2".
            if(null != preFields && preFields.containFieldName(fieldName)){
                int i = 1;
                while (!preFields.notContainFieldName(fieldName + i)){
                    i++;
                }
                fieldName = fieldName + i;
            }
        return fieldName;
    }
    private int getNewFieldType(AddNewColumnValueBean value) throws GrammarCheckException {
        AddNewColumnValueBeanFieldTypeVisitor fieldTypeVisitor = new AddNewColumnValueBeanFieldTypeVisitor(preResult.getFieldInfo(), context.getService());
        // 不可能为null，没有已经过滤过了
        try {
            // A GrammarCheckException from the visitor is rethrown as is, keeping its exact type.
            // Any other exception is logged and wrapped with the same message.
            return value.accept(fieldTypeVisitor);
        } catch (GrammarCheckException e) {
            throw e;
        } catch (Exception e){
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            throw new GrammarCheckException(e.getMessage());
        }
    }

    // 将公式配置的字段类型映射为列类型，未知类型为 0
    private static int getColumnType(int findedType) {
        // Only 1, 2 and 3 map to nonzero values (16, 32 and 48). The 0 default makes isTypeChange
        // return false, so the computed type stays.
        switch (findedType) {
            case 1:
                return 16;
            case 2:
                return 32;
            case 3:
                return 48;
            default:
                return 0;
        }
    }

}
