/*
 * Rewrites a formula so that each distinct ${name} placeholder becomes a generated id, then parses
 * the result to find where each id occurs. The constructor runs the whole pipeline once: an
 * equals-sign pre-treatment, placeholder substitution into formula and nameMap, a parse with
 * VariableUsedCheckVisitor that fills variableUsedInfo, and then two clean-up steps. Ids found
 * inside string constants are written back into formula as field names, and nameMap is cut down to
 * the ids that the parser saw as variable nodes.
 */
package com.solberix.common.impl.cell.formula;

import com.solberix.api.criterion.visitor.formula.FormulaParserUtils;
import com.solberix.base.utils.DirectFormulaUtils;
import com.solberix.expression.api.Expressions;
import com.solberix.expression.api.parse.ExpressionParser;
import com.solberix.expression.impl.exception.ExpressionParseException;
import com.solberix.spider.utils.FieldIdUtils;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DirectFormulaExtractHelper {
    private String formula;
    private Map<String, String> nameMap;
    private VariableUsedInfo variableUsedInfo;
    /**
     * Matches ${, then any run of characters other than }, then }, so a name cannot contain } and
     * ${} matches with an empty name.
     */
    private Pattern pat = Pattern.compile("\\$[\\{][^\\}]*[\\}]");


    public DirectFormulaExtractHelper(String formula) {
        extractFormula(preTreat(formula));
    }

    private String preTreat(String formula) {
        return DirectFormulaUtils.replaceEqualSign(formula);
    }

    /**
     * Order matters: updateFormula looks up ids that appear only in string constants, and
     * updateNameMap then removes exactly those, so swapping the last two steps would hand
     * updateFormula null names.
     */
    private void extractFormula(String oldFormula) {
        parseFormula(oldFormula);
        parseVariableUsedInfo();
        updateFormula();
        updateNameMap();
    }

    /**
     * Each such id is replaced everywhere in the formula with its nameMap value, which becomes a
     * field name when the value is a direct field id.
     */
    private void updateFormula() {
        String noVarInStringFormula = formula;
        for (String var : variableUsedInfo.getVarsInStringConstant()) {
            String fieldName = getFieldNameWhenDirectFieldId(nameMap.get(var));
            noVarInStringFormula = noVarInStringFormula.replace(var, fieldName);
        }
        formula = noVarInStringFormula;
    }

    /**
     * Falls back to the value itself when it is not a direct field id or when FieldIdUtils returns
     * an empty name.
     */
    private String getFieldNameWhenDirectFieldId(String fieldId) {
        if (!isDirectFieldId(fieldId)) {
            return fieldId;
        }
        String fieldName = FieldIdUtils.getFieldNameFromRealFieldId(fieldId);
        return StringUtils.isEmpty(fieldName) ? fieldId : fieldName;
    }

    /**
     * A value counts only if it is non-empty and contains an underscore; a plain name without one
     * is kept as is.
     */
    private boolean isDirectFieldId(String fieldId) {
        return !StringUtils.isEmpty(fieldId) && fieldId.contains("_");
    }

    /**
     * Iterating over a copy of the keys lets entries be removed from nameMap without breaking the
     * loop.
     */
    private void updateNameMap() {
        Set<String> keySet = new HashSet<>(nameMap.keySet());
        for (String key : keySet) {
            if (!variableUsedInfo.getUsedVariableSet().contains(key)) {
                nameMap.remove(key);
            }
        }
    }


    private void parseFormula(String oldFormula) {
        formula = oldFormula;
        // 匹配${name}格式的变量并替换为生成的id，nameMap的key为该id，value为原变量名
        nameMap = new HashMap<>();
        Matcher matcher = pat.matcher(formula);
        int id = 0;
        // The matcher scans the original text, so replacements made in formula do not shift later
        // matches; for ${a}+${b}+${a}, ids 0 and 1 are made and the third match is skipped as
        // already mapped.
        while (matcher.find()) {
            String matchStr = matcher.group(0);
            // 去除外壳
            matchStr = matchStr.substring(2, matchStr.length() - 1);
            // String.replace swaps every occurrence at once, which is why a name already in the
            // map needs no second id.
            if (!nameMap.values().contains(matchStr)) {
                String replacement = FormulaParserUtils.makeId(id);
                formula = formula.replace("${" + matchStr + "}", replacement);
                nameMap.put(replacement, matchStr);
                id++;
            }
        }
    }

    /**
     * If parsing fails, the error is logged and the empty info is kept, so updateFormula changes
     * nothing and updateNameMap empties nameMap.
     */
    private void parseVariableUsedInfo() {
        VariableUsedInfo info = new VariableUsedInfo();
        VariableUsedCheckVisitor visitor = new VariableUsedCheckVisitor(nameMap);
        ExpressionParser expressionParser = Expressions.parser(formula, new ArrayList<>(nameMap.keySet()), visitor);

        SimpleFormulaParser<Object, VariableUsedInfo> parser = new SimpleFormulaParser<>(expressionParser, visitor);
        try {
            info = parser.parse();
        } catch (ExpressionParseException e) {
            FineLoggerFactory.getLogger().error("get variable failed", e);
        }
        this.variableUsedInfo = info;
    }

    public String getFormula() {
        return formula;
    }

    public Map<String, String> getNameMap() {
        return nameMap;
    }

}
