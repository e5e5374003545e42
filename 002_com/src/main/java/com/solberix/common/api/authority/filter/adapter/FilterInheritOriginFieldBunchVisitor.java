/*
 * Walks a tree of origin-field bunches and returns, for each bunch, the row-permission filters
 * that apply to its output fields. A single-table bunch with no children asks the role's row
 * authority for a filter over its own origin tables. Every other bunch first collects its
 * children's results and merges them in a way that depends on the bunch kind. Each bunch then
 * passes the collected filters through getParsedAndFalseFilters. That step runs the configured
 * extenders, rewrites field references from origin fields to the bunch's end fields, appends false
 * filters for end nodes marked as false conditions, and simplifies the list with AuthUtils.
 */
package com.solberix.common.api.authority.filter.adapter;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.filter.EngineCombineFilter;
import com.solberix.common.api.authority.filter.EngineFalseFilter;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.EngineFilterVisitor;
import com.solberix.common.api.authority.filter.EngineNumberEqualFilter;
import com.solberix.common.api.authority.filter.EngineSingleFilter;
import com.solberix.common.api.authority.filter.SingleFieldSource;
import com.solberix.common.api.authority.filter.extend.ExtenderEnv;
import com.solberix.common.impl.authority.AuthFilterUtils;
import com.solberix.common.impl.authority.AuthUtils;
import com.solberix.common.impl.authority.role.RoleRowAuthority;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.FieldEndNode;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldBunchVisitor;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldGroupBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldJoinTableBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldSingleTableBunch;
import com.solberix.spider.common.api.datasource.consanguinity.bunch.OriginFieldUnionTableBunch;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.data.NullUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class FilterInheritOriginFieldBunchVisitor implements OriginFieldBunchVisitor<List<EngineFilter>> {

    /**
     * Supplies both the AuthConfigProvider level used at every bunch and the filters for bunches
     * without children. It is set once by the constructor.
     */
    private RoleRowAuthority roleRowAuthority;

    public FilterInheritOriginFieldBunchVisitor(RoleRowAuthority roleRowAuthority) {
        this.roleRowAuthority = roleRowAuthority;
    }


    /**
     * Shared final step for non-group bunches. A single filter whose field has no matching end
     * node is dropped, then false filters are appended and the whole list is simplified with
     * AuthUtils.simplifyTrueFalseFilter.
     */
    public static List<EngineFilter> getParsedAndFalseFilters(List<EngineFilter> originFilters,
                                                              List<FieldEndNode> fieldEndNodes, AuthConfigProvider level) {
        List<EngineFilter> resultFilters = new ArrayList<>();
        CollectionUtils.putAllIfNotNull(resultFilters, getParsedFilters(originFilters, fieldEndNodes, level, false));
        CollectionUtils.putAllIfNotNull(resultFilters, getFalseFilters(fieldEndNodes));
        return AuthUtils.simplifyTrueFalseFilter(resultFilters, true);
    }

    /**
     * Group variant with the same steps, except that an unmatched single filter becomes an AND of
     * false filters over all end fields instead of disappearing.
     */
    public static List<EngineFilter> getParsedAndFalseFiltersForGroupBunch(List<EngineFilter> originFilters,
                                                                           List<FieldEndNode> fieldEndNodes, AuthConfigProvider level) {
        List<EngineFilter> resultFilters = new ArrayList<>();
        CollectionUtils.putAllIfNotNull(resultFilters, getParsedFilters(originFilters, fieldEndNodes, level, true));
        CollectionUtils.putAllIfNotNull(resultFilters, getFalseFilters(fieldEndNodes));
        return AuthUtils.simplifyTrueFalseFilter(resultFilters, true);
    }

    /**
     * Extenders are read from the level once, but a fresh ExtenderEnv holding the bunch's origin
     * table ids is built for each origin filter. An empty or null input list yields an empty list.
     */
    private static List<EngineFilter> getParsedFilters(List<EngineFilter> originFilters,
                                                       List<FieldEndNode> fieldEndNodes, AuthConfigProvider level, boolean groupBunch) {
        List<EngineFilter> parsedFilters = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(originFilters)) {
            List<FilterExtender> filterExtenders = level.getFilterExtenders();
            for (EngineFilter originFilter : originFilters) {
                EngineFilter extended = extend(originFilter, new ExtenderEnv(level, getOriginTables(fieldEndNodes)), filterExtenders);
                CollectionUtils.putIfAbsent(parsedFilters, getParsedFilter(extended, fieldEndNodes, groupBunch));
            }
        }
        return parsedFilters;
    }

    /**
     * Extenders run in list order, each receiving the previous one's output, so later extenders
     * see earlier rewrites. With a null or empty extender list the filter is returned unchanged.
     */
    private static EngineFilter extend(EngineFilter directFilter, ExtenderEnv env, List<FilterExtender> filterExtenders) {
        EngineFilter newDirectFilter = directFilter;
        if (CollectionUtils.isNotEmpty(filterExtenders)) {
            for (FilterExtender extender : filterExtenders) {
                newDirectFilter = extender.extend(newDirectFilter, env);
            }
        }
        return newDirectFilter;

    }

    /**
     * Collects the table id of every origin field of every end node. Each end node's origin id set
     * is iterated without a null check, so it must not be null.
     */
    private static Set<String> getOriginTables(List<FieldEndNode> fieldEndNodes) {
        Set<String> result = new HashSet<>();
        if (CollectionUtils.isNotEmpty(fieldEndNodes)) {
            for (FieldEndNode fieldEndNode : fieldEndNodes) {
                Set<String> originFieldIds = fieldEndNode.getOriginFieldIds();
                for (String originFieldId : originFieldIds) {
                    result.add(FieldIdUtils.getTableIdByFieldID(originFieldId));
                }
            }
        }
        return result;
    }


    /**
     * Rebuilds the filter tree against end fields; a null input returns null.
     */
    private static EngineFilter getParsedFilter(EngineFilter originFilter,
                                                List<FieldEndNode> fieldEndNodes, boolean groupBunch) {
        if (NullUtils.isNull(originFilter)) {
            return null;
        }
        return originFilter.accept(new EngineFilterVisitor<EngineFilter>() {
            @Override
            public EngineFilter visit(EngineCombineFilter filter) {
                // Children are remapped with this same visitor, so nesting of any depth is
                // handled. Null results are dropped before the combine filter is rebuilt with the
                // original isAnd flag.
                List<EngineFilter> childFilters = filter.getFilters();
                List<EngineFilter> parsedChildren = getParsedChildren(childFilters);
                return AuthUtils.getCombineFilter(filter.isAnd(), parsedChildren);
            }

            private List<EngineFilter> getParsedChildren(List<EngineFilter> childFilters) {
                List<EngineFilter> parsedChildren = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(childFilters)) {
                    for (EngineFilter child : childFilters) {
                        EngineFilter parsed = child.accept(this);
                        if (parsed != null) {
                            parsedChildren.add(parsed);
                        }
                    }
                }
                return parsedChildren;
            }


            @Override
            public EngineFilter visit(EngineSingleFilter filter) {
                SingleFieldSource filterSource = filter.getFieldSource();
                // Example: an origin filter on field A, with an end node mapping A to output field
                // X, becomes the same filter on X. With no such end node the filter yields null,
                // or for a group bunch the false filters on every end field.
                String endFieldId = getEndFieldId(filterSource.getFieldId(), fieldEndNodes);
                if (NullUtils.isNull(endFieldId)) {
                    if (groupBunch) {
                        return getAllFieldFalseFilter(fieldEndNodes);
                    } else {
                        return null;
                    }
                }
                return getNewFilterByNewField(filter, new SingleFieldSource(endFieldId));
            }

            private String getEndFieldId(String fieldId, List<FieldEndNode> fieldEndNodes) {
                if (CollectionUtils.isNotEmpty(fieldEndNodes)) {
                    for (FieldEndNode endNode : fieldEndNodes) {
                        // Added-column and summary end nodes are skipped. The first remaining node
                        // whose origins match wins, so end-node order decides which output field
                        // is used when several match.
                        if (!endNode.isAddCol() && !endNode.isSummary() && endNode.isOriginFieldMatches(fieldId)) {
                            return endNode.getFieldId();
                        }
                    }
                }
                return null;
            }

        });

    }

    /**
     * Delegates to UpdateSourceFilterVisitor with the new source to obtain the filter rewritten
     * against the end field.
     */
    private static EngineFilter getNewFilterByNewField(EngineSingleFilter filter, SingleFieldSource newFilterSource) {
        return filter.accept(new UpdateSourceFilterVisitor(newFilterSource));
    }

    /**
     * Adds one false filter per end node flagged as a false condition, in end-node order.
     */
    private static List<EngineFilter> getFalseFilters(List<FieldEndNode> fieldEndNodes) {
        List<EngineFilter> falseFilters = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fieldEndNodes)) {
            for (FieldEndNode endNode : fieldEndNodes) {
                if (isFieldEndNodeFalsePermit(endNode)) {
                    falseFilters.add(getFalseFilter(endNode.getFieldId()));
                }
            }
        }
        return falseFilters;
    }

    private static boolean isFieldEndNodeFalsePermit(FieldEndNode endNode) {
        return endNode.isFalseCondition();
    }

    /**
     * Null end nodes are skipped; with a null or empty end node list the result is null.
     */
    private static EngineFilter getAllFieldFalseFilter(List<FieldEndNode> fieldEndNodes) {
        if (CollectionUtils.isNotEmpty(fieldEndNodes)) {
            List<EngineFilter> allFalseFilters = fieldEndNodes.stream().filter(Objects::nonNull)
                    .map(FieldEndNode::getFieldId)
                    .map(FilterInheritOriginFieldBunchVisitor::getFalseFilter).collect(Collectors.toList());
            return AuthUtils.getCombineFilter(true, allFalseFilters);
        }
        return null;
    }

    private static EngineFilter getFalseFilter(String fieldId) {
        return new EngineFalseFilter(new SingleFieldSource(fieldId));
    }

    /**
     * Numeric equality filter on the union's tag field, used to restrict a child's filter to the
     * rows carrying that child's tag.
     */
    private static EngineFilter getTagFilter(String tableTagField, Double tag) {
        return new EngineNumberEqualFilter(new SingleFieldSource(tableTagField), tag);
    }

    @Override
    public List<EngineFilter> visit(OriginFieldUnionTableBunch bunch) {
        // tagSize drives both loops, so the children list and the tag list must each hold at least
        // tagSize entries, or get throws IndexOutOfBoundsException.
        int tagSize = bunch.tagSize();
        List<EngineFilter> result = new ArrayList<>();
        // Holds one AND of each child's filters per index, null entries included, so index i stays
        // aligned with tag i.
        List<EngineFilter> tempFilters = new ArrayList<>();
        for (int i = 0; i < tagSize; i++) {
            OriginFieldBunch child = bunch.getChildrenBunches().get(i);
            tempFilters.add(AuthUtils.getCombineFilter(true, child.accept(this)));
        }
        // Each child's filter is ANDed with its tag equality only when some child produced a
        // non-null filter; otherwise result stays empty. Example: with tags 1.0 and 2.0 and a
        // filter F only from child 0, the entries built are AND(F, tag = 1.0) and the AND of child
        // 1's null entry with tag = 2.0.
        if (tempFilters.stream().anyMatch(Objects::nonNull)) {
            for (int i = 0; i < tagSize; i++) {
                Double tag = bunch.getTableTags().get(i);
                CollectionUtils.putIfAbsent(result, AuthUtils.getCombineFilter(true, tempFilters.get(i), getTagFilter(bunch.getTableTagField(), tag)));
            }
        }
        // The per-child entries are joined with OR into one filter, which is then remapped to the
        // union's end fields.
        return getParsedAndFalseFilters(Collections.singletonList(AuthUtils.getCombineFilter(false, result)), bunch.getFieldEndNodes(), roleRowAuthority.getLevel());
    }

    @Override
    public List<EngineFilter> visit(OriginFieldJoinTableBunch bunch) {
        List<OriginFieldBunch> childBunches = bunch.getChildrenBunches();
        List<EngineFilter> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(childBunches)) {
            for (OriginFieldBunch child : childBunches) {
                // Each child's filters are ANDed into one entry per child, and the entries are
                // passed on as a list. The single-table and group cases instead concatenate child
                // filters without combining them.
                CollectionUtils.putIfAbsent(result, AuthUtils.getCombineFilter(true, child.accept(this)));
            }
        }
        return getParsedAndFalseFilters(result, bunch.getFieldEndNodes(), roleRowAuthority.getLevel());
    }

    @Override
    public List<EngineFilter> visit(OriginFieldSingleTableBunch bunch) {
        List<OriginFieldBunch> childBunches = bunch.getChildrenBunches();
        List<FieldEndNode> fieldEndNodes = bunch.getFieldEndNodes();
        // With children, the child lists are concatenated as returned and then remapped.
        if (CollectionUtils.isNotEmpty(childBunches)) {
            List<EngineFilter> result = new ArrayList<>();
            for (OriginFieldBunch child : childBunches) {
                CollectionUtils.putAllIfNotNull(result, child.accept(this));
            }
            return getParsedAndFalseFilters(result, fieldEndNodes, roleRowAuthority.getLevel());
        } else {
            // Without children, the filter comes from the role row authority for this bunch's
            // origin tables. A null filter is not added, which leaves only the false filters of
            // the end nodes.
            Set<String> tables = AuthFilterUtils.getOriginTablesInBunch(bunch);
            List<EngineFilter> filters = new ArrayList<>();
            CollectionUtils.putIfNotNull(filters, AuthFilterUtils.getAuthFilterByJustSelfTables(tables, roleRowAuthority));
            return getParsedAndFalseFilters(filters, fieldEndNodes, roleRowAuthority.getLevel());
        }
    }

    @Override
    public List<EngineFilter> visit(OriginFieldGroupBunch bunch) {
        List<OriginFieldBunch> childBunches = bunch.getChildrenBunches();
        List<FieldEndNode> fieldEndNodes = bunch.getFieldEndNodes();
        List<EngineFilter> result = new ArrayList<>();
        // Only a group bunch with children uses the group variant. Without children it falls back
        // to the plain variant on an empty list, which yields just the false filters of its end
        // nodes.
        if (CollectionUtils.isNotEmpty(childBunches)) {
            for (OriginFieldBunch child : childBunches) {
                CollectionUtils.putAllIfNotNull(result, child.accept(this));
            }
            return getParsedAndFalseFiltersForGroupBunch(result, fieldEndNodes, roleRowAuthority.getLevel());
        }
        return getParsedAndFalseFilters(result, bunch.getFieldEndNodes(), roleRowAuthority.getLevel());

    }

}
