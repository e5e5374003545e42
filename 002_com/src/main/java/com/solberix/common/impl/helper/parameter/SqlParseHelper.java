package com.solberix.common.impl.helper.parameter;

import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the parameters of a data set's SQL: each ${name} is replaced by the text of the
 * parameter's value (empty when the parameter is unknown or has no value), as the report
 * platform does for its SQL data sets.
 */
public class SqlParseHelper {
    /**
     * Spaces around the name are trimmed, so "${ id }" looks up "id". A name ends at the first
     * "}", so it cannot contain one.
     */
    private static final Pattern PARAMETER = Pattern.compile("\\$\\{\\s*([^}]*?)\\s*}");

    public static String parseSqlParameter(String sql, List<ParameterBean> parameters) {
        // A null SQL stays null; a null parameter list leaves every placeholder empty.
        if (sql == null) {
            return null;
        }
        Map<String, Object> values = new HashMap<>();
        if (parameters != null) {
            for (ParameterBean parameter : parameters) {
                if (parameter != null && parameter.getName() != null) {
                    // A later parameter with the same name replaces an earlier one. A null value
                    // is kept and fills in as empty text.
                    values.put(parameter.getName(), parameter.getValue());
                }
            }
        }
        Matcher matcher = PARAMETER.matcher(sql);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            Object value = values.get(matcher.group(1));
            // quoteReplacement keeps "$" and "\" in a value literal; appendReplacement would
            // otherwise read them as group references.
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
