/*
 * Walks an auth filter tree as a visitor and reports filter fields that cannot be found or whose
 * type code differs from the one the filter kind expects. Combine filters (and, or) recurse
 * through accept(this) into their children and merge the reports, while empty and false filters
 * report nothing. Every field filter passes a fixed expected code to getMissInfo, which looks the
 * field up through getBusinessFieldWithoutAuth on the TableCell given to the constructor. The only
 * state is that final TableCell, so one instance can be reused across trees.
 */
package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthCombineFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AbstractAuthFieldFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthAndFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthEmptyFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthFalseFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.basic.AuthOrFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateAfterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBeforeFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.date.AuthDateNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberGreaterOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberLessOrEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongLoginAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotEqualFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotContainFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotEndWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotStartWithFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNullFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringStartWithFilterBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.grammar.GrammarCheckResultBean;
import com.solberix.burger.api.bean.configuration.table.grammar.MissFieldInfo;
import com.solberix.common.api.cell.TableCell;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 校验AuthFilterBean的缺失项
 */
public class FineAuthFilterGrammarCheckVisitor implements AuthFilterBeanVisitor<GrammarCheckResultBean> {

    /**
     * The only source of field metadata; each leaf check makes exactly one lookup through it, so a
     * tree with n field filters costs n lookups.
     */
    private final TableCell tableService;

    /**
     * The cell is stored without a check; a null cell makes the first field lookup throw, which
     * filterBeanCheck logs and turns into a plain miss entry.
     */
    public FineAuthFilterGrammarCheckVisitor(TableCell tableService) {
        this.tableService = tableService;
    }

    /**
     * And and or take the same path: children are checked independently and their misses
     * concatenated, with no difference between the two operators.
     */
    @Override
    public GrammarCheckResultBean visit(AuthAndFilterBean filterBean) {
        return getGeneralFilterMissInfo(filterBean);
    }

    @Override
    public GrammarCheckResultBean visit(AuthOrFilterBean filterBean) {
        return getGeneralFilterMissInfo(filterBean);
    }

    /**
     * Filters without a field have nothing that can go missing, so a fresh result with no entries
     * is returned.
     */
    @Override
    public GrammarCheckResultBean visit(AuthEmptyFilterBean filterBean) {
        return new GrammarCheckResultBean();
    }

    /**
     * A false filter gets the same treatment as the empty one, since it refers to no field either.
     */
    @Override
    public GrammarCheckResultBean visit(AuthFalseFilterBean filterBean) {
        return new GrammarCheckResultBean();
    }

    /**
     * Each date filter expects type code 48; a field found with any other code is reported as a
     * type change.
     */
    @Override
    public GrammarCheckResultBean visit(AuthDateBelongFilterBean filterBean) {
        return getMissInfo(filterBean, 48);
    }

    @Override
    public GrammarCheckResultBean visit(AuthDateEqualFilterBean filterBean) {
        return getMissInfo(filterBean, 48);
    }

    @Override
    public GrammarCheckResultBean visit(AuthDateNullFilterBean filterBean) {
        // Null and not-null date filters get the same type check as the comparing ones.
        return getMissInfo(filterBean, 48);
    }


    @Override
    public GrammarCheckResultBean visit(AuthDateNotBelongFilterBean filterBean) {
        return getMissInfo(filterBean, 48);
    }

    @Override
    public GrammarCheckResultBean visit(AuthDateNotEqualFilterBean filterBean) {
        return getMissInfo(filterBean, 48);
    }

    @Override
    public GrammarCheckResultBean visit(AuthDateNotNullFilterBean filterBean) {
        return getMissInfo(filterBean, 48);
    }

    @Override
    public GrammarCheckResultBean visit(AuthDateBeforeFilterBean filterBean) {
        return getMissInfo(filterBean, 48);
    }

    @Override
    public GrammarCheckResultBean visit(AuthDateAfterFilterBean filterBean) {
        return getMissInfo(filterBean, 48);
    }

