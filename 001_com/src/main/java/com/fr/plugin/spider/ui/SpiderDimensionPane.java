/*
 * Dimension variant of SpiderMeasurePane whose tree has one check-box node per field column name.
 * update delegates to the parent's update with true, and checkField accepts only fields whose
 * isGroup is true.
 */
package com.fr.plugin.spider.ui;

import com.fr.design.gui.icombobox.icombotree.CheckBoxTreeNode;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.spider.beans.TableDataField;

import java.util.List;

import javax.swing.JTree;

/**
 * BI数据表维度组件的选择框
 **/
public class SpiderDimensionPane extends SpiderMeasurePane {

    public SpiderDimensionPane() {
        super();
    }

    public SpiderDimensionPane(String tableName, List<TableDataField> fields) {
        super(tableName, fields);
    }

    @Override
    public void createModel(CheckBoxTreeNode tableNode, List<TableDataField> fields) {
        for (int i = 0; i < fields.size(); i++) {
            CheckBoxTreeNode fieldNode = new CheckBoxTreeNode(fields.get(i).getColumnName());
            tableNode.add(fieldNode);
        }
        // The tree is rebuilt from tableNode, replacing any tree the pane held before.
        tree = new JTree(tableNode);
    }

    @Override
    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Dimension");
    }

    /**
     * 更新dimension
     */
    public List<TableDataField> update() {
        // Passes true to the parent's update overload instead of using the no-argument form.
        return super.update(true);
    }

    /**
     * 检查字段
     */
    @Override
    protected boolean checkField(TableDataField field) {
        return field.isGroup();
    }

}
