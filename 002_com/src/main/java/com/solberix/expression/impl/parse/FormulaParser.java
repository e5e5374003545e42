/*
 * Parses formula text with one method per grammar rule. Each rule calls the next tighter rule for
 * its operands, and all of them share one cursor, pos, which they advance as they consume input.
 * Token tests go through lookingAt and match, which skip whitespace first, so spaces are allowed
 * between any two tokens. Operators become FunctionNodes flagged as operators, and calls become
 * FunctionNodes flagged as not operators. The cursor is never reset, so each instance serves one
 * parse call.
 */
package com.solberix.expression.impl.parse;

import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.expression.impl.parse.node.ConstantNode;
import com.solberix.expression.impl.parse.node.FormulaNode;
import com.solberix.expression.impl.parse.node.FunctionNode;
import com.solberix.expression.impl.parse.node.VariableNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Recursive-descent parser of the formula language. From the loosest binding to the tightest:
 * <pre>
 * or      := and ("||" and)*
 * and     := equal ("&amp;&amp;" and)*
 * equal   := compare (("==" | "=" | "!=" | "&lt;&gt;") compare)*
 * compare := additive (("&lt;" | "&lt;=" | "&gt;" | "&gt;=") additive)*
 * additive:= term (("+" | "-") term)*
 * term    := unary (("*" | "/" | "%") unary)*
 * unary   := ("-" | "+" | "!") unary | power
 * power   := primary ("^" unary)?
 * primary := number | string | true | false | null | NAME "(" [or ("," or)*] ")" | variable | "(" or ")"
 * </pre>
 * Strings are written in double or single quotes with Java escapes; a variable is a name made of
 * letters, digits, "_" and "$" (such as $0$ or price) or a "${...}" reference. When the parser is
 * given the known variables, any other variable is an error. "=" and "&lt;&gt;" are read as "=="
 * and "!=".
 */
public class FormulaParser {
    /**
     * Keywords match in any case, so TRUE and Null work as well.
     */
    private static final Set<String> KEYWORDS = new HashSet<>(Arrays.asList("true", "false", "null"));

    private final String text;
    /**
     * null disables the variable check. Otherwise this is a private copy of the names given.
     */
    private final Set<String> variables;
    /**
     * The index of the next unread character; error messages report it as the position.
     */
    private int pos;

    /**
     * @param text      the formula
     * @param variables the known variables, or null to accept every variable
     */
    public FormulaParser(String text, Collection<String> variables) {
        // Null text is treated as empty, so parse reports "empty formula" instead of failing on
        // null.
        this.text = text == null ? "" : text;
        this.variables = variables == null ? null : new HashSet<>(variables);
    }

    public FormulaNode parse() {
        skipSpaces();
        if (pos >= text.length()) {
            throw error("empty formula");
        }
        FormulaNode node = parseOr();
        skipSpaces();
        // The whole text must be consumed: in "1 2" the first expression ends after 1, and the
        // leftover "2" is reported here.
        if (pos < text.length()) {
            throw error("unexpected '" + text.charAt(pos) + "'");
        }
        return node;
    }

    private FormulaNode parseOr() {
        FormulaNode left = parseAnd();
        // Each loop folds to the left, so a || b || c becomes ((a || b) || c). The rules below
        // build their chains the same way.
        while (match("||")) {
            left = operator("||", left, parseAnd());
        }
        return left;
    }

    private FormulaNode parseAnd() {
        FormulaNode left = parseEqual();
        while (match("&&")) {
            left = operator("&&", left, parseEqual());
        }
        return left;
    }

    private FormulaNode parseEqual() {
        FormulaNode left = parseCompare();
        while (true) {
            // "==" is tried before the single "=". "<>" is accepted here as "!=", which is why the
            // compare rule does not read its "<" as less-than.
            if (match("==")) {
                left = operator("==", left, parseCompare());
            } else if (match("!=") || match("<>")) {
                left = operator("!=", left, parseCompare());
            } else if (peekSingleEqual()) {
                pos++;
                left = operator("==", left, parseCompare());
            } else {
                return left;
            }
        }
    }