    /**
     * Number filters, including the two login variants further down, expect code 32.
     */
    @Override
    public GrammarCheckResultBean visit(AuthNumberBelongFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberEqualFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberNullFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberNotBelongAuthFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberNotEqualFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberNotNullFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberGreaterFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberGreaterOrEqualFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberLessOrEqualFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberLessFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    /**
     * String filters, including the two login variants further down, expect code 16.
     */
    @Override
    public GrammarCheckResultBean visit(AuthStringBelongFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringContainFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringNullFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringEndWithFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringNotBelongFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringNotContainFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringNotNullFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringStartWithFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringNotStartWithFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringNotEndWithFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    /** 以下filterbean属于登陆信息的过滤 **/

    @Override
    public GrammarCheckResultBean visit(AuthNumberBelongLoginFilterBean filterBean) {
        // Login filters are checked on their field exactly like the ordinary number and string
        // filters; nothing login-specific enters the check.
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthNumberNotBelongLoginAuthFilterBean filterBean) {
        return getMissInfo(filterBean, 32);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringBelongLoginFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    @Override
    public GrammarCheckResultBean visit(AuthStringNotBelongLoginFilterBean filterBean) {
        return getMissInfo(filterBean, 16);
    }

    /**
     * 所有组合filterBean的缺失字段，其实就是对嵌套的每个filter分别进行字段校验，然后综合到一起
     *
     * @param filterBean 组合过滤器
     * @return 校验结果
     */
    private GrammarCheckResultBean getGeneralFilterMissInfo(AbstractAuthCombineFilterBean filterBean) {
        // Unlike getMissInfo, this always sets a list on the result, empty when the child list is
        // null or empty or no child reports a miss.
        GrammarCheckResultBean ret = new GrammarCheckResultBean();
        List<MissFieldInfo> missFieldInfos = new ArrayList<>();
        List<AuthFilterBean> filterValue = filterBean.getFilterValue();
        if (CollectionUtils.isNotEmpty(filterValue)) {
            for (AuthFilterBean filter : filterValue) {
                // Recursion through accept flattens nested and/or groups of any depth; for example
                // and(or(a, b), c) with a missing and c retyped yields two entries in child order,
                // a first.
                GrammarCheckResultBean grammarCheckResultBean = filter.accept(this);
                List<MissFieldInfo> tempMissFieldInfo = grammarCheckResultBean.getMissFieldInfo();
                // A leaf that passes never has setMissFieldInfo called, so this guard keeps
                // whatever that bean holds by default out of the merge.
                if (CollectionUtils.isNotEmpty(tempMissFieldInfo)) {
                    missFieldInfos.addAll(tempMissFieldInfo);
                }
            }
        }
        ret.setMissFieldInfo(missFieldInfos);
        return ret;
    }


    /**
     * 检查字段过滤器缺失的字段信息
     *
     * @param filterBean 字段过滤器
     * @param fieldType  过滤器要求的字段类型
     * @return 校验结果
     */
    private GrammarCheckResultBean getMissInfo(AbstractAuthFieldFilterBean filterBean, int fieldType) {
        GrammarCheckResultBean grammarCheckResultBean = new GrammarCheckResultBean();
        // Only the field id is read from the filter; its values and operator play no part in the
        // check.
        String fieldId = filterBean.getFieldId();
        List<MissFieldInfo> checkResult = new ArrayList<>();
        MissFieldInfo missFieldInfo = null;
        // Each of the three known codes forwards the same code to filterBeanCheck; any other code
        // falls to default and leaves missFieldInfo null, so the result carries no entry.
        switch (fieldType) {
            case 16:
                missFieldInfo = filterBeanCheck(fieldId, 16);
                break;
            case 32:
                missFieldInfo = filterBeanCheck(fieldId, 32);
                break;
            case 48:
                missFieldInfo = filterBeanCheck(fieldId, 48);
                break;
            default:
                break;
        }
        // At most one entry per field filter, because filterBeanCheck reports either an absent
        // field or a changed type, never both.
        if (missFieldInfo != null) {
            checkResult.add(missFieldInfo);
        }
        // The list is set only when non-empty, so a passing filter returns a bean whose miss list
        // was never assigned.
        if (CollectionUtils.isNotEmpty(checkResult)) {
            grammarCheckResultBean.setMissFieldInfo(checkResult);
        }
        return grammarCheckResultBean;
    }

    /**
     * Returns null when the field exists with the expected code, a type-change entry with the
     * found name and actual code when the codes differ, and a plain miss entry when the field is
     * absent or the lookup throws.
     */
    private MissFieldInfo filterBeanCheck(String fieldId, int fieldType) {
        try {
            Optional<FineBusinessField> fieldWithoutAuth = tableService.getBusinessFieldWithoutAuth(fieldId);
            if (fieldWithoutAuth.isPresent()) {
                FineBusinessField findedBusinessField = fieldWithoutAuth.get();
                int currentFieldType = findedBusinessField.getType();
                // Example: a number filter expecting 32 on a field whose getType returns 48 yields
                // an entry with fieldType 48 and fieldTypeChange true.
                if (currentFieldType != fieldType) {
                    return createTypeChangeInfo(fieldId, findedBusinessField.getTransferName(), currentFieldType);
                }
            } else {
                return createNormalMissInfo(fieldId);
            }
        } catch (Exception e) {
            // Any lookup failure is logged and treated as a missing field, so a failing table
            // source marks every checked field as missing instead of aborting the whole tree.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            return createNormalMissInfo(fieldId);
        }
        // Reached only when the field was found and its code matched the expected one.
        return null;
    }

    /**
     * Plain misses carry an empty name, type 0 and a false change flag, since no field was found
     * to describe.
     */
    private MissFieldInfo createNormalMissInfo(String fieldId) {
        return createMissFieldInfo(fieldId, "", 0, false);
    }

    /**
     * The type passed here is the field's current code, not the one the filter expected, so
     * callers see what the field now has.
     */
    private MissFieldInfo createTypeChangeInfo(String fieldId, String fieldName, int fieldType) {
        return createMissFieldInfo(fieldId, fieldName, fieldType, true);
    }

    /**
     * Single construction point, so both entry kinds always fill the same four properties.
     */
    private MissFieldInfo createMissFieldInfo(String fieldId, String fieldName, int fieldType, boolean fieldTypeChange) {
        MissFieldInfo missFieldinfo = new MissFieldInfo();
        missFieldinfo.setFieldId(fieldId);
        missFieldinfo.setFieldName(fieldName);
        missFieldinfo.setFieldType(fieldType);
        missFieldinfo.setFieldTypeChange(fieldTypeChange);
        return missFieldinfo;
    }
}
