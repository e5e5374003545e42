/*
 * Builds engine filters for authority conditions whose comparison values are looked up through a
 * UserTableValueGetSession instead of being stated literally. Each login bean holds a field id.
 * The session supplies a getter for that field's table, and the returned values are cast to Double
 * or String, deduplicated, and turned into equality or membership filters on the shared field
 * source. When no values come back, belong cases become null checks and not-belong cases become
 * not-null checks. Only the four login bean kinds are overridden here; any other bean gets the
 * inherited base behaviour.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.number.AuthNumberNotBelongLoginAuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringBelongLoginFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.string.AuthStringNotBelongLoginFilterBean;
import com.solberix.common.api.authority.filter.EngineCombineFilter;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.EngineIsNullFilter;
import com.solberix.common.api.authority.filter.EngineNotNullFilter;
import com.solberix.common.api.authority.filter.EngineNumberEqualFilter;
import com.solberix.common.api.authority.filter.EngineNumberNotEqualFilter;
import com.solberix.common.api.authority.filter.EngineStringBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringIsNullFilter;
import com.solberix.common.api.authority.filter.EngineStringNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringNotNullFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.common.impl.authority.UserTableValueGetSession;
import com.solberix.common.impl.authority.UserTableValueGetter;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.utils.CastUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AuthUserFieldFilterBeanToEngineFilterVisitor extends AuthFilterBeanToEngineFilterUnsupportedVisitor {

    private SingleFieldSource filterSource;
    /**
     * Hands out one value getter per table id. Every visit on this instance uses the same session.
     */
    private UserTableValueGetSession valueGetSession;

    public AuthUserFieldFilterBeanToEngineFilterVisitor(SingleFieldSource filterSource, UserTableValueGetSession valueGetSession) {
        this.filterSource = filterSource;
        this.valueGetSession = valueGetSession;
    }

    private UserTableValueGetter getValueGetter(String fineFieldId) {
        // The field id is first mapped to a table id, and the getter for that table is then asked
        // for the field's values.
        String tableIdByFieldId = getFineTableId(fineFieldId);
        return valueGetSession.getValueGetter(tableIdByFieldId);
    }

    private String getFineTableId(String fineFieldId) {
        // The system user name id serves as its own table id and skips parsing by
        // ServiceFieldIdUtils.
        if (CompareUtils.isEqual(fineFieldId, "__system_user_name__")) {
            return "__system_user_name__";
        }
        return ServiceFieldIdUtils.getFineTableNameFromFineFieldId(fineFieldId);
    }


    @Override
    public EngineFilter visit(AuthNumberBelongLoginFilterBean filterBean) {
        // One value, say {5.0}, gives a single equality filter. Two values, {5.0, 7.0}, give a
        // combined equality filter. No values give an is-null filter.
        List<Double> values = getNumberValues(filterBean.getFilterValue());
        if (CollectionUtils.isNotEmpty(values)) {
            if (values.size() == 1) {
                return new EngineNumberEqualFilter(filterSource, values.get(0));
            }
            return getDoubleInDirectFilter(filterSource, values);
        } else {
            return new EngineIsNullFilter(filterSource);
        }
    }


    @Override
    public EngineFilter visit(AuthNumberNotBelongLoginAuthFilterBean filterBean) {
        // One value gives a not-equal filter and several values give a combined not-equal filter.
        // No values give a not-null filter.
        List<Double> values = getNumberValues(filterBean.getFilterValue());
        if (CollectionUtils.isNotEmpty(values)) {
            if (values.size() == 1) {
                return new EngineNumberNotEqualFilter(filterSource, values.get(0));
            }
            return getDoubleNotInDirectFilter(filterSource, values);
        } else {
            return new EngineNotNullFilter(filterSource);
        }
    }

    @Override
    public EngineFilter visit(AuthStringBelongLoginFilterBean filterBean) {

        List<String> values = getStringValues(filterBean.getFilterValue());
        if (CollectionUtils.isNotEmpty(values)){
            // The type is fixed at 1 here, not taken from the bean.
            return new EngineStringBelongFilter(filterSource, values, 1);
        } else {
            return new EngineStringIsNullFilter(filterSource);
        }
    }

    @Override
    public EngineFilter visit(AuthStringNotBelongLoginFilterBean filterBean) {
        List<String> values = getStringValues(filterBean.getFilterValue());
        if (CollectionUtils.isNotEmpty(values)){
            return new EngineStringNotBelongFilter(filterSource, values, 1);
        } else {
            // With no user values, the not-belong case becomes a string not-null check.
            return new EngineStringNotNullFilter(filterSource);
        }
    }



    private List<String> getStringValues(String fineFieldId) {
        // A null field id returns an empty list without touching the session, which sends the
        // visit to its null or not-null branch.
        if (fineFieldId == null) {
            return new ArrayList<String>();
        }
        return getStringList(getValueGetter(fineFieldId).getValues(fineFieldId));
    }

    private List<Double> getNumberValues(String fineFieldId) {
        if (fineFieldId == null) {
            return new ArrayList<Double>();
        }
        return getDoubleList(getValueGetter(fineFieldId).getValues(fineFieldId));
    }

    private List<Double> getDoubleList(List<Object> objects) {
        // The HashSet removes duplicates and drops the getter's order, so the returned list order
        // is unspecified. Values that cast to null are skipped.
        Set<Double> values = new HashSet<Double>();
        if (CollectionUtils.isNotEmpty(objects)) {
            for (Object o : objects) {
                Double value = CastUtils.toDouble(o);
                if (!NullUtils.isNull(value)) {
                    values.add(value);
                }
            }
        }

        return new ArrayList<Double>(values);

    }

    private List<String> getStringList(List<Object> objects) {
        // Same as getDoubleList but casts to String, again deduplicating and skipping nulls.
        Set<String> values = new HashSet<String>();
        if (CollectionUtils.isNotEmpty(objects)) {
            for (Object o : objects) {
                String value = CastUtils.toString(o);
                if (!NullUtils.isNull(value)) {
                    values.add(value);
                }
            }
        }

        return new ArrayList<String>(values);

    }

    private EngineFilter getDoubleInDirectFilter(SingleFieldSource filterSource, List<Double> values) {
        List<EngineFilter> filters = new ArrayList<EngineFilter>();
        // Each value unboxes to double and becomes its own equality filter. The list is joined by
        // EngineCombineFilter with the flag false, while the not-in variant passes true.
        for (double value : values) {
            if (NullUtils.isNull(value)) {
                filters.add(new EngineIsNullFilter(filterSource));
            } else {
                filters.add(new EngineNumberEqualFilter(filterSource, value));
            }
        }
        return new
                EngineCombineFilter(false, filters);
    }

    private EngineFilter getDoubleNotInDirectFilter(SingleFieldSource filterSource, List<Double> values) {
        List<EngineFilter> filters = new ArrayList<EngineFilter>();
        // Each value becomes a not-equal filter, and the list is joined with the combine flag
        // true.
        for (double value : values) {
            if (NullUtils.isNull(value)) {
                filters.add(new EngineNotNullFilter(filterSource));
            } else {
                filters.add(new EngineNumberNotEqualFilter(filterSource, value));
            }
        }
        return new EngineCombineFilter(true, filters);
    }


}
