/*
 * Edits filter conditions on Spider table columns, built from a map of column name to numeric
 * column type. populateColumns stores that map, turns its keys into display names, refills the
 * column combo of the inner CommonConditionPane, and reselects the column of the condition
 * selected in the tree. Picking a column in the inner pane reloads the operator combo with the
 * codes allowed for that column's type. updateBean then packs the column, operator and editor
 * value into a CommonCondition, and the same display names also feed the formula pane's variable
 * list.
 */
package com.fr.plugin.spider.ui;

import com.solberix.constant.Type;
import com.fr.data.condition.CommonCondition;
import com.fr.data.condition.JoinCondition;
import com.fr.data.core.Compare;
import com.fr.design.beans.BasicBeanPane;
import com.fr.design.condition.LiteConditionPane;
import com.fr.design.editor.ValueEditorPane;
import com.fr.design.editor.ValueEditorPaneFactory;
import com.fr.design.formula.CustomVariableResolver;
import com.fr.design.formula.VariableResolver;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icombobox.UIComboBoxRenderer;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itree.refreshabletree.ExpandMutableTreeNode;
import com.fr.design.i18n.Toolkit;
import com.fr.design.layout.FRGUIPaneFactory;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.general.GeneralUtils;
import com.fr.general.data.Condition;
import com.fr.stable.ArrayUtils;
import com.fr.stable.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

/**
 * biplatform的条件过滤界面
 **/
public class SpiderDSColumnConditionPane extends LiteConditionPane<CommonCondition>{
    /**
     * Maps column name to type code; the values must be Integers comparable with Type.toInt(),
     * because the operator listener unboxes them.
     */
    private Map columnMap = new HashMap();
    /**
     * Holds the column names shown in the combo and offered as formula variables; it stays empty
     * until populateColumns runs.
     */
    private String[] displayNames = ArrayUtils.EMPTY_STRING_ARRAY;

    @Override
    protected BasicBeanPane<CommonCondition> createUnFormulaConditionPane() {
        return new CommonConditionPane();
    }

    @Override
    protected VariableResolver variableResolver4FormulaPane() {
        // Built from displayNames when called, so it offers the columns passed to the latest
        // populateColumns.
        return new CustomVariableResolver(displayNames, false);
    }

    public Map getColumnMap() {
        return columnMap;
    }

    /**
     * @param columnMap 字段名与类型map
     */
    public void setColumnMap(Map columnMap) {
        this.columnMap = columnMap;
    }

    public void populateColumns(Map columnMap) {
        CommonConditionPane ccp = (CommonConditionPane) this.defaultConditionPane;
        setColumnMap(columnMap);
        //获得当前级别的所有维度
        Object[] keyArray = columnMap.keySet().toArray();
        String[] keyNames = new String[keyArray.length];
        for (int i = 0; i < keyArray.length; i++) {
            keyNames[i] = GeneralUtils.objectToString(keyArray[i]);
        }

        this.displayNames = keyNames;
        // With no columns the combo is emptied too, so it never offers a column missing from the map.
        ccp.setKeyColumns(this.displayNames);
        //如果选中一个Treenode，则显示对应的字段名
        TreePath selectedTreePath = this.conditionsTree.getSelectionPath();
        if (selectedTreePath != null) {
            ExpandMutableTreeNode selectedTreeNode = (ExpandMutableTreeNode) selectedTreePath.getLastPathComponent();
            JoinCondition joinCondition = (JoinCondition) selectedTreeNode.getUserObject();
            Condition liteCondition = joinCondition.getCondition();
            if (liteCondition instanceof CommonCondition) {
                CommonCondition commonCondition = (CommonCondition) liteCondition;
                String columnName = commonCondition.getColumnName();
                ccp.keyColumnComboBox.setSelectedItem(columnName);
            }
        }
    }

    protected class CommonConditionPane extends BasicBeanPane<CommonCondition> {

        private com.fr.design.gui.icombobox.UIComboBox keyColumnComboBox;
        private com.fr.design.gui.icombobox.UIComboBox conditionOPComboBox;
        private ValueEditorPane conditionValuePane;

        /**
         * Operator codes for each column type, rendered as text by Compare.operator2String; the
         * listener picks one of these arrays by the selected column's type.
         */
        private final int[] BIStringOperators = new int[]{15, 14, 13, 12, 11, 10, 6, 7, 8, 9};
        private final int[] BINumberOperators = new int[]{0, 1, 2, 3, 4, 5, 14, 15};
        private final int[] BIBoolOperators = new int[]{0, 1};
        private final int[] BITimeOperators = new int[]{0, 1, 2, 4, 14, 15};

        CommonConditionPane() {
            initComponents();
        }

        protected ValueEditorPane createValueEditorPane() {
            return ValueEditorPaneFactory.createNoCRNoColumnValueEditorPane();
        }

