/*
 * Shows one summary editor for each non-group field, stacked vertically in a white scrollable
 * panel, and converts between those editors and a list of TableDataSummary objects. Callers first
 * call setFields to build the editors. They then call populate to fill the editors from saved
 * summaries by position, or update to read them back in the same order. refresh redraws the pane
 * after the set of editors changes.
 */
package com.fr.plugin.spider.ui;

import com.fr.design.dialog.BasicPane;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.layout.VerticalFlowLayout;
import com.fr.locale.InterProviderFactory;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSummary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class SpiderSummaryPane extends BasicPane {

    /**
     * Editors in display order. update and populate index into this list, so it must stay parallel
     * to the children added to jPanel.
     */
    private List<SpiderSummaryContentPane> contentPane = new ArrayList<SpiderSummaryContentPane>();
    private JPanel jPanel = new JPanel(new VerticalFlowLayout(0, 5, 5));
    private UIScrollPane jScrollPane;

    public SpiderSummaryPane() {
        // The border color is read before the background turns white, so the 8-pixel border keeps
        // the panel's default background color.
        jPanel.setBorder(BorderFactory.createLineBorder(jPanel.getBackground(), 8));
        jPanel.setBackground(Color.WHITE);
        jScrollPane = new UIScrollPane(jPanel);
        jScrollPane.setPreferredSize(new Dimension(580, 340));
        this.add(jScrollPane, BorderLayout.CENTER);
    }

    public void refresh() {
        jScrollPane.validate();
        jScrollPane.repaint();
    }

    public void setFields(List<TableDataField> fieldList) {
        contentPane.clear();
        // Both the list and the panel are cleared, so repeated calls replace the editors rather
        // than append to them. Nothing is redrawn here; refresh does that.
        jPanel.removeAll();
        for (TableDataField field : fieldList) {
            if (!field.isGroup()) {
                SpiderSummaryContentPane summaryContentPane = new SpiderSummaryContentPane(field);
                jPanel.add(summaryContentPane);
                contentPane.add(summaryContentPane);
            }
        }
    }

    public List<TableDataSummary> update() {
        List<TableDataSummary> spiderColumnSummaryList = new ArrayList<TableDataSummary>();
        for (int i = 0; i < contentPane.size(); i++) {
            TableDataSummary columnSummary = contentPane.get(i).update();
            spiderColumnSummaryList.add(columnSummary);
        }
        return spiderColumnSummaryList;
    }

    /**
     * Matches summaries to editors by index. The list may not be longer than the set of editors
     * built by setFields, or get throws IndexOutOfBoundsException. Editors beyond the list's
     * length are left untouched.
     */
    public void populate(List<TableDataSummary> spiderColumnSummaryList) {
        for (int i = 0; i < spiderColumnSummaryList.size(); i++) {
            TableDataSummary columnSummary = spiderColumnSummaryList.get(i);
            contentPane.get(i).populate(columnSummary);
        }
    }

    @Override
    protected String title4PopupWindow() {
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Summary");
    }

}
