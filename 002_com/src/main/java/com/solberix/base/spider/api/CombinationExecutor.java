/*
 * Turns a multi-table entity into an in-memory DataModel by choosing between a union path and a
 * join path, and runs recursive CTEs. Both paths read each table through
 * CalculateEngineExecutor.entityData and build plain Object[] rows. A union reads each table's
 * rows through the fields its combination maps onto the union's fields, and converts them to the
 * union's field types. A join concatenates rows left to right, tracking the column offset of each
 * joined table. For a recursive entity, the rows of the latest step are bound per thread under the
 * CTE name, where boundRows can find them, while the recursive table is read again.
 */
package com.solberix.base.spider.api;

import com.solberix.api.criterion.RecursiveEntity;
import com.solberix.api.criterion.Table;
import com.solberix.api.criterion.entity.Combination;
import com.solberix.api.criterion.entity.CombinationImpl;
import com.solberix.api.criterion.entity.CombineType;
import com.solberix.api.criterion.entity.CrossJoinCombination;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.entity.MultipleEntity;
import com.solberix.api.criterion.entity.UnionCombination;
import com.solberix.api.criterion.entity.UnionEntity;
import com.solberix.api.criterion.entity.condition.CombinedRelationCondition;
import com.solberix.api.criterion.entity.condition.CompareRelationCondition;
import com.solberix.api.criterion.entity.condition.RelationCondition;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.exception.NoFieldFoundException;
import com.solberix.exception.UnsupportedEngineException;
import com.solberix.impl.datamodel.ObjectDataModel;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns the entities made of several tables into rows, following their combinations: a union
 * entity appends the mapped fields of its tables (UNION drops repeated rows, UNION_ALL keeps them),
 * a multiple entity joins each next table to the tables before it on the combination's relation
 * condition (or crosses them), and a hierarchical entity runs its recursive union until the
 * recursive part adds no rows.
 */
final class CombinationExecutor {

    /** The rows of the common table expressions being computed, by their names. */
    private static final ThreadLocal<Map<String, DataModel>> CTE_ROWS = ThreadLocal.withInitial(HashMap::new);

    private CombinationExecutor() {
    }

    /** The rows a running recursive entity gives for the table named like its CTE, else null. */
    static DataModel boundRows(Entity entity) {
        // Returns null when the entity has no alias. Otherwise it looks the alias up among the CTE
        // names bound on the current thread, so it only returns rows while recursive() is between
        // its bind and its restore.
        return entity.getAlias() == null ? null : CTE_ROWS.get().get(entity.getAlias());
    }

    static boolean hasCombinations(MultipleEntity entity) {
        // combine reads the list without a null check, so callers must check this first.
        return entity.getCombinations() != null && !entity.getCombinations().isEmpty();
    }

    static DataModel combine(MultipleEntity entity) {
        List<Combination> combinations = entity.getCombinations();
        // An empty list also passes allMatch and takes the union path. A mix of union and join
        // combinations goes to join, which throws when it meets the union combination.
        if (combinations.stream().allMatch(c -> c instanceof UnionCombination)) {
            List<Object[]> rows = unionRows(entity);
            return new ObjectDataModel(rows.toArray(new Object[0][]));
        }
        return join(entity);
    }

