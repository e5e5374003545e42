/*
 * Base class for pipeline checkers that each check one operator bean against the result of the
 * step before it and a shared check context. Subclasses read fields and miss entries from
 * preResult and query the context's service for origin fields and table status. They build their
 * own result starting from cloneResultFields, which copies only the field info into an empty
 * result. The static merge helpers combine miss lists so that each field id or table name appears
 * once.
 */
package com.solberix.common.grammar.impl.analysis.pipe;

import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.burger.api.bean.configuration.table.grammar.MissTableInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.grammar.api.analysis.GrammarPipeCheckContext;
import com.solberix.common.grammar.api.analysis.TableAvailableStatus;
import com.solberix.common.grammar.impl.GrammerChecker;
import com.solberix.common.grammar.impl.analysis.GrammarPipeCheckResult;
import com.solberix.common.grammar.impl.fieldinfo.GrammarCheckFieldInfo;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractOperatorBeanGrammarPipeChecker<T extends OperatorBean>
        implements GrammerChecker<T, GrammarPipeCheckResult> {

    /**
     * This is the previous operator's result. Its field info and miss lists are the input a
     * subclass check reads, and it is not meant to be changed in place.
     */
    protected GrammarPipeCheckResult preResult;
    /**
     * Supplies the service used for field and table lookups, plus the info context passed with
     * table status queries.
     */
    protected GrammarPipeCheckContext context;

    AbstractOperatorBeanGrammarPipeChecker(@NotNull GrammarPipeCheckResult preResult, @NotNull GrammarPipeCheckContext context) {
        this.preResult = preResult;
        this.context = context;
    }


    /**
     * Returns the first miss entry whose field id equals fieldId. It returns null when the
     * previous result has no result bean, no miss list, or no matching entry.
     */
    protected MissFieldInfo getMissFieldInPreResult(String fieldId) {
        if (null != preResult.getGrammarCheckResultBean()) {
            List<MissFieldInfo> missFieldInfo = preResult.getGrammarCheckResultBean().getMissFieldInfo();
            if (CollectionUtils.isNotEmpty(missFieldInfo)) {
                return missFieldInfo.stream().filter(i -> CompareUtils.isEqual(fieldId, i.getFieldId())).findFirst().orElse(null);
            }
        }
        return null;
    }

    /**
     * Returns null when the previous result carries no field info, so callers must handle null
     * either way.
     */
    protected GrammarCheckFieldInfo getFieldInfoFromPreResult(String fieldId) {
        return null != preResult.getFieldInfo() ? preResult.getFieldInfo().getFieldInfoByFieldId(fieldId) : null;
    }

    /**
     * Zero stands for an unknown type and never counts as a change. For example, (16, 32) is true,
     * while (0, 32) and (16, 16) are false.
     */
    protected boolean isTypeChange(int configType, int fieldType) {
        return configType != 0 && fieldType != 0 && configType != fieldType;
    }


    protected static List<MissFieldInfo> mergeMissFields(Collection<MissFieldInfo> preMissFieldInfos, Collection<MissFieldInfo> ... newMissFieldInfoLists) {
        return mergeList(preMissFieldInfos, MissFieldInfo::getFieldId, newMissFieldInfoLists);
    }

    protected static List<MissTableInfo> mergeMissTableInfos(Collection<MissTableInfo> preMissTables, Collection<MissTableInfo> ... newMissTableInfoLists) {
        return mergeList(preMissTables, MissTableInfo::getTableName,newMissTableInfoLists);
    }

    @NotNull
    private static <T> List<T> mergeList(Collection<T> preMissTables, Function<T, String> itemKeyCreator,
                                         Collection<T> ... newMissTableInfoLists) {
        // The result list starts as a copy of the earlier items, so the caller's collection is
        // never modified.
        List<T> result = CollectionUtils.isEmpty(preMissTables) ? new ArrayList<>() : new ArrayList<>(preMissTables);
        for (Collection<T> newMissTableInfos : newMissTableInfoLists) {
            if (CollectionUtils.isNotEmpty(newMissTableInfos)){
                // The existing keys are recomputed from result for each new list. Because of this,
                // an item that an earlier list already added is also skipped. For example, pre [a]
                // with lists [a, b, b] and [b, c] gives [a, b, c].
                Set<String> preMissFields = result.stream().map(itemKeyCreator).collect(Collectors.toSet());
                Set<String> savedNewFields = new HashSet<>();
                newMissTableInfos.forEach(i -> {
                    // Null items are dropped. Within one list, only the first item for each key is
                    // kept.
                    if (null != i
                            && !preMissFields.contains(itemKeyCreator.apply(i))
                            && !savedNewFields.contains(itemKeyCreator.apply(i))) {
                        result.add(i);
                        savedNewFields.add(itemKeyCreator.apply(i));
                    }
                });
            }

        }
        return result;
    }

    /**
     * A lookup failure is logged and turned into null, so callers cannot tell a missing field from
     * a failed lookup.
     */
    protected FineBusinessField getOriginFineBusinessField(String originFieldId) {
        try {
            return context.getService().getBusinessField(originFieldId);
        } catch (FineEngineException e) {
           FineLoggerFactory.getLogger().error(e, e.getMessage());
            return null;
        }
    }

    /**
     * A failed status lookup is reported as MISS, so the table is treated as missing rather than
     * aborting the check.
     */
    protected TableAvailableStatus getTableAvailableStatusByTableId(String fineTableId) {
        try {
            return context.getService().getTableAvailableStatus(fineTableId,context.getInfoContext());
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().error(e, "get origin table grammar status error! table: {}, cause: {}", fineTableId, e.getMessage());
            return TableAvailableStatus.MISS;
        }
    }

    /**
     * Treats both a null or empty id and the placeholder id "__empty_field__" as no field.
     */
    protected boolean isEmptyId(String id) {
        return StringUtils.isEmpty(id) || CompareUtils.isEqual(id, "__empty_field__");
    }

    /**
     * Only the field info is cloned; miss fields and miss formulas start empty. The result's field
     * info must not be null, because clone is called on it directly.
     */
    protected GrammarPipeCheckResult cloneResultFields(GrammarPipeCheckResult result) {
        GrammarPipeCheckResult empty = GrammarPipeCheckResult.createEmpty();
        empty.setFieldInfo(result.getFieldInfo().clone());
        return empty;
    }
}
