/*
 * Converts a tree of criterion conditions into engine filter objects for a single table. Visiting
 * a combined condition recurses into each child with this same visitor and wraps the non-null
 * results in an AND or OR combine filter. Visiting a single condition dispatches through nested
 * single-condition and field-condition visitors. Each field condition's projection is resolved to
 * a Field from the array given at construction, by stripping the table alias prefix and matching
 * names, and the resulting filter refers to that field by its ID. An unresolved field or an
 * unmapped type yields null, which a parent combined condition drops; compare, between and
 * top/bottom-N conditions throw instead.
 */
package com.solberix.common.api.authority.filter.extend;

import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.condition.ConditionVisitor;
import com.solberix.api.criterion.condition.FieldCondition;
import com.solberix.api.criterion.condition.FieldConditionVisitor;
import com.solberix.api.criterion.condition.SingleCondition;
import com.solberix.api.criterion.condition.SingleConditionVisitor;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.common.api.authority.filter.EngineCombineFilter;
import com.solberix.common.api.authority.filter.EngineFalseFilter;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.EngineIsNullFilter;
import com.solberix.common.api.authority.filter.EngineNotNullFilter;
import com.solberix.common.api.authority.filter.EngineObjectBelongFilter;
import com.solberix.common.api.authority.filter.EngineObjectNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringBelongFilter;
import com.solberix.common.api.authority.filter.EngineStringNotBelongFilter;
import com.solberix.common.api.authority.filter.EngineTrueFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.constant.Type;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.criterion.condition.BetweenCondition;
import com.solberix.impl.criterion.condition.CombinedCondition;
import com.solberix.impl.criterion.condition.CompareAvgCondition;
import com.solberix.impl.criterion.condition.CompareCondition;
import com.solberix.impl.criterion.condition.FalseCondition;
import com.solberix.impl.criterion.condition.InCondition;
import com.solberix.impl.criterion.condition.NotBetweenCondition;
import com.solberix.impl.criterion.condition.NotInCondition;
import com.solberix.impl.criterion.condition.NotNullCondition;
import com.solberix.impl.criterion.condition.NullCondition;
import com.solberix.impl.criterion.condition.TopBottomNCondition;
import com.solberix.impl.criterion.condition.TrueCondition;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ConditionToEngineFilterVisitor implements ConditionVisitor<EngineFilter> {
    /**
     * Alias whose "alias_" prefix getSimpleName strips from projected field names before they are
     * matched against fieldInfo.
     */
    private String tableAlias;
    /**
     * Fields searched by getField; never null after construction.
     */
    private Field[] fieldInfo;

    public ConditionToEngineFilterVisitor(String tableAlias, Field[] fieldInfo) {
        this.tableAlias = tableAlias;
        // A null array becomes an empty one, so getField's loop runs zero times and returns null
        // instead of failing.
        this.fieldInfo = fieldInfo == null ? new Field[0] : fieldInfo;
    }

    @Override
    public EngineFilter visit(CombinedCondition condition) {
        // Each child is visited with this same visitor, so nesting of any depth converts
        // recursively. An UnsupportedEngineException from any descendant escapes the stream and
        // aborts the whole conversion.
        List<Condition> children = condition.getConditions();
        // Children that convert to null are dropped. For example, an AND of [In on a known field,
        // Null on an unknown field] becomes a combine filter holding only the belong filter.
        List<EngineFilter> parsedChildren = children.stream()
                .map(t -> t.accept(this))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // If every child was dropped, the combine filter still gets built, with an empty list,
        // rather than this returning null.
        return condition.isAnd() ? new EngineCombineFilter(true, parsedChildren) :
                new EngineCombineFilter(false, parsedChildren);
    }

    @Override
    public EngineFilter visit(SingleCondition condition) {
        // Double dispatch: the single condition picks the matching SingleConditionVisitor method,
        // and a field condition then picks the matching FieldConditionVisitor method below.
        return condition.accept(new SingleConditionVisitor<EngineFilter>() {
            @Override
            public EngineFilter visit(FieldCondition condition) {
                return condition.accept(new FieldConditionVisitor<EngineFilter>() {
                    @Override
                    public EngineFilter visit(NullCondition condition) {
                        // Null and NotNull need only the field's source; an unresolvable field
                        // gives null.
                        SingleFieldSource source = getSource(condition);
                        if (source == null) {
                            return null;
                        }
                        return new EngineIsNullFilter(source);
                    }

                    @Override
                    public EngineFilter visit(NotNullCondition condition) {
                        SingleFieldSource source = getSource(condition);
                        if (source == null) {
                            return null;
                        }
                        return new EngineNotNullFilter(source);
                    }

                    @Override
                    public EngineFilter visit(InCondition condition) {
                        // Both values come from getField, so they are either both null or both
                        // present; the Field is needed here for its type.
                        Field field = getField(condition);
                        SingleFieldSource source = getSource(condition);
                        if (source == null || field == null) {
                            return null;
                        }
                        Type type = field.getType();
                        Object[] values = condition.getValues();
                        // The field type picks the filter: boolean, numeric and date/time fields
                        // keep the raw values in an object belong filter, and String fields keep
                        // only string or null values. Any other type gives null.
                        switch (type) {
                            case Bool:
                            case Int:
                            case Float:
                            case Long:
                            case Double:
                                return new EngineObjectBelongFilter(source, Arrays.asList(values), 1);
                            case String:
                                return new EngineStringBelongFilter(source, getStringFromArray(values), 1);
                            case Date:
                            case Time:
                            case Timestamp:
                                return new EngineObjectBelongFilter(source, Arrays.asList(values), 1);
                            default:
                                return null;
                        }
                    }

                    @Override
                    public EngineFilter visit(NotInCondition condition) {
                        // Mirrors the In case, but builds not-belong filters.
                        SingleFieldSource source = getSource(condition);
                        Field field = getField(condition);
                        if (field == null || source == null) {
                            return null;
                        }
                        Type type = field.getType();
                        Object[] values = condition.getValues();
                        switch (type) {
                            case Bool:
                            case Int:
                            case Float:
                            case Long:
                            case Double:
                                return new EngineObjectNotBelongFilter(source, Arrays.asList(values), 2);
                            case String:
                                return new EngineStringNotBelongFilter(source, getStringFromArray(values), 1);
                            case Date:
                            case Time:
                            case Timestamp:
                                return new EngineObjectNotBelongFilter(source, Arrays.asList(values), 1);
                            default:
                                return null;
                        }
                    }

                    // Compare, compare-average, between, not-between and top/bottom-N conditions
                    // throw rather than return null. One of them anywhere in a tree therefore
                    // fails the whole visit instead of being dropped.
                    @Override
                    public EngineFilter visit(CompareCondition condition) {
                        throw new UnsupportedEngineException();
                    }

                    @Override
                    public EngineFilter visit(CompareAvgCondition condition) {
                        throw new UnsupportedEngineException();
                    }

                    @Override
                    public EngineFilter visit(BetweenCondition condition) {
                        throw new UnsupportedEngineException();
                    }

                    @Override
                    public EngineFilter visit(NotBetweenCondition condition) {
                        throw new UnsupportedEngineException();
                    }

                    // True and False still require a resolvable field; the filter carries that
                    // field's source.
                    @Override
                    public EngineFilter visit(TrueCondition condition) {
                        SingleFieldSource source = getSource(condition);
                        if (source == null) {
                            return null;
                        }
                        return new EngineTrueFilter(source);
                    }

                    @Override
                    public EngineFilter visit(FalseCondition condition) {
                        SingleFieldSource source = getSource(condition);
                        if (source == null) {
                            return null;
                        }
                        return new EngineFalseFilter(source);
                    }

                    @Override
                    public EngineFilter visit(TopBottomNCondition condition) {
                        throw new UnsupportedEngineException();
                    }
                });
            }
        });
    }

    /**
     * Wraps the matched field's ID; null when getField finds no field.
     */
    private SingleFieldSource getSource(FieldCondition condition) {
        Field field = getField(condition);
        if(field!=null) {
            return new SingleFieldSource(field.getID());
        }
        return null;
    }

    /**
     * Only FieldProjection projections resolve; any other projection gives null. The scan is
     * linear, and the first field whose name equals the simple name under CompareUtils.isEqual
     * wins.
     */
    private Field getField(FieldCondition condition){
        Projection projection = condition.getProjection();
        if (projection instanceof FieldProjection) {
            String fieldName = ((FieldProjection) projection).getFieldName();
            String fieldSimpleName = getSimpleName(fieldName);
            for (Field field : fieldInfo) {
                if (CompareUtils.isEqual(field.getName(), fieldSimpleName)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * With alias "t1": "t1_amount" becomes "amount", "amount" has no underscore and is returned
     * unchanged, and "t2_amount" is unchanged, so it only matches a field named exactly
     * "t2_amount".
     */
    private String getSimpleName(String fieldName) {
        if (!fieldName.contains("_")) {
            return fieldName;
        }
        // replace removes every occurrence of "t1_", not only a leading one: "t1_x_t1_y" becomes
        // "x_y".
        return fieldName.replace(tableAlias + "_", "");
    }

    /**
     * Keeps null and String elements in order and drops everything else: ["a", 5, null] gives
     * ["a", null]. A null array gives an empty list.
     */
    private List<String> getStringFromArray(Object[] objects) {
        List<String> result = new ArrayList<>();
        if (objects != null) {
            for (Object object : objects) {
                if (object == null || object instanceof String) {
                    result.add((String) object);
                }
            }
        }
        return result;
    }
}
