// Stand-in for the report platform's com.fr.script.Calculator: resolves parameters and variables. The formula language
// of the host is not rebuilt: a formula here is a literal (number, quoted text, TRUE/FALSE, NOFILTER), a variable
// ($name or name, looked up in the calculator's own values and then its name spaces, newest first), or such terms
// joined by "&" (text concatenation). Anything else (functions, arithmetic) is refused with an exception.
package com.fr.script;

import com.fr.base.Formula;
import com.fr.base.Parameter;
import com.fr.stable.ParameterProvider;
import com.fr.stable.Primitive;
import com.fr.stable.script.NameSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Calculator {

    private static final Pattern PARAMETER = Pattern.compile("\\$\\{?([\\p{L}_][\\p{L}\\p{N}_.]*)\\}?");
    private static final Pattern VARIABLE = Pattern.compile("\\$?[\\p{L}_][\\p{L}\\p{N}_.]*");
    private static final Pattern NUMBER = Pattern.compile("[-+]?\\d+(\\.\\d+)?([eE][-+]?\\d+)?");

    /** The name space of the web session the current thread serves; set by the host's session handling. */
    private static final ThreadLocal<NameSpace> SESSION_NAME_SPACE = new ThreadLocal<>();

    private final Map<String, Object> values = new HashMap<>();
    private final List<NameSpace> nameSpaces = new ArrayList<>();
    private Object currentColumnRow;

    protected Calculator() {
    }

    public static Calculator createCalculator() {
        return new Calculator();
    }

    public static NameSpace getSavedSessionNameSpace() {
        return SESSION_NAME_SPACE.get();
    }

    public static void setSavedSessionNameSpace(NameSpace nameSpace) {
        if (nameSpace == null) {
            SESSION_NAME_SPACE.remove();
        } else {
            SESSION_NAME_SPACE.set(nameSpace);
        }
    }

    /** The names of the parameters ($name or ${name}) a formula refers to, in order, each once. */
    public static String[] relatedParameters(String formula) {
        Set<String> names = new LinkedHashSet<>();
        if (formula != null) {
            Matcher m = PARAMETER.matcher(stripQuoted(formula));
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Copies of the parameters with their values worked out: a value given to the calculator under the parameter's
     * name wins over the parameter's own value, and a formula value is evaluated.
     */
    public static ParameterProvider[] processParameters(Calculator calculator, ParameterProvider[] parameters) {
        if (parameters == null) {
            return new ParameterProvider[0];
        }
        ParameterProvider[] result = new ParameterProvider[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            ParameterProvider p = parameters[i];
            Object value = calculator == null ? null : calculator.resolveVariable(p.getName());
            if (value == null) {
                value = p.getValue();
                if (value instanceof Formula && calculator != null) {
                    value = calculator.eval((Formula) value);
                }
            }
            result[i] = new Parameter(p.getName(), value);
        }
        return result;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public void pushNameSpace(NameSpace nameSpace) {
        if (nameSpace != null) {
            nameSpaces.add(nameSpace);
        }
    }

    public Object getCurrentColumnRow() {
        return currentColumnRow;
    }

    public void setCurrentColumnRow(Object columnRow) {
        this.currentColumnRow = columnRow;
    }

    /** The value of a variable: own values first, then pushed name spaces newest first, then the session's. */
    public Object resolveVariable(String name) {
        if (name == null) {
            return null;
        }
        String bare = name.startsWith("$") ? name.substring(1) : name;
        for (String key : new String[]{name, "$" + bare, bare}) {
            if (values.containsKey(key)) {
                return values.get(key);
            }
        }
        for (int i = nameSpaces.size() - 1; i >= 0; i--) {
            Object v = lookUp(nameSpaces.get(i), name, bare);
            if (v != null) {
                return v;
            }
        }
        NameSpace session = getSavedSessionNameSpace();
        return session == null ? null : lookUp(session, name, bare);
    }

    private Object lookUp(NameSpace nameSpace, String name, String bare) {
        Object v = nameSpace.getVariable(name, this);
        if (v == null && !name.equals(bare)) {
            v = nameSpace.getVariable(bare, this);
        }
        if (v == null) {
            v = nameSpace.getVariable("$" + bare, this);
        }
        return v;
    }

    public Object eval(Formula formula) {
        Object result = eval(formula.getContent());
        formula.setResult(result);
        return result;
    }

    /** Evaluates a formula text (a leading "=" is allowed); an unknown variable gives null. */
    public Object eval(String formula) {
        if (formula == null) {
            return null;
        }
        String text = formula.trim();
        if (text.startsWith("=")) {
            text = text.substring(1).trim();
        }
        if (text.isEmpty()) {
            return null;
        }
        List<String> terms = splitConcat(text);
        if (terms.size() == 1) {
            return term(terms.get(0));
        }
        StringBuilder sb = new StringBuilder();
        for (String t : terms) {
            Object v = term(t);
            sb.append(v == null || v == Primitive.NULL ? "" : v);
        }
        return sb.toString();
    }

    private Object term(String raw) {
        String t = raw.trim();
        if (t.length() >= 2 && (t.startsWith("\"") && t.endsWith("\"") || t.startsWith("'") && t.endsWith("'"))) {
            return t.substring(1, t.length() - 1);
        }
        if (t.startsWith("(") && t.endsWith(")")) {
            return eval(t.substring(1, t.length() - 1));
        }
        if (NUMBER.matcher(t).matches()) {
            return t.contains(".") || t.contains("e") || t.contains("E") ? (Object) Double.valueOf(t) : (Object) toInteger(t);
        }
        String upper = t.toUpperCase();
        if ("NOFILTER".equals(upper) || "NOFILTER()".equals(upper)) {
            return Primitive.NOFILTER;
        }
        if ("TRUE".equals(upper) || "FALSE".equals(upper)) {
            return Boolean.valueOf(upper);
        }
        if ("NULL".equals(upper)) {
            return Primitive.NULL;
        }
        String name = t.startsWith("${") && t.endsWith("}") ? t.substring(2, t.length() - 1) : t;
        if (!VARIABLE.matcher(name).matches()) {
            throw new IllegalArgumentException("the stand-in calculator can not evaluate \"" + raw + "\"");
        }
        Object value = resolveVariable(name);
        if (value instanceof Formula) {
            return eval((Formula) value);
        }
        return value;
    }

    private static Number toInteger(String t) {
        long l = Long.parseLong(t.startsWith("+") ? t.substring(1) : t);
        return l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ? (Number) (int) l : (Number) l;
    }

    /** Splits on "&" outside quotes and brackets. */
    private static List<String> splitConcat(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        char quote = 0;
        int from = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '(') {
                depth++;
            } else if (c == ')') {
                depth--;
            } else if (c == '&' && depth == 0) {
                parts.add(text.substring(from, i));
                from = i + 1;
            }
        }
        parts.add(text.substring(from));
        return parts;
    }

    private static String stripQuoted(String text) {
        return text.replaceAll("\"[^\"]*\"", "\"\"");
    }
}