    private boolean peekSingleEqual() {
        skipSpaces();
        // Only peeks: the caller consumes the one "=" itself.
        return pos < text.length() && text.charAt(pos) == '=' && !text.startsWith("==", pos);
    }

    private FormulaNode parseCompare() {
        FormulaNode left = parseAdditive();
        while (true) {
            // The two-character operators are tried before "<" and ">", so "a <= b" is not read as
            // "<" followed by "= b". The "<>" guard leaves that token to the equality rule.
            if (match("<=")) {
                left = operator("<=", left, parseAdditive());
            } else if (match(">=")) {
                left = operator(">=", left, parseAdditive());
            } else if (!lookingAt("<>") && match("<")) {
                left = operator("<", left, parseAdditive());
            } else if (match(">")) {
                left = operator(">", left, parseAdditive());
            } else {
                return left;
            }
        }
    }

    private FormulaNode parseAdditive() {
        FormulaNode left = parseTerm();
        while (true) {
            // Left-associative: 10 - 3 - 2 becomes (10 - 3) - 2, which is 5.
            if (match("+")) {
                left = operator("+", left, parseTerm());
            } else if (match("-")) {
                left = operator("-", left, parseTerm());
            } else {
                return left;
            }
        }
    }

    private FormulaNode parseTerm() {
        FormulaNode left = parseUnary();
        while (true) {
            if (match("*")) {
                left = operator("*", left, parseUnary());
            } else if (match("/")) {
                left = operator("/", left, parseUnary());
            } else if (match("%")) {
                left = operator("%", left, parseUnary());
            } else {
                return left;
            }
        }
    }

    private FormulaNode parseUnary() {
        // Prefixes nest through recursion, so "--2" is -(-2). Unary minus binds more loosely than
        // "^", so -2^2 is -(2^2), which is -4.
        if (match("-")) {
            return operator("-", parseUnary());
        }
        if (match("+")) {
            return operator("+", parseUnary());
        }
        // The "!=" guard keeps the not-equal operator from being read as "!" followed by "=".
        if (!lookingAt("!=") && match("!")) {
            return operator("!", parseUnary());
        }
        return parsePower();
    }

    private FormulaNode parsePower() {
        FormulaNode base = parsePrimary();
        if (match("^")) {
            // The exponent goes through parseUnary, which ends in parsePower, so "^" is
            // right-associative and the exponent may carry a sign. 2^3^2 is 2^(3^2), which is 512,
            // and 2^-1 parses.
            return operator("^", base, parseUnary());
        }
        return base;
    }

