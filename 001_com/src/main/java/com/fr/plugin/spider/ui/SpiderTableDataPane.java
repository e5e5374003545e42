/*
 * Builds the designer's editing pane for a Spider table data set. The user picks a business
 * package, then one of its tables, then a group or detail type; each part (measures, dimensions,
 * summary, order, filter, data columns) is set in its own dialog and echoed as read-only text in
 * SQL-styled panes. populateBean loads a SpiderTableData into the combo boxes, the shared
 * configAttr and the sub-panes, and updateBean builds a new SpiderTableData from them, writing
 * configAttr through saveGroup or saveDetail. The lastType and firstLoad flags decide when
 * switching type saves, rebuilds and repopulates the center panel. A parameter table at the bottom
 * can be rebuilt from the filter's parameter names.
 */
package com.fr.plugin.spider.ui;

import com.fr.base.Parameter;
import com.fr.design.actions.UpdateAction;
import com.fr.design.border.UIRoundedBorder;
import com.fr.design.constants.UIConstants;
import com.fr.design.data.datapane.preview.PreviewTablePane;
import com.fr.design.data.datapane.sqlpane.SQLEditPane;
import com.fr.design.data.tabledata.tabledatapane.AbstractTableDataPane;
import com.fr.design.dialog.BasicDialog;
import com.fr.design.dialog.DialogActionAdapter;
import com.fr.design.gui.ibutton.UIButton;
import com.fr.design.gui.icombobox.UIComboBox;
import com.fr.design.gui.icontainer.UIScrollPane;
import com.fr.design.gui.ilable.UILabel;
import com.fr.design.gui.itableeditorpane.ParameterTableModel;
import com.fr.design.gui.itableeditorpane.UITableEditAction;
import com.fr.design.gui.itableeditorpane.UITableEditorPane;
import com.fr.design.gui.itoolbar.UIToolbar;
import com.fr.design.layout.TableLayout;
import com.fr.design.layout.TableLayoutHelper;
import com.fr.design.mainframe.DesignerContext;
import com.fr.design.menu.ShortCut;
import com.fr.design.menu.ToolBarDef;
import com.fr.design.utils.gui.GUICoreUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.IOUtils;
import com.fr.general.data.Condition;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.spider.beans.DisplayPackageName;
import com.fr.plugin.spider.beans.PackageName;
import com.fr.plugin.spider.beans.TableDataCondition;
import com.fr.plugin.spider.beans.TableDataField;
import com.fr.plugin.spider.beans.TableDataSort;
import com.fr.plugin.spider.beans.TableDataSummary;
import com.fr.plugin.spider.beans.TableName;
import com.fr.plugin.spider.data.SpiderConfigAttr;
import com.fr.plugin.spider.data.SpiderTableData;
import com.fr.plugin.spider.provider.impl.SpiderOperator;
import com.fr.plugin.spider.util.SpiderOperatorUtil;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.AssistUtils;
import com.fr.stable.ParameterProvider;
import com.fr.stable.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class SpiderTableDataPane extends AbstractTableDataPane<SpiderTableData> {
    /**
     * Read-only text echoes of each dialog's result; they are only written from dialog OK
     * handlers, populateGroup, populateDetail and clear, and their emptiness is what enables or
     * disables the filter, order and summary buttons.
     */
    private SQLEditPane measureSqlPane;
    private SQLEditPane dimensionSqlPane;
    private SQLEditPane filterSqlPane;
    private SQLEditPane summarySqlPane;
    private SQLEditPane orderSqlPane;
    private SQLEditPane dataSqlPane;

    private UIButton measureButton;
    private UIButton dimensionButton;
    private UIButton summaryButton;
    private UIButton orderButton;
    private UIButton filterButton;
    private UIButton dataButton;
    /**
     * packComboBox and typeComboBox are replaced by new instances in addNorthPane; tableComboBox
     * keeps this instance and only has its model swapped when a package is chosen.
     */
    private UIComboBox packComboBox = new UIComboBox();
    private UIComboBox tableComboBox = new UIComboBox();
    private UIComboBox typeComboBox = new UIComboBox();

    /**
     * orderPane and summaryPane live for the whole pane, while the measure, dimension, data and
     * filter panes are replaced by doTableChange every time a table is picked.
     */
    private SpiderOrderPane orderPane = new SpiderOrderPane();
    private SpiderSummaryPane summaryPane = new SpiderSummaryPane();
    private SpiderFilterPane filterPane = new SpiderFilterPane();
    private SpiderMeasurePane measurePane = new SpiderMeasurePane();
    private SpiderDimensionPane dimensionPane = new SpiderDimensionPane();
    private SpiderDataPane dataPane = new SpiderDataPane();

    private JPanel centerPane = new JPanel();
    /**
     * Holds the group and the detail settings side by side; populateBean replaces it with the
     * bean's own config object and saveGroup and saveDetail write into it.
     */
    private SpiderConfigAttr configAttr = new SpiderConfigAttr();

    /** 参数面板 **/
    private UITableEditorPane<ParameterProvider> parametersPane;

    /**
     * spider table type
     */
    private static final String[] SPIDER_TABLE_TYPE = new String[]{"GROUP", "DETAIL"};
    /**
     * Localized type text the center panel was last built for; it stays null until the first type
     * switch or populateBean, so the first refreshCenterPane always rebuilds.
     */
    private String lastType = null;
    /**
     * In group mode this holds the measure fields, in detail mode the data fields; the order
     * dialog offers exactly this list.
     */
    private List<TableDataField> measureFields = new ArrayList<TableDataField>();
    private List<TableDataField> dimensionFields = new ArrayList<TableDataField>();
    private List<TableName> tableNameList = new ArrayList<TableName>();
    /**
     * Set by populateBean when the bean is a detail table and cleared by populateGroup; saveGroup
     * consults it.
     */
    private boolean firstLoad = false;
    /**
     * Kept in a field so populateBean can detach it while it sets the type programmatically.
     */
    private ItemListener typeItemListener;

    /**
     * Order matters: initComponent must create the buttons and SQL panes before addNorthPane and
     * createCenterPane place them. The group table label is not the detail label, so the first
     * center panel built here is the five-row group layout.
     */
    public SpiderTableDataPane() {
        this.setLayout(new BorderLayout());
        initComponent();
        addNorthPane();
        centerPane.setLayout(new BorderLayout());
        centerPane.add(createCenterPane(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Group_Table")));
        this.add(centerPane, BorderLayout.CENTER);
        addParameterPane();
    }

    private void addNorthPane() {
        // Two rows by four columns: label, combo box, label, combo box; the FILL columns let both
        // combo boxes stretch.
        double[] arrayOfRow = new double[]{TableLayout.PREFERRED, TableLayout.PREFERRED};
        double[] arrayOfColumn = new double[]{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL};

        JPanel northPane = new JPanel();
        northPane.setLayout(new BorderLayout());
        northPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        northPane.add(createToolBar(), BorderLayout.NORTH);

        // Items are the parsed display texts of the type codes, in array order. The combo stays
        // disabled until a table is picked or a bean with a package is loaded.
        typeComboBox = new UIComboBox(new String[]{SpiderOperatorUtil.parseTableType(SPIDER_TABLE_TYPE[0]),
                SpiderOperatorUtil.parseTableType(SPIDER_TABLE_TYPE[1])});
        typeComboBox.removeChangeListener();
        typeComboBox.setEnabled(false);
        typeItemListener = new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                String type = (String) typeComboBox.getSelectedItem();
                // The listener can be called more than once for one change; once lastType equals
                // the new selection, later calls return early and nothing is saved or rebuilt
                // twice.
                if (AssistUtils.equals(lastType, type)) {
                    return;
                }
                // The mode being left is saved first: switching to detail stores the group dialogs
                // into configAttr and switching to group stores the detail dialogs, so
                // createCenterPane and the populate call below reload both modes from configAttr.
                if (InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Detail_Table").equals(type)) { //第一步:  切面板之前先把数据存一下
                    saveGroup();
                } else {
                    saveDetail();
                }
                centerPane.removeAll();
                centerPane.add(createCenterPane(type));//第二步:  在切面板
                centerPane.validate();
                centerPane.repaint();
                if (InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Detail_Table").equals(type)) {
                    populateDetail(); //第三步:  把数据值在加载进去
                    changeButtonStatus(true);
                } else {
                    // In group mode the filter, order and summary buttons are only enabled when
                    // measures or dimensions already have text; for example empty measures and
                    // "a,b" dimensions enable them.
                    populateGroup();
                    String measureText = measureSqlPane.getText();
                    String dimensionText = dimensionSqlPane.getText();
                    changeButtonStatus(!measureText.isEmpty() || !dimensionText.isEmpty());
                }
                lastType = type;
            }
        };
        typeComboBox.addItemListener(typeItemListener);

        // Packages are read once here; DisplayPackageName pairs each display name with its id so
        // the id can later be stored in the bean.
        PackageName[] packages = SpiderOperator.getInstance().getPackages();
        DisplayPackageName[] packageNameArray = new DisplayPackageName[packages.length];
        for (int i = 0; i < packages.length; i++) {
            packageNameArray[i] = new DisplayPackageName(packages[i].getName(), packages[i].getId());
        }
        packComboBox = new UIComboBox(packageNameArray);
        // No package starts selected, so the table list stays empty until the user or populateBean
        // picks one.
        this.packComboBox.setSelectedItem(null);
        this.packComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                DisplayPackageName displayPackageName = (DisplayPackageName) packComboBox.getSelectedItem();
                // A cleared selection (for example setSelectedItem(null)) returns here and leaves
                // tableNameList and the table model untouched.
                if (displayPackageName == null) {
                    return;
                }
                // tableNameList is the lookup that getTableName and getAliasName search, so it
                // must be refreshed before any table alias is resolved.
                tableNameList = SpiderOperator.getInstance().getAllTables(displayPackageName.getId());
                String[] tableAlias = new String[tableNameList.size()];
                for (int i = 0; i < tableNameList.size(); i++) {
                    tableAlias[i] = tableNameList.get(i).getAlias();
                }
                // The combo only holds aliases, sorted by Chinese-locale collation; the real table
                // name is looked up again through tableNameList when a table is chosen.
                Arrays.sort(tableAlias, Collator.getInstance(Locale.CHINA));
                tableComboBox.setModel(new DefaultComboBoxModel<String>(tableAlias));
                // Clearing the table selection means a new package never silently keeps an old
                // table; a null alias resolves to "" and the guard below ignores it.
                tableComboBox.setSelectedItem(null);
            }
        });

        this.tableComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                String tableAlias = (String) tableComboBox.getSelectedItem();
                String tableName = getTableName(tableAlias);
                // An empty or null name means the alias was not found in tableNameList, so no
                // field lookup is made.
                if (!"".equals(tableName) && tableName != null) {
                    List<TableDataField> tableDataFields = SpiderOperator.getInstance().getFieldInfo(tableName, "");
                    // Picking a table throws away everything configured for the previous one.
                    doTableChange(tableDataFields, tableAlias);
                }


            }
        });

        // Second row holds only the type label and combo; the two nulls leave the last two cells
        // empty.
        JPanel baseInfoPane = TableLayoutHelper.createTableLayoutPane(new Component[][]{
                new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Business_Pack")
                        + ":"), this.packComboBox, createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Table")
                        + ":"), this.tableComboBox},
                new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Type")
                        + ":"), this.typeComboBox, null, null}}
                , arrayOfRow, arrayOfColumn);
        northPane.add(baseInfoPane, BorderLayout.CENTER);
        this.add(northPane, BorderLayout.NORTH);
    }

    private void initComponent() {
        // Fetching the packages acts as a server check: on any exception an error dialog is shown
        // and the method returns before any button or SQL pane is created.
        try {
            SpiderOperator.getInstance().getPackages();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(DesignerContext.getDesignerFrame(), InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Server_Error"), null, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // All six buttons share the same localized caption and start disabled; which section they
        // open is given by the row they are placed in.
        String name = InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_setting");
        measureButton = createArrowButton(name, measureActionListener);
        dimensionButton = createArrowButton(name, dimensionActionListener);
        orderButton = createArrowButton(name, orderActionListener);
        summaryButton = createArrowButton(name, summaryActionListener);
        filterButton = createArrowButton(name, filterActionListener);
        dataButton = createArrowButton(name, dataActionListener);
        this.measureSqlPane = createSQLEditPane();
        this.dimensionSqlPane = createSQLEditPane();
        this.orderSqlPane = createSQLEditPane();
        this.summarySqlPane = createSQLEditPane();
        this.filterSqlPane = createSQLEditPane();
        this.dataSqlPane = createSQLEditPane();
    }

    /**
     * Appends each dimension field not already present (by equals) to measureFields, so the order
     * dialog in group mode offers both kinds; for example measures [a, b] and dimensions [b, c]
     * become [a, b, c]. The list is changed in place.
     */
    private void combineMeasure() {
        for (TableDataField dataField : dimensionFields) {
            if (!measureFields.contains(dataField)) {
                measureFields.add(dataField);
            }
        }
    }

    /**
     * Linear search for the first table whose alias equals the given one; returns "" when no table
     * matches.
     */
    private String getTableName(String alias) {
        for (TableName tableName : tableNameList) {
            if (ComparatorUtils.equals(tableName.getAlias(), alias)) {
                return tableName.getTableName();
            }
        }
        return "";
    }

    /**
     * Reverse of getTableName; returns "" when the real name is not in the currently loaded
     * package's table list, which makes the table combo clear its selection.
     */
    private String getAliasName(String name) {
        for (TableName tableName : tableNameList) {
            if (ComparatorUtils.equals(tableName.getTableName(), name)) {
                return tableName.getAlias();
            }
        }
        return "";
    }

    /**
     * clear runs first so no text or sort from the old table survives. The field-based panes and
     * the filter pane are rebuilt for the new table, while orderPane is only cleared and
     * summaryPane is kept. Measure, dimension and data become usable at once; filter, order and
     * summary stay disabled (set by clear) until a field dialog produces text.
     */
    private void doTableChange(List<TableDataField> fields, String tableAlias) {
        clear();
        measurePane = new SpiderMeasurePane(tableAlias, fields);
        dimensionPane = new SpiderDimensionPane(tableAlias, fields);
        dataPane = new SpiderDataPane(tableAlias, fields);
        filterPane = new SpiderFilterPane();
        filterPane.setColumnNames(fields);
        measureButton.setEnabled(true);
        dimensionButton.setEnabled(true);
        dataButton.setEnabled(true);
        typeComboBox.setEnabled(true);
    }

    /**
     * Empties every SQL echo and the sort pane and disables the dependent buttons; configAttr,
     * measureFields and dimensionFields are not touched.
     */
    private void clear() {
        orderPane.clear();
        measureSqlPane.setText("");
        dimensionSqlPane.setText("");
        orderSqlPane.setText("");
        summarySqlPane.setText("");
        filterSqlPane.setText("");
        dataSqlPane.setText("");
        changeButtonStatus(false);
    }

    /**
     * Covers only the filter, order and summary buttons; the measure, dimension and data buttons
     * are switched on in doTableChange.
     */
    private void changeButtonStatus(boolean status) {
        filterButton.setEnabled(status);
        orderButton.setEnabled(status);
        summaryButton.setEnabled(status);
    }

    /**
     * The same SQL pane and button instances are used by both layouts, so their text survives a
     * type switch; each call wraps them in fresh scroll and button panes and the old panel must be
     * removed first, which both callers do. Detail gives three rows (data, order, filter), any
     * other type five rows (measure, dimension, summary, order, filter).
     */
    private JPanel createCenterPane(String type) {
        double preferred = TableLayout.PREFERRED;
        double fill = TableLayout.FILL;
        JPanel jPanel;
        if (InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Detail_Table").equals(type)) {
            double[] arrayOfRow = new double[]{preferred, preferred, preferred};
            double[] arrayOfColumn = new double[]{preferred, fill, preferred};
            jPanel = TableLayoutHelper.createTableLayoutPane(new Component[][]{
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Data") + ":"), getSqlScrollPane(this.dataSqlPane), createButtonPane(this.dataButton)},
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Order") + ":"), getSqlScrollPane(this.orderSqlPane), createButtonPane(this.orderButton)},
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Filter_Condition") + ":"), getSqlScrollPane(this.filterSqlPane), createButtonPane(this.filterButton)}}
                    , arrayOfRow, arrayOfColumn);
            jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        } else {
            double[] arrayOfRow = new double[]{preferred, preferred, preferred, preferred, preferred};
            double[] arrayOfColumn = new double[]{preferred, fill, preferred};
            jPanel = TableLayoutHelper.createTableLayoutPane(new Component[][]{
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Measure") + ":"), getSqlScrollPane(this.measureSqlPane), createButtonPane(this.measureButton)},
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Dimension") + ":"), getSqlScrollPane(this.dimensionSqlPane), createButtonPane(this.dimensionButton)},
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Summary") + ":"), getSqlScrollPane(this.summarySqlPane), createButtonPane(this.summaryButton)},
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Order") + ":"), getSqlScrollPane(this.orderSqlPane), createButtonPane(this.orderButton)},
                    new Component[]{createLabel(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Filter_Condition") + ":"), getSqlScrollPane(this.filterSqlPane), createButtonPane(this.filterButton)}}
                    , arrayOfRow, arrayOfColumn);
            jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        }
        return jPanel;
    }

    private UILabel createLabel(String name) {
        UILabel label = new UILabel(name);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        return label;
    }

    private SQLEditPane createSQLEditPane() {
        SQLEditPane sqlEditPane = new SQLEditPane();
        // Not editable: the text is only a summary produced from dialog results and is never
        // parsed back.
        sqlEditPane.setEditable(false);
        sqlEditPane.setSyntaxEditingStyle("text/sql");
        return sqlEditPane;
    }

    private JComponent getSqlScrollPane(SQLEditPane sqlEditPane) {
        UIScrollPane scrollPane = new UIScrollPane(sqlEditPane);
        scrollPane.setBorder(new UIRoundedBorder(UIConstants.LINE_COLOR, 1, 0));
        // Preferred 540 by 60 pixels keeps every SQL row the same height in the table layout.
        scrollPane.setPreferredSize(new Dimension(540, 60));
        return scrollPane;
    }

    private UIButton createArrowButton(String name, ActionListener actionListener) {
        UIButton button = new UIButton(name);
        // Disabled at creation; doTableChange and changeButtonStatus enable them.
        button.setEnabled(false);
        button.addActionListener(actionListener);
        return button;
    }

    private JComponent createButtonPane(UIButton button) {
        // Placing the button at NORTH keeps it at the top of its cell instead of stretching to the
        // scroll pane's height.
        return GUICoreUtils.createBorderLayoutPane(new Object[]{button, BorderLayout.NORTH});
    }

    private ActionListener orderActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            String type = (String) typeComboBox.getSelectedItem();
            // Only in group mode are dimensions merged into measureFields; in detail mode
            // measureFields already holds the data fields set by populateDetail or the data
            // dialog.
            if (!InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Detail_Table").equals(type)) {
                combineMeasure();
            }
            // The sort choices are refreshed from measureFields on every opening, so fields
            // changed in other dialogs appear here.
            orderPane.addShortCuts(measureFields);
            BasicDialog dialog = orderPane.showMediumWindow(SwingUtilities.getWindowAncestor(SpiderTableDataPane.this), new DialogActionAdapter() {
                public void doOk() {
                    // The sort list is read only on OK, so cancelling leaves the order text
                    // unchanged.
                    orderSqlPane.setText(getSortText(orderPane.update()));
                }
            });
            dialog.setVisible(true);
        }
    };

    private ActionListener summaryActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Window window = SwingUtilities.getWindowAncestor(SpiderTableDataPane.this);
            BasicDialog dialog = summaryPane.showMediumWindow(window, new DialogActionAdapter() {
                public void doOk() {
                    summarySqlPane.setText(getSummaryText(summaryPane.update()));
                }
            });
            // refresh runs after the dialog is created but before it becomes visible, so the pane
            // reflects the fields last passed by the measure dialog or populateGroup.
            summaryPane.refresh();
            dialog.setVisible(true);

        }
    };

    private ActionListener filterActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            BasicDialog dialog = filterPane.showMediumWindow(SwingUtilities.getWindowAncestor(SpiderTableDataPane.this), new DialogActionAdapter() {
                public void doOk() {
                    Condition condition = filterPane.updateBean();
                    // A null condition from the filter pane shows as empty text.
                    filterSqlPane.setText(condition == null ? StringUtils.EMPTY : condition.toString());
                }
            });
            dialog.setVisible(true);
        }
    };

    private ActionListener measureActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            BasicDialog dialog = measurePane.showMediumWindow(SwingUtilities.getWindowAncestor(SpiderTableDataPane.this), new DialogActionAdapter() {
                public void doOk() {
                    List<TableDataField> fieldList = measurePane.update(false);
                    // With isGroup false, only the non-group fields from the returned list are
                    // listed as measure text.
                    String text = getFieldText(fieldList, false);
                    measureSqlPane.setText(text);
                    // Any measure text enables the dependent buttons; empty measures disable them
                    // only if dimensions are empty too, so one non-empty section keeps them on.
                    if (StringUtils.isNotEmpty(text))
                        changeButtonStatus(true);
                    else if (dimensionSqlPane.getText().isEmpty()) {
                        changeButtonStatus(false);
                    }
                    // The summary pane is told the new measure list and its text is regenerated at
                    // once, so a summary on a removed measure is not left showing stale text.
                    summaryPane.setFields(fieldList);
                    measureFields = fieldList;
                    summarySqlPane.setText(getSummaryText(summaryPane.update())); //为了同步修改之后summarysql的内容
                    // The measure list is handed to dimensionPane.ashTree; the dimension handler
                    // below does the same in reverse.
                    dimensionPane.ashTree(fieldList);
                }
            });
            dialog.setVisible(true);
        }
    };

    private ActionListener dimensionActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            BasicDialog dialog = dimensionPane.showMediumWindow(SwingUtilities.getWindowAncestor(SpiderTableDataPane.this), new DialogActionAdapter() {
                public void doOk() {
                    List<TableDataField> fieldList = dimensionPane.update();
                    // isGroup true keeps only the group fields, which are shown as dimensions.
                    String text = getFieldText(fieldList, true);
                    dimensionSqlPane.setText(text);
                    if (StringUtils.isNotEmpty(text))
                        changeButtonStatus(true);
                    else if (measureSqlPane.getText().isEmpty()) {
                        changeButtonStatus(false);
                    }
                    // Stored so the next order dialog can merge dimensions in through
                    // combineMeasure.
                    dimensionFields = fieldList;
                    measurePane.ashTree(fieldList);
                }
            });

            dialog.setVisible(true);
        }
    };

    private ActionListener dataActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            BasicDialog dialog = dataPane.showMediumWindow(SwingUtilities.getWindowAncestor(SpiderTableDataPane.this), new DialogActionAdapter() {
                public void doOk() {
                    List<TableDataField> fieldList = dataPane.update();
                    String text = getFieldText(fieldList, false);
                    dataSqlPane.setText(text);
                    // Unlike the group handlers, empty data text never disables the dependent
                    // buttons here.
                    if (StringUtils.isNotEmpty(text))
                        changeButtonStatus(true);
                    // Data fields go into measureFields because that is the list the order dialog
                    // offers.
                    measureFields = fieldList;
                }
            });
            dialog.setVisible(true);

        }
    };

    /**
     * Joins the column names of fields whose group flag equals isGroup with commas and cuts the
     * trailing comma. For example fields a (non-group), b (group), c (non-group) with isGroup
     * false give "a,c"; no match gives "".
     */
    private String getFieldText(List<TableDataField> fieldList, boolean isGroup) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fieldList.size(); i++) {
            TableDataField dataField = fieldList.get(i);
            if (isGroup == dataField.isGroup()) {
                buffer.append(dataField.getColumnName()).append(",");
            }
        }
        return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";

    }

    /**
     * Each entry becomes "column meaning" joined by commas, e.g. columns x and y give "x
     * <meaning>,y <meaning>"; an empty list gives "".
     */
    private String getSummaryText(List<TableDataSummary> dataSummaryList) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < dataSummaryList.size(); i++) {
            TableDataSummary dataSummary = dataSummaryList.get(i);
            buffer.append(dataSummary.getColumnName() + " " + dataSummary.getSummaryMeaning()).append(",");
        }
        return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
    }

    private String getSortText(List<TableDataSort> dataSortList) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < dataSortList.size(); i++) {
            TableDataSort dataSort = dataSortList.get(i);
            // The sort type is used as an index into SpiderOperatorUtil.ORDER_RULES, so it must
            // lie within that array.
            buffer.append(dataSort.getColumnName() + " " + SpiderOperatorUtil.ORDER_RULES[dataSort.getSortType()]);
            // The localized "and" word, padded with spaces, goes between entries but not after the
            // last; two sorts give "a <rule> <and> b <rule>".
            if (i != dataSortList.size() - 1) {
                buffer.append(" ").append(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_And") + " ");
            }
        }
        return buffer.length() > 0 ? buffer.toString() : "";
    }


    /**
     * 刷新监听器
     */
    private class RefreshAction extends UITableEditAction {
        public RefreshAction() {
            this.setName(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Refresh"));
            this.setSmallIcon(IOUtils.readIcon("/com/fr/plugin/spider/images/refresh.png"));
        }

        @Override
        public void checkEnabled() {

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Rebuilds the parameter table from the parameter names the filter currently uses.
            refresh();
        }
    }

    /**
     * Title.
     *
     * @return 返回名字.
     */
    protected String title4PopupWindow() {
        // Localized dataset title for the pop-up window.
        return InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Dataset");
    }


    @Override
    public void populateBean(SpiderTableData tableData) {
        // A null bean leaves the pane as it is.
        if(tableData == null) {
            return;
        }
        Calculator calculator = Calculator.createCalculator();
        // Parameters are read through a new Calculator before anything else is set.
        parametersPane.populate(tableData.getParameters(calculator));
        // The bean's config object itself is kept, so later saves write into it.
        this.configAttr = tableData.getSpiderConf();
        // The package must be selected first: its listener fills tableNameList and the table
        // model, which getAliasName on the next line and the table selection both need. Selecting
        // the table then fires doTableChange, which clears the echoes and rebuilds the field panes
        // before the populate calls below fill them.
        refreshComboBox(tableData.getPackageName(), tableData.getPackageId(), tableData.getTableName(), packComboBox);
        refreshComboBox(getAliasName(tableData.getTableName()), tableComboBox);
        String type = SpiderOperatorUtil.parseTableType(tableData.getTableType());
        // Only a detail bean sets firstLoad, so a later switch from detail to group does not
        // overwrite the stored group settings with the empty group panes.
        firstLoad = InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Detail_Table").equals(type);
        // The type listener is detached so setting the type does not trigger a save of half-loaded
        // panes; refreshCenterPane then does only the rebuild.
        typeComboBox.removeItemListener(typeItemListener);
        typeComboBox.setSelectedItem(type);
        typeComboBox.addItemListener(typeItemListener);
        refreshCenterPane(type);
        // Checked against the raw code: "GROUP" loads the group settings and any other value the
        // detail settings.
        if ("GROUP".equals(tableData.getTableType())) {
            populateGroup();
        } else {
            populateDetail();
        }
        // Any field text from the loaded config enables filter, order and summary; otherwise they
        // keep the disabled state left by clear.
        if (!"".equals(measureSqlPane.getText()) || !"".equals(dataSqlPane.getText()) || !"".equals(dimensionSqlPane.getText())) {
            changeButtonStatus(true);
        }
    }

    /**
     * An empty package name clears the selection and disables the type combo. With a name but no
     * id, the package is found from the table's real name; if that fails an error is logged and
     * the package is matched by display name. With an id, a new DisplayPackageName is selected,
     * which JComboBox only takes if it equals an item in the model.
     */
    private void refreshComboBox(String name, String id, String tableName, UIComboBox comboBox) {
        boolean notEmpty = StringUtils.isNotEmpty(name);
        typeComboBox.setEnabled(notEmpty);
        if (notEmpty) {
            if (StringUtils.isEmpty(id)) {
                PackageName packageName = SpiderOperator.getInstance().getPackageByTableName(tableName);
                if (packageName == null) {
                    FineLoggerFactory.getLogger().error("Table {}(realName={}) not found, may be deleted!",getAliasName(tableName),tableName);
                    setPackComboBox(comboBox, name);
                } else {
                    comboBox.setSelectedItem(new DisplayPackageName(packageName.getName(), packageName.getId()));
                }
            } else {
                comboBox.setSelectedItem(new DisplayPackageName(name, id));
            }
        } else {
            comboBox.setSelectedIndex(-1);
        }
    }

    /**
     * Scans every item for the same display name; the loop does not stop, so if several packages
     * share a name the last one ends up selected.
     */
    private void setPackComboBox(UIComboBox comboBox, String name) {
        ComboBoxModel model = comboBox.getModel();
        int len = model.getSize();
        for (int i = 0; i < len; i++) {
            DisplayPackageName displayPackageName = (DisplayPackageName)model.getElementAt(i);
            if (ComparatorUtils.equals(displayPackageName.getName(), name)) {
                comboBox.setSelectedItem(displayPackageName);
            }
        }
    }

    /**
     * Selects the table alias, or clears the selection when the alias is empty, as happens when
     * getAliasName finds no table; it also enables or disables the type combo.
     */
    private void refreshComboBox(String name, UIComboBox comboBox) {
        boolean notEmpty = StringUtils.isNotEmpty(name);
        typeComboBox.setEnabled(notEmpty);
        if (notEmpty) {
            comboBox.setSelectedItem(name);
        } else {
            comboBox.setSelectedIndex(-1);
        }
    }

    /**
     * Same rebuild as the type listener's second step but without saving or populating; updating
     * lastType lets the listener's guard ignore the matching selection later.
     */
    private void refreshCenterPane(String type) {
        if (AssistUtils.equals(lastType, type)) {
            return;
        }
        centerPane.removeAll();
        centerPane.add(createCenterPane(type));
        centerPane.validate();
        centerPane.repaint();
        lastType = type;
    }

    private void populateGroup() {
        // Group settings are about to be loaded, so firstLoad no longer needs to protect them.
        firstLoad = false;
        orderPane.clear();
        List<TableDataField> fieldList = configAttr.getFields();
        List<TableDataSort> sortList = configAttr.getOrder();
        List<TableDataSummary> summaryList = configAttr.getSummary();
        List<TableDataCondition> conditionList = configAttr.getConditions();
        Condition conditions = configAttr.getCondition();
        measurePane.populate(fieldList);
        dimensionPane.populate(fieldList);
        dimensionFields.clear();
        measureFields.clear();
        // Splits the stored fields by their group flag: for example a (group), b and c give
        // dimensionFields [a] and measureFields [b, c].
        for (int i = 0; i < fieldList.size(); i++) {
            if (fieldList.get(i).isGroup()) {
                dimensionFields.add(fieldList.get(i));
            } else {
                measureFields.add(fieldList.get(i));
            }
        }
        // Each pane is given the other section's fields, matching what the dialog handlers do
        // after OK.
        measurePane.ashTree(dimensionFields);
        dimensionPane.ashTree(measureFields);
        orderPane.initFields(fieldList);
        orderPane.populate(sortList);
        summaryPane.setFields(fieldList);
        summaryPane.populate(summaryList);
        // The filter prefers the stored Condition object and falls back to the condition list when
        // no object is stored.
        if (conditions == null) {
            filterPane.populate(conditionList);
        } else {
            filterPane.populateBean(conditions);
        }
        measureSqlPane.setText(getFieldText(fieldList, false));
        dimensionSqlPane.setText(getFieldText(fieldList, true));
        orderSqlPane.setText(getSortText(sortList));
        summarySqlPane.setText(getSummaryText(summaryList));
        // The filter text is taken back from the filter pane, so it shows what the pane holds
        // after populating rather than the raw stored value.
        Condition condition = filterPane.updateBean();
        filterSqlPane.setText(condition == null ? StringUtils.EMPTY : condition.toString());
    }

    private void populateDetail() {
        // firstLoad is not cleared here, so it still covers a later saveGroup.
        orderPane.clear();
        List<TableDataField> fieldList = configAttr.getDataField();
        List<TableDataSort> sortList = configAttr.getDetailSort();
        List<TableDataCondition> conditionList = configAttr.getDetailConditions();
        Condition detailCondition = configAttr.getDetailCondition();
        // measureFields becomes a copy of the data fields so the order dialog lists them.
        measureFields.clear();
        measureFields.addAll(fieldList);
        dataPane.populate(fieldList);
        if (detailCondition == null) {
            filterPane.populate(conditionList);
        } else {
            filterPane.populateBean(configAttr.getDetailCondition());
        }
        // Sort fields and data text come from dataPane.update(), i.e. what the data pane holds
        // after populate rather than the raw stored list.
        orderPane.initFields(dataPane.update());
        orderPane.populate(sortList);
        dataSqlPane.setText(getFieldText(dataPane.update(), false));
        orderSqlPane.setText(getSortText(sortList));
        Condition condition = filterPane.updateBean();
        filterSqlPane.setText(condition == null ? StringUtils.EMPTY : condition.toString());
    }

    @Override
    public SpiderTableData updateBean() {
        // A new bean on every call; the package, table and type are always set, the config only
        // when the current mode has field text.
        SpiderTableData tableData = new SpiderTableData();
        List<ParameterProvider> parameterList = parametersPane.update();
        ParameterProvider[] parameters = parameterList.toArray(new ParameterProvider[parameterList.size()]);
        tableData.setParameters(parameters);
        // Selected index 0 or 1 maps straight to the type codes array.
        String type = SPIDER_TABLE_TYPE[typeComboBox.getSelectedIndex()];
        DisplayPackageName packageName = (DisplayPackageName)packComboBox.getSelectedItem();
        // With no package chosen the name is null and the id is an empty string.
        tableData.setPackageName(packageName == null ? null : packageName.getName());
        tableData.setPackageId(packageName == null ? StringUtils.EMPTY : packageName.getId());
        // The combo holds an alias; getTableName resolves it to the real name, or "" when it is
        // not in tableNameList.
        tableData.setTableName(getTableName((String) tableComboBox.getSelectedItem()));//或得表名
        tableData.setTableType(type);
        if (InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Detail_Table").equals(SpiderOperatorUtil.parseTableType(type))) {
            // Without data text the bean is returned before setSpiderConf, so it carries no
            // config.
            if (StringUtils.isEmpty(dataSqlPane.getText())) {
                return tableData;
            }
            saveDetail();
        } else {
            // Group mode needs text in at least one of dimensions and measures; the two strings
            // are joined for one emptiness check.
            if (StringUtils.isEmpty(dimensionSqlPane.getText() + measureSqlPane.getText())) {
                return tableData;
            }
            // saveGroup clears the measure and dimension panes after reading them, which is why
            // PreviewAction restores them after calling this method.
            saveGroup();
        }
        tableData.setSpiderConf(configAttr);
        return tableData;
    }

    private void saveDetail() {
        // An empty data selection saves nothing and leaves the previous detail settings in
        // configAttr.
        List<TableDataField> dataFieldList = dataPane.update();
        if (dataFieldList.isEmpty()) {
            return;
        }
        //filter
        List<TableDataCondition> conditionList = filterPane.update();
        // Both overloads of setDetailCondition are called: one stores the Condition object, the
        // later one the condition list, matching the two forms populateDetail can read back.
        configAttr.setDetailCondition(filterPane.updateBean());
        configAttr.setDataField(dataFieldList);
        configAttr.setDetailSort(orderPane.update());
        configAttr.setDetailCondition(conditionList);
    }

    private void saveGroup() {
        // When the bean was loaded as a detail table and populateGroup has not run yet, saveGroup
        // only clears the flag. It returns without writing, so the group settings read from the
        // bean survive that save.
        if (firstLoad) {
            firstLoad = false;
            return;
        }
        // Measures and dimensions are stored together in one list; populateGroup later splits them
        // by their group flag.
        List<TableDataField> dataFieldList = measurePane.update(false);
        dataFieldList.addAll(dimensionPane.update());
        if (dataFieldList.isEmpty()) {
            return;
        }
        // Both panes are cleared only after a non-empty read, so an empty selection leaves them
        // and configAttr as they were.
        measurePane.clear();
        dimensionPane.clear();
        //filter
        List<TableDataCondition> conditionList = filterPane.update();
        configAttr.setCondition(filterPane.updateBean());
        configAttr.setFields(dataFieldList);
        configAttr.setOrder(orderPane.update());
        configAttr.setSummary(summaryPane.update());
        configAttr.setConditions(conditionList);
    }

    private void refresh() {
        // Existing parameters are read first so their entries can be reused by name.
        List<ParameterProvider> currentParameters = parametersPane.update();
        // LinkedHashSet removes duplicate names while keeping the filter's order.
        Set<String> parameterNames = new LinkedHashSet<String>(filterPane.getParameterNames());
        List<ParameterProvider> parameterList = new ArrayList<ParameterProvider>();
        for (String parameterName : parameterNames) {
            ParameterProvider parameterProvider = getParameterByName(currentParameters, parameterName);
            // A name already in the table keeps its existing entry; a new name gets a fresh
            // Parameter. Parameters the filter no longer uses are dropped, e.g. existing p1, p2
            // and filter names p2, p3 give p2 (kept) and p3 (new).
            if (parameterProvider != null) {
                parameterList.add(parameterProvider);
            } else {
                parameterList.add(new Parameter(parameterName));
            }
        }
        Parameter[] parameters = parameterList.toArray(new Parameter[parameterList.size()]);
        parametersPane.populate(parameters);
    }

    /**
     * Returns the first parameter with the given name, or null when none matches.
     */
    private ParameterProvider getParameterByName(List<ParameterProvider> parameterProviderList, String name) {
        for (ParameterProvider parameterProvider : parameterProviderList) {
            if (ComparatorUtils.equals(parameterProvider.getName(), name)) {
                return parameterProvider;
            }
        }
        return null;
    }

    private class PreviewAction extends UpdateAction {
        public PreviewAction() {
            this.setName(InterProviderFactory.getProvider().getLocText("Fine-Plugin_Spider_Preview"));
            // Mnemonic P for keyboard access.
            this.setMnemonic('P');
            this.setSmallIcon(IOUtils.readIcon("/com/fr/plugin/spider/images/preview.png"));
        }

        public void actionPerformed(ActionEvent event) {
            // Deferred onto the Swing event queue with invokeLater.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // updateBean can clear the measure and dimension panes through saveGroup, so
                    // both are restored right after the preview to keep what the user selected.
                    PreviewTablePane.previewTableData(updateBean());
                    measurePane.restore();
                    dimensionPane.restore();
                }
            });
        }
    }

    private JToolBar createToolBar() {
        ToolBarDef toolBarDef = new ToolBarDef();
        // The toolbar holds only the preview action.
        toolBarDef.addShortCut(new ShortCut[]{
                new PreviewAction()
        });
        UIToolbar toolBar = ToolBarDef.createJToolBar();
        toolBarDef.updateToolBar(toolBar);
        return toolBar;
    }

    private void addParameterPane() {
        ParameterTableModel model = new ParameterTableModel() {
            @Override
            public UITableEditAction[] createAction() {
                // The refresh action is appended after the standard database table actions.
                return (UITableEditAction[]) ArrayUtils.add(super.createDBTableAction(), new RefreshAction());
            }
        };
        // Placed at SOUTH below the center panel with a preferred size of 100 by 100.
        parametersPane = new UITableEditorPane<ParameterProvider>(model);
        parametersPane.setPreferredSize(new Dimension(100, 100));
        this.add(parametersPane, BorderLayout.SOUTH);
    }
}
