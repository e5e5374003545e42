/*
 * Evaluates a formula tree by visiting it from the root: each visit returns the value of its node,
 * and a function node gets its children's values by visiting them in turn. Operator nodes go to
 * operate, which defers to compare for comparisons and to arithmetic for everything else. IF and
 * SWITCH visit only the children they need. Any other function first has all its arguments
 * computed, left to right, and then runs through FormulaFunctions.call. Conversions to boolean,
 * number and text all go through the FormulaFunctions helpers, so they match the functions' own
 * rules.
 */
package com.solberix.expression.impl.calculate;

import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.expression.impl.function.FormulaFunctions;
import com.solberix.expression.impl.parse.node.ConstantNode;
import com.solberix.expression.impl.parse.node.FormulaNode;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.expression.impl.parse.node.VariableNode;
import com.solberix.expression.impl.parse.visit.FormulaNodeVisitor;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Computes the value of a parsed formula with the given variable values. Arithmetic on whole
 * numbers stays whole except for "/" and "^"; "+" joins texts when either side is a text;
 * a date plus or minus a number moves it by that many days, and a date minus a date gives the
 * days between them; comparisons compare numbers, dates, booleans and texts; a null operand gives
 * null for arithmetic and compares as the smallest value. IF(c, a, b) and SWITCH(x, v1, r1, ...,
 * default) compute only the branch they choose.
 */
public class FormulaEvaluator implements FormulaNodeVisitor<Object> {
    /**
     * Milliseconds in one day (24 * 60 * 60 * 1000). It turns a difference in milliseconds into
     * days, and a count of days into milliseconds.
     */
    private static final long DAY = 86400000L;
    /**
     * The caller's map is stored as given, not copied, so values put into it after construction
     * are seen by later visits.
     */
    private final Map<String, Object> variables;

    public FormulaEvaluator(Map<String, Object> variables) {
        this.variables = variables;
    }

    @Override
    public Object visit(ConstantNode node) {
        return node.getConstant();
    }

    @Override
    public Object visit(VariableNode node) {
        // The check uses containsKey instead of testing get for null, so a variable bound to null
        // is valid and evaluates to null; only a name with no entry at all throws.
        if (!variables.containsKey(node.getName())) {
            throw new ExpressionParseException("no value for variable " + node.getName());
        }
        return variables.get(node.getName());
    }

    @Override
    public Object visit(FunctionNode node) {
        if (node.isOperator()) {
            return operate(node);
        }
        // Locale.ROOT keeps the case mapping independent of the default locale, so "if", "If" and
        // "IF" all reach the special handling below.
        String name = node.getName().toUpperCase(Locale.ROOT);
        if ("IF".equals(name)) {
            if (node.getChildrenSize() == 0) {
                return null;
            }
            boolean condition = FormulaFunctions.truth(node.getChildrenNode(0).accept(this));
            // Child 1 is the then-branch and child 2 the else-branch. A missing branch gives null:
            // for IF(c, a) with c false, branch 2 is not below size 2.
            int branch = condition ? 1 : 2;
            return branch < node.getChildrenSize() ? node.getChildrenNode(branch).accept(this) : null;
        }
        if ("SWITCH".equals(name)) {
            return switchOf(node);
        }
        // Every argument is computed before the function is looked up, so an unknown name fails
        // only after its arguments have been evaluated.
        List<Object> args = new ArrayList<>(node.getChildrenSize());
        for (FormulaNode child : node.getChildren()) {
            args.add(child.accept(this));
        }
        return FormulaFunctions.call(node.getName(), args);
    }

    private Object switchOf(FunctionNode node) {
        int size = node.getChildrenSize();
        if (size == 0) {
            return null;
        }
        Object value = node.getChildrenNode(0).accept(this);
        int i = 1;
        // Cases come in (value, result) pairs starting at child 1, and they are tried in order
        // until the first match. For SWITCH(x, 1, "a", 2, "b", "z") the size is 6: i runs 1 and 3,
        // then stops at 5 because 6 < 6 fails, and child 5 ("z") is the default. For SWITCH(x, 1,
        // "a") with no match, i ends at 3 and null is returned.
        for (; i + 1 < size; i += 2) {
            // Matching uses compare, so 1 as a Long and 1.0 as a Double match, because numbers are
            // compared as doubles.
            if (compare(value, node.getChildrenNode(i).accept(this)) == 0) {
                return node.getChildrenNode(i + 1).accept(this);
            }
        }
        return i < size ? node.getChildrenNode(i).accept(this) : null;
    }

