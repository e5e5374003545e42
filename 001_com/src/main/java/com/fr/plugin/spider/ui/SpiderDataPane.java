/*
 * Shows one table as a check-box tree whose root is the table name and whose children are its
 * columns, one node per field. populate checks the children whose names appear in the given
 * fields. update reads the checked children back and resolves each name to the field kept from the
 * constructor. Subclasses can override createModel, which must assign tree, since the constructor
 * uses it straight after.
 */
package com.fr.plugin.spider.ui;

import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icombobox.icombotree.CheckBoxTreeCellRenderer;
import com.fr.design.gui.icombobox.icombotree.CheckBoxTreeNode;
import com.fr.design.gui.icombobox.icombotree.CheckBoxTreeNodeSelectionListener;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.spider.beans.TableDataField;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;

/*
* Spider数据表数据组件的选择框
* 选择表对应的列
* */
public class SpiderDataPane extends BasicPane {

    /**
     * Stays null after the no-argument constructor until createModel assigns it.
     */
    protected JTree tree;
    /**
     * A copy of the constructor's fields, used to map a checked node's name back to its field.
     */
    private List<TableDataField> dataFields = new ArrayList<TableDataField>();

    public SpiderDataPane() {

    }

    public SpiderDataPane(String tableName, List<TableDataField> fields) {
        this.setLayout(new BorderLayout());
        CheckBoxTreeNode tableNode = new CheckBoxTreeNode(tableName);
        // createModel has to run before the listener and renderer lines, because it is what
        // creates tree.
        createModel(tableNode, fields);
        tree.addMouseListener(new CheckBoxTreeNodeSelectionListener());
        tree.setCellRenderer(new CheckBoxTreeCellRenderer());
        tree.setShowsRootHandles(true);
        JScrollPane localJScrollPane = new JScrollPane(tree);
        this.add(localJScrollPane, BorderLayout.CENTER);
        dataFields.addAll(fields);
    }


    /**
     * 子类不同的行为 可以重写
     */
    public void createModel(CheckBoxTreeNode tableNode, List<TableDataField> fields) {
        for (int i = 0; i < fields.size(); i++) {
            CheckBoxTreeNode fieldNode = new CheckBoxTreeNode(fields.get(i).getColumnName());
            tableNode.add(fieldNode);
        }
        tree = new JTree(tableNode);
    }

    public void populate(List<TableDataField> fields) {
        // An empty list returns at once and leaves the current checks untouched.
        if (fields.isEmpty()) {
            return;
        }
        List<String> valueList = new ArrayList<String>();
        for (int i = 0; i < fields.size(); i++) {
            valueList.add(fields.get(i).getColumnName());
        }
        CheckBoxTreeNode rootNode = (CheckBoxTreeNode) tree.getModel().getRoot();
        setTree(valueList, rootNode);
    }

    public List<TableDataField> update() {
        return getLeafSelectedValue();
    }

    /**
     * 从特定列表树中选择特定值选中
     */
    public void setTree(List<String> leafValues, CheckBoxTreeNode rootNode) {
        // Only direct children are visited, and they are only ever set to checked; nodes not in
        // leafValues keep whatever state they had.
        for (int i = 0; i < rootNode.getChildCount(); i++) {
            CheckBoxTreeNode child = (CheckBoxTreeNode) rootNode.getChildAt(i);

            if (leafValues.contains(child.toString())) {
                child.setSelected(true);
            }
        }
    }

    private List<TableDataField> getLeafSelectedValue() {
        List<TableDataField> fieldList = new ArrayList<TableDataField>();
        // Returns an empty list when no tree was built, as after the no-argument constructor.
        if (tree == null) {
            return fieldList;
        }

        if (tree.getModel() != null) {
            CheckBoxTreeNode rootNode = (CheckBoxTreeNode) tree.getModel().getRoot();
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                CheckBoxTreeNode child = (CheckBoxTreeNode) rootNode.getChildAt(i);
                if (child.isSelected()) {
                    String fieldName = child.toString();
                    TableDataField dataGroup = getFieldByName(fieldName);
                    // Returns new TableDataField objects built from the stored column name, origin
                    // name and type with false as the last flag, not the stored objects
                    // themselves.
                    fieldList.add(new TableDataField(dataGroup.getColumnName(), dataGroup.getOriginColumnName(), dataGroup.getType(), false));
                }
            }
        }
        return fieldList;
    }

    private TableDataField getFieldByName(String fieldName) {
        // The first field with a matching column name wins, so duplicate names resolve to the
        // earliest field; the result is null when nothing matches.
        TableDataField field = null;
        for (int i = 0; i < dataFields.size(); i++) {
            if (fieldName.equals(dataFields.get(i).getColumnName())) {
                field = dataFields.get(i);
                break;
            }
        }
        return field;
    }

    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Data");
    }

}