    private FormulaNode parsePrimary() {
        skipSpaces();
        if (pos >= text.length()) {
            throw error("unexpected end of formula");
        }
        char c = text.charAt(pos);
        if (c == '(') {
            pos++;
            FormulaNode inner = parseOr();
            // No node is made for the parentheses; the grouping lives only in the tree's shape,
            // and FormulaCreator adds parentheses back when writing the tree as text.
            expect(')');
            return inner;
        }
        if (c == '"' || c == '\'') {
            return new ConstantNode(readString(c));
        }
        // A number may start with a digit, or with "." when a digit follows, as in ".5".
        if (Character.isDigit(c) || (c == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1)))) {
            return new ConstantNode(readNumber());
        }
        if (c == '$' && text.startsWith("${", pos)) {
            int end = text.indexOf('}', pos);
            if (end < 0) {
                throw error("unclosed ${");
            }
            // The name keeps its "${" and "}", and everything up to the first "}" is taken as
            // written, spaces included. The position passed on is where "${" began.
            String name = text.substring(pos, end + 1);
            pos = end + 1;
            return variable(name, pos - name.length());
        }
        if (isNameStart(c)) {
            int start = pos;
            String name = readName();
            skipSpaces();
            // A name followed by "(" (spaces allowed) is a function call. The name is not checked
            // here, so an unknown function fails only when FormulaFunctions.call looks it up.
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                return new FunctionNode(name, false, readArguments());
            }
            String lower = name.toLowerCase();
            if (KEYWORDS.contains(lower)) {
                // Keywords are tested only after the call check and before the variable check, so
                // true, false and null can never be variable names.
                return new ConstantNode("null".equals(lower) ? null : Boolean.valueOf(lower));
            }
            return variable(name, start);
        }
        throw error("unexpected '" + c + "'");
    }

    private List<FormulaNode> readArguments() {
        List<FormulaNode> arguments = new ArrayList<>();
        skipSpaces();
        // "f()" gives an empty argument list. After a comma another argument is required, so
        // "f(1,)" fails at the ")".
        if (pos < text.length() && text.charAt(pos) == ')') {
            pos++;
            return arguments;
        }
        while (true) {
            arguments.add(parseOr());
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == ',') {
                pos++;
            } else {
                expect(')');
                return arguments;
            }
        }
    }

    private FormulaNode variable(String name, int start) {
        if (variables != null && !variables.contains(name)) {
            // Reports the name and its starting position in the text.
            throw new ExpressionParseException("unknown variable '" + name + "' at " + start + " in: " + text);
        }
        return new VariableNode(name);
    }

    private String readName() {
        int start = pos;
        while (pos < text.length() && isNamePart(text.charAt(pos))) {
            pos++;
        }
        return text.substring(start, pos);
    }

    private static boolean isNameStart(char c) {
        return Character.isLetter(c) || c == '_' || c == '$';
    }

    private static boolean isNamePart(char c) {
        return Character.isLetterOrDigit(c) || c == '_' || c == '$';
    }

    private Object readNumber() {
        int start = pos;
        boolean decimal = false;
        while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
            pos++;
        }
        if (pos < text.length() && text.charAt(pos) == '.') {
            decimal = true;
            pos++;
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
        }
        // An exponent is taken only when a digit follows "e", an optional sign in between. For
        // "2e" the cursor rolls back to the "e", the number reads as 2, and the "e" is later
        // reported as unexpected.
        if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
            int mark = pos;
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                pos++;
            }
            if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                decimal = true;
                while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                    pos++;
                }
            } else {
                pos = mark;
            }
        }
        String number = text.substring(start, pos);
        // Plain digit strings become Long. Anything with a point or an exponent becomes Double:
        // "1e3" gives 1000.0 and "12." gives 12.0.
        if (!decimal) {
            try {
                return Long.valueOf(number);
            } catch (NumberFormatException tooLong) {
                // A digit string beyond the long range, such as 9223372036854775808, makes
                // Long.valueOf throw, so it is read as a Double.
                return Double.valueOf(number);
            }
        }
        return Double.valueOf(number);
    }

    private String readString(char quote) {
        int start = pos;
        pos++;
        StringBuilder sb = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            // Only the opening quote character ends the string, so the other kind of quote appears
            // inside literally.
            if (c == quote) {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (pos >= text.length()) {
                // A backslash as the last character leaves the loop, and the text is reported as
                // an unclosed string.
                break;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'n':
                    sb.append('\n');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'u':
                    if (pos + 4 > text.length()) {
                        throw error("bad unicode escape");
                    }
                    try {
                        sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    } catch (NumberFormatException ex) {
                        throw error("bad unicode escape");
                    }
                    pos += 4;
                    break;
                default:
                    // An unknown escape gives the character itself, which is how \\, \" and \'
                    // produce a backslash and quotes.
                    sb.append(e);
            }
        }
        // The cursor goes back to the opening quote so the error points at where the string began.
        pos = start;
        throw error("unclosed string");
    }

    private FormulaNode operator(String symbol, FormulaNode... children) {
        return new FunctionNode(symbol, true, Arrays.asList(children));
    }

    private boolean lookingAt(String token) {
        // Moves pos past any whitespace as a side effect but leaves the token itself unread.
        skipSpaces();
        return text.startsWith(token, pos);
    }

    private boolean match(String token) {
        if (lookingAt(token)) {
            pos += token.length();
            return true;
        }
        return false;
    }

    private void expect(char c) {
        skipSpaces();
        if (pos >= text.length() || text.charAt(pos) != c) {
            throw error("expected '" + c + "'");
        }
        pos++;
    }

    private void skipSpaces() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    /**
     * Returns rather than throws, so callers write "throw error(...)". The message adds the
     * current position and the whole formula.
     */
    private ExpressionParseException error(String message) {
        return new ExpressionParseException(message + " at " + pos + " in: " + text);
    }
}
