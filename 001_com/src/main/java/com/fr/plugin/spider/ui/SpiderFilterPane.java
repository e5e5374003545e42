/*
 * Edits a filter over a table's columns and converts it to and from a flat list of
 * TableDataCondition beans. setColumnNames must run first: it records each field's type and origin
 * name under its display name and gives the inherited pane its column choices. update reads the
 * edited Condition tree and flattens it depth-first into one bean per leaf, while populate
 * rebuilds either a single CommonCondition or a ListCondition from saved beans. getParameterNames
 * walks the same tree to collect parameter names from the compare values.
 */
package com.fr.plugin.spider.ui;

import com.fr.base.Formula;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.condition.ListCondition;
import com.fr.data.core.Compare;
import com.fr.general.data.Condition;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.util.CompareValueType;
import com.fr.plugin.spider.util.SpiderOperatorUtil;
import com.fr.stable.ParameterProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpiderFilterPane extends SpiderDSColumnConditionPane {
    /**
     * Maps each display column name to the field's type code. The map is untyped, so the code is
     * read back through String.valueOf and then parsed to an int.
     */
    private Map columnMap = new HashMap();
    /**
     * Maps each display column name to the field's origin column name, which is copied into every
     * saved condition.
     */
    private Map<String, String> aliasMap = new HashMap<String, String>();

    public SpiderFilterPane() {
        this.setBorder(null);
        // Hides the inherited condition-type selector, so only the column conditions are edited.
        conditonTypePane.setVisible(false);
    }

    /**
     * Entries from earlier calls stay in both maps; a repeated column name keeps the type and
     * origin name of the last field with that name.
     */
    public void setColumnNames(List<TableDataField> fields) {

        for (int i = 0; i < fields.size(); i++) {
            String columnName = fields.get(i).getColumnName();
            String originName = fields.get(i).getOriginColumnName();
            columnMap.put(columnName, fields.get(i).getType());
            aliasMap.put(columnName, originName);
        }
        populateColumns(columnMap);
    }

    public Condition updateBean() {
        return super.updateBean();
    }

    public List<TableDataCondition> update() {
        Condition condition = updateBean();
        List<TableDataCondition> conditionList = new ArrayList<TableDataCondition>();
        // -1 is the join given to a lone CommonCondition that is not wrapped in a list; leaves
        // inside a ListCondition take their own JoinCondition's join instead.
        addCondition(condition, conditionList, -1);
        return conditionList;
    }

    /**
     * The recursion flattens nested ListConditions in order, so a tree shaped [a, [b, c]] yields
     * beans a, b, c. A condition that is neither a list nor a common condition adds nothing.
     */
    private void addCondition(Condition condition, List<TableDataCondition> conditionList, int join) {
        if (condition instanceof ListCondition) {
            ListCondition listCondition = (ListCondition) condition;
            int len = listCondition.getJoinConditionCount();
            for (int i = 0; i < len; i++) {
                JoinCondition joinCondition = listCondition.getJoinCondition(i);
                addCondition(joinCondition.getCondition(), conditionList, joinCondition.getJoin());
            }
        } else if (condition instanceof CommonCondition) {
            addSpiderCondition(conditionList, (CommonCondition) condition, join);
        }
    }


    public List<String> getParameterNames() {
        List<String> parameterList = new ArrayList<String>();
        Condition condition = updateBean();
        addCondition4Parameter(condition, parameterList);
        return parameterList;
    }

    /**
     * Only leaves contribute: a ParameterProvider value adds its name, a Formula value is handed
     * to SpiderOperatorUtil to add what it finds, and any other value adds nothing. The same name
     * can be added more than once.
     */
    private void addCondition4Parameter(Condition condition, List<String> parameterList) {
        if (condition instanceof ListCondition) {
            ListCondition listCondition = (ListCondition) condition;
            int len = listCondition.getJoinConditionCount();
            for (int i = 0; i < len; i++) {
                JoinCondition joinCondition = listCondition.getJoinCondition(i);

                addCondition4Parameter(joinCondition.getCondition(), parameterList);
            }
        } else if (condition instanceof CommonCondition) {
            CommonCondition commonCondition = (CommonCondition) condition;
            Compare compare = commonCondition.getCompare();
            if (compare.getValue() instanceof ParameterProvider) {

                parameterList.add(((ParameterProvider) compare.getValue()).getName());

            } else if (compare.getValue() instanceof Formula) {
                Formula formula = (Formula) compare.getValue();

                SpiderOperatorUtil.evalFormulaParameter(parameterList, formula);
            }
        }
    }

    public int getBaseline(int width, int height) {

        return super.getBaseline(width, height);
    }


    /**
     * The column must be known from setColumnNames, because its type is looked up by name and
     * parsed as an int. The compare value is classified by CompareValueType and stored as a string
     * together with that type's int code, so populate can convert it back.
     */
    private void addSpiderCondition(List<TableDataCondition> conditionList, CommonCondition commonCondition, int joinType) {
        String columnName = commonCondition.getColumnName();
        String originColumnName = aliasMap.get(columnName);
        Compare compare = commonCondition.getCompare();
        int op = compare.getOp();
        CompareValueType valueType = CompareValueType.parse(compare.getValue());
        String value = valueType.parseString(compare.getValue());
        int columnType = Integer.parseInt(String.valueOf(columnMap.get(columnName)));
        conditionList.add(new TableDataCondition(columnName, originColumnName, joinType, value, op, columnType, valueType.toInt()));
    }

    public void populate(List<TableDataCondition> conditionList) {
        // One bean becomes a bare CommonCondition, and its join type is not used. More than one
        // bean becomes a ListCondition with one JoinCondition each, and an empty list clears the
        // pane through populateBean(null).
        if (conditionList.size() == 1) {
            CommonCondition commonCondition = new CommonCondition();
            commonCondition.setColumnName(conditionList.get(0).getColumnName());
            Compare compare = new Compare();
            compare.setOp(conditionList.get(0).getCompare());
            Object value = SpiderOperatorUtil.convertType2Object(conditionList.get(0).getValueType(), conditionList.get(0).getValue());
            compare.setValue(value);
            commonCondition.setCompare(compare);
            populateBean(commonCondition);

        } else if (conditionList.size() > 1) {
            ListCondition listCondition = new ListCondition();

            for (int i = 0; i < conditionList.size(); i++) {
                TableDataCondition dataCondition = conditionList.get(i);
                int joinType = dataCondition.getJoinType();
                CommonCondition commonCondition = new CommonCondition();
                commonCondition.setColumnName(dataCondition.getColumnName());
                Compare compare = new Compare();
                compare.setOp(dataCondition.getCompare());
                compare.setValue(SpiderOperatorUtil.convertType2Object(dataCondition.getValueType(), dataCondition.getValue()));
                commonCondition.setCompare(compare);
                JoinCondition joinCondition = new JoinCondition();
                joinCondition.setJoin(joinType);
                joinCondition.setCondition(commonCondition);
                listCondition.addJoinCondition(joinCondition);
            }
            populateBean(listCondition);
        } else {
            populateBean(null);
        }
    }

    public void populateBean(Condition condition) {
        super.populateBean(condition);
    }


    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Filter_Condition");
    }

}
