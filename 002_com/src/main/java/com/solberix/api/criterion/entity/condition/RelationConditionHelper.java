/*
 * Static helpers that build relation conditions and read back which tables they involve. The and
 * and or helpers wrap a list in a combined condition. equalsConditions and
 * equalsWithNullConditions pair two field lists index by index. The two parse methods walk a
 * condition tree through anonymous visitors: parseRightTable finds a single right-side table, and
 * parseLeftTables collects every left-side table.
 */
package com.solberix.api.criterion.entity.condition;

import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.field.Field;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

public class RelationConditionHelper {
    /**
     * A one-element list returns its only condition unwrapped, so no combined node is made for a
     * single child. Any other size, including zero, yields a combined AND over that same list.
     */
    public static RelationCondition and(@NotNull List<RelationCondition> conditionList) {
        if (conditionList.size() == 1) {
            return conditionList.get(0);
        }
        return CombinedRelationCondition.and(conditionList);
    }

    public static RelationCondition or(@NotNull List<RelationCondition> conditionList) {
        if (conditionList.size() == 1) {
            return conditionList.get(0);
        }
        return CombinedRelationCondition.or(conditionList);
    }

    /**
     * Pairs the i-th left field with the i-th right field; for example, left [a, b] and right [x,
     * y] give [a EQUALS x, b EQUALS y]. The count follows the left list, so extra right fields are
     * ignored. A shorter right list makes get throw IndexOutOfBoundsException.
     */
    public static List<RelationCondition> equalsConditions(Table leftTable, List<Field> leftTableFields,
                                                           Table rightTable, List<Field> rightTableFields) {
        return IntStream.range(0, leftTableFields.size())
                .mapToObj(i -> new CompareRelationCondition(leftTableFields.get(i), leftTable, rightTableFields.get(i), rightTable, RelationComparator.EQUALS))
                .collect(Collectors.toList());
    }

    /**
     * Same index-by-index pairing, but with EQUALS_WITH_NULL as the comparator.
     */
    public static List<RelationCondition> equalsWithNullConditions(Table leftTable, List<Field> leftTableFields,
                                                                   Table rightTable, List<Field> rightTableFields) {
        return IntStream.range(0, leftTableFields.size())
                .mapToObj(i -> new CompareRelationCondition(leftTableFields.get(i), leftTable, rightTableFields.get(i), rightTable, RelationComparator.EQUALS_WITH_NULL))
                .collect(Collectors.toList());
    }

    public static Optional<Table> parseRightTable(RelationCondition condition) {
        return condition.accept(new RelationConditionVisitor<Optional<Table>>() {
            @Override
            public Optional<Table> visit(CompareRelationCondition condition) {
                return Optional.of(condition.getRightTable());
            }

            @Override
            public Optional<Table> visit(FormulaCompareRelationCondition condition) {
                return Optional.of(condition.getRightTable());
            }

            // Recurses into each child with this same visitor and keeps any child that reports a
            // table; findAny need not return the first one. A combined condition with no children,
            // or with only left-side null conditions, gives empty.
            @Override
            public Optional<Table> visit(CombinedRelationCondition condition) {
                return condition.getConditions().stream()
                        .map(subCondition -> subCondition.accept(this))
                        .filter(Optional::isPresent)
                        .findAny()
                        .orElse(Optional.empty());
            }

            // A null condition whose table is on the left has no right table to report.
            @Override
            public Optional<Table> visit(NullRelationCondition condition) {
                return Optional.ofNullable(condition.isLeft() ? null : condition.getTable());
            }
        });
    }

    public static List<Table> parseLeftTables(RelationCondition condition) {
        return condition.accept(new RelationConditionVisitor<List<Table>>() {
            @Override
            public List<Table> visit(CompareRelationCondition condition) {
                return CollectionUtils.list(new Table[]{condition.getLeftTable()});
            }

            @Override
            public List<Table> visit(FormulaCompareRelationCondition condition) {
                return CollectionUtils.list(new Table[]{condition.getLeftTable()});
            }

            @Override
            public List<Table> visit(CombinedRelationCondition combinedRelationCondition) {
                // Each child yields its own list. The lists are folded with CollectionUtils.merge,
                // then distinct drops repeats by Table.equals, so a table named by several
                // children appears once. With no children the result is an empty ArrayList.
                return combinedRelationCondition.getConditions().stream()
                        .map(condition -> condition.accept(this))
                        .reduce(CollectionUtils::merge)
                        .orElse(new ArrayList<>()).stream()
                        .distinct().collect(Collectors.toList());
            }

            @Override
            public List<Table> visit(NullRelationCondition condition) {
                return condition.isLeft() ? CollectionUtils.list(new Table[]{condition.getTable()}) : new ArrayList<>();
            }
        });
    }
}