    private Object operate(FunctionNode node) {
        String op = node.getName();
        if (node.getChildrenSize() == 1) {
            Object value = node.getChildrenNode(0).accept(this);
            switch (op) {
                case "!":
                    return !FormulaFunctions.truth(value);
                case "-":
                    return value == null ? null : negate(value);
                // The parser builds unary "+" nodes, and they land here, which returns the operand
                // unchanged.
                default:
                    return value;
            }
        }
        if ("&&".equals(op)) {
            // Java's && and || evaluate the right child only when the left one does not decide,
            // and the result is always a Boolean.
            return FormulaFunctions.truth(node.getChildrenNode(0).accept(this))
                    && FormulaFunctions.truth(node.getChildrenNode(1).accept(this));
        }
        if ("||".equals(op)) {
            return FormulaFunctions.truth(node.getChildrenNode(0).accept(this))
                    || FormulaFunctions.truth(node.getChildrenNode(1).accept(this));
        }
        Object left = node.getChildrenNode(0).accept(this);
        Object right = node.getChildrenNode(1).accept(this);
        switch (op) {
            case "==":
                return compare(left, right) == 0;
            case "!=":
                return compare(left, right) != 0;
            case "<":
                return compare(left, right) < 0;
            case "<=":
                return compare(left, right) <= 0;
            case ">":
                return compare(left, right) > 0;
            case ">=":
                return compare(left, right) >= 0;
            default:
                return arithmetic(op, left, right);
        }
    }

    private static Object negate(Object value) {
        // Integer and Long negate as a Long. Short, Byte and every other type go through number
        // and come back as a Double, or as null when they do not convert.
        if (value instanceof Long || value instanceof Integer) {
            return -((Number) value).longValue();
        }
        Double d = FormulaFunctions.number(value);
        return d == null ? null : -d;
    }

    private static Object arithmetic(String op, Object left, Object right) {
        // The text test comes before the null test, so "a" + null gives "a" while 1 + null gives
        // null.
        if ("+".equals(op) && (left instanceof String || right instanceof String)) {
            return (left == null ? "" : FormulaFunctions.text(left)) + (right == null ? "" : FormulaFunctions.text(right));
        }
        if (left == null || right == null) {
            return null;
        }
        if (left instanceof java.util.Date && ("+".equals(op) || "-".equals(op))) {
            long time = ((java.util.Date) left).getTime();
            if (right instanceof java.util.Date && "-".equals(op)) {
                // Subtracting one date from another gives fractional days: a gap of 36 hours gives
                // 1.5.
                return (time - ((java.util.Date) right).getTime()) / (double) DAY;
            }
            Double days = FormulaFunctions.number(right);
            // Days are scaled to milliseconds and rounded, so a date + 0.5 is 43200000 ms later.
            // The result is always a Timestamp, whatever the kind of date on the left.
            return days == null ? null : new Timestamp(time + Math.round(("+".equals(op) ? days : -days) * DAY));
        }
        // Whole operands stay in long arithmetic for "+", "-", "*" and "%": 7 % 2 gives the Long
        // 1, and a modulus by zero gives null. "/" and "^" are left out so that 7 / 2 gives 3.5.
        if (isWhole(left) && isWhole(right) && !"/".equals(op) && !"^".equals(op)) {
            long a = ((Number) left).longValue();
            long b = ((Number) right).longValue();
            switch (op) {
                case "+":
                    return a + b;
                case "-":
                    return a - b;
                case "*":
                    return a * b;
                case "%":
                    return b == 0 ? null : a % b;
                default:
                    // Any other operator falls through to the double path below, which throws for
                    // a symbol it does not know.
                    break;
            }
        }
        Double a = FormulaFunctions.number(left);
        Double b = FormulaFunctions.number(right);
        // Here a modulus by zero follows Java double rules and gives NaN, unlike the null from the
        // whole-number path. Division by zero gives an infinity.
        if (a == null || b == null) {
            throw new ExpressionParseException("'" + op + "' needs numbers, got " + left + " and " + right);
        }
        switch (op) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "*":
                return a * b;
            case "/":
                return a / b;
            case "%":
                return a % b;
            case "^":
                return Math.pow(a, b);
            default:
                throw new ExpressionParseException("unknown operator " + op);
        }
    }

    private static boolean isWhole(Object value) {
        return value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte;
    }

    /**
     * Orders two values: null first, then numbers (and booleans and number texts against numbers),
     * dates by time, texts by their characters.
     */
    static int compare(Object left, Object right) {
        if (left == null || right == null) {
            // Null sorts before everything else, and two nulls are equal.
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        if (left instanceof java.util.Date && right instanceof java.util.Date) {
            return Long.compare(((java.util.Date) left).getTime(), ((java.util.Date) right).getTime());
        }
        if (left instanceof Boolean && right instanceof Boolean) {
            return Boolean.compare((Boolean) left, (Boolean) right);
        }
        // A numeric compare is tried when either side is a number or a boolean (for example 2
        // against 10 gives -1). If either side fails to convert, both sides are compared by their
        // text forms.
        if (left instanceof Number || right instanceof Number || left instanceof Boolean || right instanceof Boolean) {
            Double a = FormulaFunctions.number(left);
            Double b = FormulaFunctions.number(right);
            if (a != null && b != null) {
                return Double.compare(a, b);
            }
        }
        // String.compareTo orders by UTF-16 code units and is case-sensitive.
        return FormulaFunctions.text(left).compareTo(FormulaFunctions.text(right));
    }
}