        /**
         * Clearing the selection before choosing index 0 turns that choice into a selection
         * change, so the item listener fires and loads the operators for the first column. An
         * empty array leaves no column selected and the operator list unchanged.
         */
        public void setKeyColumns(String[] displayName) {
            keyColumnComboBox.setModel(new DefaultComboBoxModel(displayName));
            keyColumnComboBox.setSelectedItem(null);
            if (displayName.length > 0) {
                keyColumnComboBox.setSelectedIndex(0);
            }
        }

        protected void initComponents() {
            setLayout(FRGUIPaneFactory.createBorderLayout());

            keyColumnComboBox = new UIComboBox();
            conditionOPComboBox = new UIComboBox(new DefaultComboBoxModel());
            final DefaultComboBoxModel opComboBoxModel = (DefaultComboBoxModel) conditionOPComboBox.getModel();
            keyColumnComboBox.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The listener runs for both deselect and select events; when no item is
                    // selected it leaves the operator list as it is.
                    int[] operators = ArrayUtils.EMPTY_INT_ARRAY;
                    Object selectItem = keyColumnComboBox.getSelectedItem();
                    if (selectItem != null) {
                        int type = (Integer) columnMap.get(selectItem);
                        // Any type code that is not one of the number, time or string types falls
                        // through to the boolean operator set.
                        if (type == Type.Int.toInt() ||
                                type == Type.Decimal.toInt() ||
                                type == Type.Double.toInt() ||
                                type == Type.Float.toInt() ||
                                type == Type.Long.toInt()) {
                            operators = BINumberOperators;
                        } else if (type == Type.Time.toInt() ||
                                type == Type.Timestamp.toInt() ||
                                type == Type.Date.toInt()
                                ) {
                            operators = BITimeOperators;
                        } else if (type == Type.String.toInt()) {
                            operators = BIStringOperators;
                        } else {
                            operators = BIBoolOperators;
                        }
                        // The model is cleared and then refilled in order, so the first operator
                        // of the new set becomes the selection.
                        opComboBoxModel.removeAllElements();
                        //重新载入比较符号下拉框。
                        for (int i = 0; i < operators.length; i++) {
                            opComboBoxModel.addElement(new Integer(operators[i]));
                        }
                    }
                }
            });

            conditionOPComboBox.setRenderer(new UIComboBoxRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    // Items are Integer codes; only these are turned into operator text, and
                    // anything else keeps the default rendering.
                    if (value instanceof Integer) {
                        setText(Compare.operator2String(((Integer) value).intValue()));
                    }
                    return this;
                }
            });

            conditionValuePane = createValueEditorPane();

            keyColumnComboBox.setPreferredSize(new Dimension(175, keyColumnComboBox.getPreferredSize().height));
            conditionOPComboBox.setPreferredSize(new Dimension(80, 20));

            javax.swing.JPanel leftPanel;
            Component[][] components = {
                    {new UILabel(Toolkit.i18nText("Fine-Design_Basic_Utils_Available_Columns") + ":"), new UILabel(Toolkit.i18nText("Fine-Design_Report_ConditionB_Operator") + ":"), new UILabel()},
                    {keyColumnComboBox, conditionOPComboBox, conditionValuePane}
            };
            // In TableLayout sizes, -2.0 means preferred size and -1.0 fills the rest, so the
            // value editor takes the remaining width.
            double p = -2.0;
            double[] rowSize = {p, p};
            double[] columnSize = {p, p, -1.0};
            leftPanel = TableLayoutHelper.createTableLayoutPane(components, rowSize, columnSize);

            add(leftPanel, BorderLayout.CENTER);
        }

        @Override
        public CommonCondition updateBean() {
            Object value = conditionValuePane.update();
            String columnName = GeneralUtils.objectToString(keyColumnComboBox.getSelectedItem());
            // The operator combo holds Integer codes, so its selection is unboxed into the Compare
            // operator alongside the editor value.
            return new CommonCondition(columnName, -1, new Compare(((Integer) conditionOPComboBox.getSelectedItem()).intValue(), value));
        }

        @Override
        public void populateBean(CommonCondition condition) {
            String selectionColumn = condition.getColumnName();
            // Rebuilds the column combo from the current displayNames first, so the pane shows the
            // latest columns even when the condition names none; this also loads the operators for
            // the first column before the saved column is chosen.
            setKeyColumns(displayNames);
            if (StringUtils.isNotEmpty(selectionColumn)) {
                keyColumnComboBox.setSelectedItem(selectionColumn);
            }
            Compare compare = condition.getCompare();
            // Without a Compare only the column is restored, and the operator and value stay as
            // the column change left them.
            if (compare == null) {
                return;
            }
            // Selecting a new Integer works because the combo matches items by equals, so it finds
            // the equal code already in the model.
            conditionOPComboBox.setSelectedItem(new Integer(compare.getOp()));
            Object value = compare.getValue();
            conditionValuePane.populate(value);

        }

        protected String title4PopupWindow() {
            return " ";
        }

        @Override
        public void checkValid() throws Exception {
            // Resets the operator to the first entry and the value editor to an empty string; the
            // method itself throws nothing.
            conditionOPComboBox.setSelectedIndex(0);
            conditionValuePane.populate("");
        }
    }
}