    /**
     * The anchor rows of the recursive union, then the rows its recursive part gives from the rows
     * of the step before, until a step gives none; the visible fields are read from the CTE's
     * fields of the same name (or place).
     */
    static DataModel recursive(RecursiveEntity entity) {
        UnionEntity union = entity.getRecursiveTable();
        List<Combination> combinations = union.getCombinations();
        // Only the first combination decides UNION versus UNION_ALL for the whole recursion.
        boolean distinct = combinations != null && !combinations.isEmpty()
                && combinations.get(0).getCombineType() == CombineType.UNION;
        List<Field> cteFields = entity.getCTEFields();
        // Table 0 of the recursive union is the anchor, read once through the union's fields.
        List<Object[]> all = new ArrayList<Object[]>(tableRows(union, 0));
        // One seen-set spans the anchor and every step. Under UNION, a step that yields only rows
        // already produced becomes empty, which ends the loop.
        Set<List<Object>> seen = new LinkedHashSet<List<Object>>();
        if (distinct) {
            all = distinct(all, seen);
        }
        List<Object[]> step = all;
        Map<String, DataModel> bound = CTE_ROWS.get();
        // Any rows already bound under this CTE name are kept so the finally block can put them
        // back.
        DataModel previous = bound.get(entity.getCTEName());
        try {
            // Each pass binds only the previous step's rows, not all rows, then rereads table 1.
            // For example, anchor {1} with a recursive part adding n+1 while n<3 gives steps {2},
            // then {3}, then empty, so all = 1, 2, 3. A union with a single table stops after the
            // anchor.
            while (!step.isEmpty() && union.getTables().size() > 1) {
                // The binding must happen before tableRows(union, 1) so that reading the CTE table
                // inside the recursive part sees this step.
                bound.put(entity.getCTEName(), new ObjectDataModel(step.toArray(new Object[0][])));
                step = tableRows(union, 1);
                if (distinct) {
                    step = distinct(step, seen);
                }
                all.addAll(step);
            }
        } finally {
            // Runs even when a step throws, so the thread-local map never keeps this CTE's step
            // rows.
            if (previous == null) {
                bound.remove(entity.getCTEName());
            } else {
                bound.put(entity.getCTEName(), previous);
            }
        }
        List<Field> fields = entity.getFields();
        int[] columns = new int[fields.size()];
        for (int i = 0; i < columns.length; i++) {
            // A field is found by name among the CTE fields, else by position. With fields [id,
            // name] and CTE fields [n, name], id falls back to column 0 and name maps to column 1.
            // Positions past the CTE fields give null.
            columns[i] = indexOf(cteFields, fields.get(i).getName());
            if (columns[i] < 0) {
                columns[i] = i < cteFields.size() ? i : -1;
            }
        }
        Object[][] values = new Object[all.size()][];
        for (int r = 0; r < values.length; r++) {
            values[r] = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[r][i] = columns[i] < 0 ? null : CalculateEngineExecutor.convert(all.get(r)[columns[i]], fields.get(i).getType());
            }
        }
        return new ObjectDataModel(values);
    }

    private static List<Object[]> distinct(List<Object[]> rows, Set<List<Object>> seen) {
        List<Object[]> kept = new ArrayList<Object[]>();
        for (Object[] row : rows) {
            // Arrays.asList compares rows element by element, so two arrays with equal values
            // count as one row. The first occurrence wins, and order is kept.
            if (seen.add(Arrays.asList(row))) {
                kept.add(row);
            }
        }
        return kept;
    }

    /**
     * The rows of every table of the union, each read through the fields its combination maps
     * onto the union's fields.
     */
    private static List<Object[]> unionRows(MultipleEntity entity) {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int t = 0; t < entity.getTables().size(); t++) {
            rows.addAll(tableRows(entity, t));
        }
        // A single UNION anywhere deduplicates the whole result, even if the other combinations
        // are UNION_ALL.
        boolean distinct = entity.getCombinations().stream().anyMatch(c -> c.getCombineType() == CombineType.UNION);
        return distinct ? distinct(rows, new LinkedHashSet<List<Object>>()) : rows;
    }

    private static List<Object[]> tableRows(MultipleEntity entity, int tableIndex) {
        List<Field> fields = entity.getFields();
        Table table = entity.getTables().get(tableIndex);
        List<Field> mapped = mappedFields(entity, tableIndex);
        Entity tableEntity = asEntity(table);
        DataModel data = CalculateEngineExecutor.entityData(tableEntity);
        int[] columns = new int[fields.size()];
        for (int i = 0; i < columns.length; i++) {
            // The mapped field at the same position names the table's column. Past the mapped
            // list, or with no mapping, the union's own field name is used. A name the table lacks
            // gives -1.
            String name = mapped != null && i < mapped.size() ? mapped.get(i).getName() : fields.get(i).getName();
            columns[i] = indexOf(tableEntity.getFields(), name);
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int r = 0; r < data.getRowSize(); r++) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Columns with no match stay null; the others are converted to the type of the
                // union's field.
                row[i] = columns[i] < 0 ? null : CalculateEngineExecutor.convert(data.getObject(r, columns[i]), fields.get(i).getType());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The fields of the table that a union combination puts under the union's fields, in their order. */
    private static List<Field> mappedFields(MultipleEntity entity, int tableIndex) {
        // A null result makes tableRows fall back on the union's own field names.
        if (entity.getCombinations() == null) {
            return null;
        }
        Table table = entity.getTables().get(tableIndex);
        List<Field> left = null;
        for (Combination combination : entity.getCombinations()) {
            if (combination instanceof UnionCombination) {
                UnionCombination union = (UnionCombination) combination;
                // The right side is matched by identity and returns at once, so it wins over any
                // left-side match. Table 0 is never taken as a right table.
                if (tableIndex > 0 && union.getRightTable() == table) {
                    return union.getRightTableFields();
                }
                // Only the first union whose left tables contain this table supplies left fields.
                if (left == null && union.getLeftTable() != null && union.getLeftTable().contains(table)) {
                    left = union.getLeftTableFields();
                }
            }
        }
        return left;
    }

    private static Entity asEntity(Table table) {
        if (!(table instanceof Entity)) {
            // Every combined table must be an Entity, since its rows come from entityData.
            throw new UnsupportedEngineException("combination of a table that is no entity: " + table);
        }
        return (Entity) table;
    }

    private static int indexOf(List<Field> fields, String name) {
        for (int i = 0; i < fields.size(); i++) {
            // Names match exactly, and the first field with the name wins.
            if (fields.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The columns of every table side by side: table k is joined to the tables before it by
     * combination k-1, as its combine type says.
     */
    private static DataModel join(MultipleEntity entity) {
        List<Table> tables = entity.getTables();
        List<Combination> combinations = entity.getCombinations();
        Map<Table, Integer> offsets = new HashMap<Table, Integer>();
        // offsets holds the first column of each joined table in the combined row.
        offsets.put(tables.get(0), 0);
        // The width comes from the table's declared fields, and concat copies that many values, so
        // each data row must be at least this wide.
        int width = tables.get(0).getFields().size();
        List<Object[]> rows = rowsOf(tables.get(0));
        for (int k = 1; k < tables.size(); k++) {
            Table right = tables.get(k);
            // Tables beyond the listed combinations are cross-joined.
            Combination combination = k - 1 < combinations.size() ? combinations.get(k - 1) : null;
            CombineType type = combination == null ? CombineType.CROSS_JOIN : combination.getCombineType();
            // A relation condition is read only from a CombinationImpl. Otherwise a null condition
            // matches every pair.
            RelationCondition condition = combination instanceof CombinationImpl ? combination.getRelationCondition() : null;
            if (combination instanceof UnionCombination) {
                throw new UnsupportedEngineException("union combination among joined tables: " + combination);
            }
            List<Object[]> rightRows = rowsOf(right);
            int rightWidth = right.getFields().size();
            List<Object[]> joined = new ArrayList<Object[]>();
            // Marks right rows that matched any left row, so RIGHT and FULL joins can add the rest
            // afterwards.
            boolean[] rightMatched = new boolean[rightRows.size()];
            for (Object[] left : rows) {
                boolean matched = false;
                for (int j = 0; j < rightRows.size(); j++) {
                    // Every left row is tested against every right row, so the cost grows with the
                    // product of their sizes.
                    if (type == CombineType.CROSS_JOIN || combination instanceof CrossJoinCombination
                            || matches(condition, left, offsets, rightRows.get(j), right)) {
                        joined.add(concat(left, width, rightRows.get(j), rightWidth));
                        matched = true;
                        rightMatched[j] = true;
                    }
                }
                // A left row with no match is kept with null right columns only for LEFT and FULL
                // joins.
                if (!matched && (type == CombineType.LEFT_JOIN || type == CombineType.FULL_JOIN)) {
                    joined.add(concat(left, width, null, rightWidth));
                }
            }
            if (type == CombineType.RIGHT_JOIN || type == CombineType.FULL_JOIN) {
                for (int j = 0; j < rightRows.size(); j++) {
                    if (!rightMatched[j]) {
                        // An unmatched right row gets null in every column of the tables before
                        // it.
                        joined.add(concat(null, width, rightRows.get(j), rightWidth));
                    }
                }
            }
            // The offset is recorded only after the join, so while its condition runs the right
            // table is still found through rightTable. With A having 2 columns, B 3 and C 1, B
            // starts at 2, C at 5, and the final width is 6.
            offsets.put(right, width);
            width += rightWidth;
            rows = joined;
        }
        return new ObjectDataModel(rows.toArray(new Object[0][]));
    }

    private static List<Object[]> rowsOf(Table table) {
        DataModel data = CalculateEngineExecutor.entityData(asEntity(table));
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int r = 0; r < data.getRowSize(); r++) {
            // The row width here is the data's column count, not the table's field count.
            Object[] row = new Object[data.getColumnSize()];
            for (int c = 0; c < row.length; c++) {
                row[c] = data.getObject(r, c);
            }
            rows.add(row);
        }
        return rows;
    }

    private static Object[] concat(Object[] left, int leftWidth, Object[] right, int rightWidth) {
        Object[] row = new Object[leftWidth + rightWidth];
        if (left != null) {
            System.arraycopy(left, 0, row, 0, leftWidth);
        }
        if (right != null) {
            System.arraycopy(right, 0, row, leftWidth, rightWidth);
        }
        return row;
    }

    /** Whether a row of the tables so far and a row of the next table meet the relation condition. */
    private static boolean matches(RelationCondition condition, Object[] left, Map<Table, Integer> offsets, Object[] right, Table rightTable) {
        if (condition == null) {
            return true;
        }
        if (condition instanceof CombinedRelationCondition) {
            CombinedRelationCondition combined = (CombinedRelationCondition) condition;
            for (RelationCondition part : combined.getConditions()) {
                boolean match = matches(part, left, offsets, right, rightTable);
                // Evaluation stops at the first true under OR or the first false under AND. After
                // the loop, an empty AND gives true, and an OR, or a group with neither flag,
                // gives false.
                if (combined.isOr() && match) {
                    return true;
                }
                if (combined.isAnd() && !match) {
                    return false;
                }
            }
            return combined.isAnd();
        }
        if (condition instanceof CompareRelationCondition) {
            CompareRelationCondition compare = (CompareRelationCondition) condition;
            Object a = value(compare.getLeftTable(), compare.getLeftField(), left, offsets, right, rightTable);
            Object b = value(compare.getRightTable(), compare.getRightField(), left, offsets, right, rightTable);
            switch (compare.getComparator()) {
                case EQUALS:
                    // Any null side fails every comparator except EQUALS_WITH_NULL, which passes
                    // nulls to CompareUtils.
                    return a != null && b != null && CompareUtils.isEqualValue(a, b);
                case EQUALS_WITH_NULL:
                    return CompareUtils.isEqualValue(a, b);
                case NOT_EQUALS:
                    return a != null && b != null && !CompareUtils.isEqualValue(a, b);
                case GREATER:
                    return a != null && b != null && CompareUtils.compare(a, b) > 0;
                case GREATER_OR_EQUALS:
                    return a != null && b != null && CompareUtils.compare(a, b) >= 0;
                case LESS:
                    return a != null && b != null && CompareUtils.compare(a, b) < 0;
                case LESS_OR_EQUALS:
                    return a != null && b != null && CompareUtils.compare(a, b) <= 0;
                default:
                    throw new UnsupportedEngineException("relation comparator " + compare.getComparator());
            }
        }
        // A null relation condition names a field without comparing it: it keeps every pair.
        if (condition instanceof com.solberix.api.criterion.entity.condition.NullRelationCondition) {
            return true;
        }
        throw new UnsupportedEngineException("relation condition " + condition.getClass().getSimpleName() + " in memory");
    }

    private static Object value(Table table, Field field, Object[] left, Map<Table, Integer> offsets, Object[] right, Table rightTable) {
        // The index is the field's position in its own table, before any offset.
        int index = indexOf(table.getFields(), field.getName());
        if (index < 0) {
            throw new NoFieldFoundException("table " + table.getTableName() + " has no field named " + field.getName());
        }
        // A table equal to the right table but not yet joined is also read from the right row.
        if (table == rightTable || (!offsets.containsKey(table) && CompareUtils.isEqual(table, rightTable))) {
            return right[index];
        }
        // A left-side value sits at the table's offset plus the field index: with B at offset 2,
        // B's field 1 is left[3].
        Integer offset = offsets.get(table);
        if (offset == null) {
            // A condition may only name tables already joined or the table being joined.
            throw new UnsupportedEngineException("relation on a table that is not joined yet: " + table.getTableName());
        }
        return left[offset + index];
    }
}
