/*
 * Shows a table's numeric fields as check boxes under one root node and turns the checked ones
 * into TableDataField beans. The constructor builds the tree through createModel and keeps every
 * given field in measureFields for lookups by name. populate checks the leaves named by non-group
 * fields, and ashTree tells the renderer which names to grey out. update returns checked leaves
 * that are neither greyed out nor missing from measureFields. clear and restore swap measureFields
 * with a cached copy, so update yields nothing between those two calls.
 */
package com.fr.plugin.spider.ui;

import com.solberix.constant.Type;
import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icombobox.icombotree.CheckBoxTreeNode;
import com.fr.design.gui.icombobox.icombotree.CheckBoxTreeNodeSelectionListener;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.spider.beans.TableDataField;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;

public class SpiderMeasurePane extends BasicPane{

    protected JTree tree;

    /**
     * Holds every field passed to the constructor, numeric or not; getFieldByName searches it to
     * rebuild beans from leaf names.
     */
    private List<TableDataField> measureFields = new ArrayList<TableDataField>();
    /**
     * Copy of measureFields saved by clear and put back by restore.
     */
    private List<TableDataField> cacheFiled = new ArrayList<TableDataField>();

    private SpiderTreeCellRenderer renderer;

    /**
     * Builds no tree and no renderer, so getLeafSelectedValue returns an empty list for a pane
     * made this way.
     */
    public SpiderMeasurePane() {
    }

    public SpiderMeasurePane(String tableName, List<TableDataField> fields) {
        this.setLayout(new BorderLayout());

        CheckBoxTreeNode tableNode = new CheckBoxTreeNode(tableName);

        // Must come before the listener and renderer lines, because createModel is what assigns
        // tree.
        createModel(tableNode, fields);

        tree.addMouseListener(new CheckBoxTreeNodeSelectionListener());
        tree.setCellRenderer(renderer = new SpiderTreeCellRenderer());
        tree.setShowsRootHandles(true);
        JScrollPane scrollPane = new JScrollPane(tree);
        this.add(scrollPane, "Center");

        measureFields.addAll(fields);

    }

    public void createModel(CheckBoxTreeNode tableNode, List<TableDataField> fields) {
        for (int i = 0; i < fields.size(); i++) {
            // Only Int, Decimal, Double, Float and Long fields get a leaf; fields of other types
            // are left out of the tree. Each call replaces tree with a new JTree.
            Type type = Type.fromInt(fields.get(i).getType());
            if (Type.Int.equals(type) || Type.Decimal.equals(type) || Type.Double.equals(type) || Type.Float.equals(type) || Type.Long.equals(type)) {
                CheckBoxTreeNode fieldNode = new CheckBoxTreeNode(fields.get(i).getColumnName());
                tableNode.add(fieldNode);
            }
        }
        tree = new JTree(tableNode);

    }

    /**
     * An empty list returns at once without touching the tree.
     */
    public void populate(List<TableDataField> fields) {
        if (fields.isEmpty()) {
            return;
        }
        List<String> valueList = new ArrayList<String>();
        for (TableDataField field : fields) {
            if (checkField(field)) {
                valueList.add(field.getColumnName());
            }
        }
        CheckBoxTreeNode rootNode = (CheckBoxTreeNode) tree.getModel().getRoot();

        setTree(valueList, rootNode);
    }

    protected boolean checkField(TableDataField field) {
        return !field.isGroup();
    }

    public List<TableDataField> update(boolean isGroup) {

        return getLeafSelectedValue(isGroup);
    }

    /**
     * Only direct children of the root are matched, by their display text. Matching leaves are
     * checked, but leaves that are already checked are never unchecked here.
     */
    public void setTree(List<String> leafValues, CheckBoxTreeNode rootNode) {
        for (int i = 0; i < rootNode.getChildCount(); i++) {
            CheckBoxTreeNode child = (CheckBoxTreeNode) rootNode.getChildAt(i);
            if (leafValues.contains(child.toString())) {
                child.setSelected(true);
            }
        }
    }

    public void ashTree(List<TableDataField> fields) {
        if (tree == null || tree.getModel() == null) {
            return;
        }

        List<String> fieldNames = new ArrayList<String>();
        for (TableDataField dataField : fields) {
            fieldNames.add(dataField.getColumnName());
        }

        renderer.setAshList(fieldNames);
    }

    private List<TableDataField> getLeafSelectedValue(boolean isGroup) {
        List<TableDataField> fieldList = new ArrayList<TableDataField>();
        if (tree == null) {
            return fieldList;
        }

        if (tree.getModel() != null) {
            CheckBoxTreeNode rootNode = (CheckBoxTreeNode) tree.getModel().getRoot();

            for (int i = 0; i < rootNode.getChildCount(); i++) {
                CheckBoxTreeNode child = (CheckBoxTreeNode) rootNode.getChildAt(i);
                if (child.isSelected()) {
                    String fieldName = child.toString();
                    // Names in the renderer's ash list are skipped even when they are checked.
                    if (!renderer.getAshList().contains(fieldName)) {
                        TableDataField dataGroup = getFieldByName(fieldName);
                        if (dataGroup != null) {
                            // The new bean copies the name, origin name and type, and takes its
                            // group flag from the caller.
                            fieldList.add(new TableDataField(dataGroup.getColumnName(), dataGroup.getOriginColumnName(), dataGroup.getType(), isGroup));
                        }
                    }
                }
            }
        }
        return fieldList;
    }

    private TableDataField getFieldByName(String fieldName) {
        TableDataField field = null;
        for (int i = 0; i < measureFields.size(); i++) {
            if (fieldName.equals(measureFields.get(i).getColumnName())) {
                field = measureFields.get(i);
                break;
            }
        }
        return field;
    }

    /**
     * Runs only when measureFields has entries, so a second clear in a row keeps the first cache.
     */
    public void clear() {
        if (!measureFields.isEmpty()) {
            cacheFiled = new ArrayList<TableDataField>(measureFields);
            measureFields.clear();
        }
    }

    public void restore() {
        if (!cacheFiled.isEmpty()) {
            measureFields = new ArrayList<TableDataField>(cacheFiled);
            cacheFiled.clear();
        }
    }

    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Measure");
    }
}
