/*
 * Builds, for one dashboard report, a tree of which business tables and fields each widget reads
 * and, for analysis tables, which parent tables they come from. getReportConsanguinityByReportId
 * loads the report and asks each widget for its table names. For each name it resolves the cell
 * provider, the package and the business table, and an anonymous FineBusinessTableVisitor turns
 * the table into the bean subtype for its kind. Widget tables keep only the fields that widget
 * uses; parent tables keep every field. Failures are logged and give an empty report bean or a
 * skipped table rather than an exception.
 */
package com.solberix.dashboard.impl.service.helper.consanguinity;

import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.FineBusinessTableVisitor;
import com.solberix.common.api.vo.table.FineDBBusinessTable;
import com.solberix.common.api.vo.table.FineExcelBusinessTable;
import com.solberix.common.api.vo.table.FineOldETLTable;
import com.solberix.common.api.vo.table.FineSQLBusinessTable;
import com.solberix.common.api.vo.table.FineServerBusinessTable;
import com.solberix.common.api.vo.table.TableNameDependenceInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.dashboard.api.bean.report.ReportBean;
import com.solberix.dashboard.api.bean.report.consanguinity.AnalysisTableConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.DataBaseTableConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.ExcelTableConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.FieldConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.ReportConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.ServerTableConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.SqlTableConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.TableConsanguinityBean;
import com.solberix.dashboard.api.bean.report.consanguinity.WidgetConsanguinityBean;
import com.solberix.dashboard.api.bean.widget.WidgetBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.DashboardTableCell;
import com.solberix.dashboard.impl.widget.visitor.WidgetBeanTablesNameVisitor;
import com.solberix.utils.CollectionUtils;
import com.solberix.widget.api.cell.WidgetCellCreator;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.conf.TableWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ReportConsanguinityHelper {

    /**
     * Dependence info cached per engine name and filled on first need; entries stay for the life
     * of the instance, so later changes to the dependence data are not seen by it.
     */
    private Map<String, TableNameDependenceInfo> engineDependenceInfoMap = new HashMap<>();

    /**
     * Passed to every package and table lookup and to each WidgetUsedTableFields.
     */
    private FineAuthorityUser user;

    public ReportConsanguinityHelper(FineAuthorityUser user) {
        this.user = user;
    }

    /**
     * One table cell is fetched here and shared by every widget's table-name visitor. An unknown
     * report id and any exception both return a new empty ReportConsanguinityBean, so a caller
     * cannot tell the two apart.
     */
    public ReportConsanguinityBean getReportConsanguinityByReportId(String reportId) {
        try {
            Optional<ReportBean> reportBeanByReportId = DashboardCellCreator.reportBean().getReportBeanByReportId(reportId);
            DashboardTableCell tableCell = DashboardCellCreator.table();
            if (reportBeanByReportId.isPresent()) {
                ReportBean reportBean = reportBeanByReportId.get();
                ReportConsanguinityBean reportConsanguinityBean = new ReportConsanguinityBean();
                reportConsanguinityBean.setReportId(reportId);
                reportConsanguinityBean.setReportName(reportBean.getReportName());
                Map<String, WidgetBean> widgets = reportBean.getWidgets();
                // With a null or empty widget map, setWidgets is never called and the bean keeps
                // its default widgets value.
                if (CollectionUtils.isNotEmptyMap(widgets)) {
                    List<WidgetConsanguinityBean> widgetConsanguinityBeans = widgets.values().stream()
                            .map(widget -> getWidgetConsanguinity(tableCell, widget))
                            .collect(Collectors.toList());
                    reportConsanguinityBean.setWidgets(widgetConsanguinityBeans);
                }
                return reportConsanguinityBean;
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
        }

        return new ReportConsanguinityBean();
    }

    @NotNull
    private WidgetConsanguinityBean getWidgetConsanguinity(DashboardTableCell tableCell, WidgetBean widget) {
        // WidgetBeanTablesNameVisitor yields the names of the tables this widget reads. Each name
        // becomes a TableConsanguinityBean, and names that fail to resolve come back null and are
        // filtered out.
        List<String> accept = widget.accept(new WidgetBeanTablesNameVisitor(tableCell));
        WidgetConsanguinityBean widgetConsanguinityBean = new WidgetConsanguinityBean();
        widgetConsanguinityBean.setWidgetId(widget.getWid());
        widgetConsanguinityBean.setWidgetName(widget.getName());
        List<TableConsanguinityBean> collect = accept.stream()
                .map(table -> getTableConsanguinity(table, new WidgetUsedTableFields(widget, user)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        widgetConsanguinityBean.setTables(collect);
        return widgetConsanguinityBean;
    }

    @Nullable
    private TableConsanguinityBean getTableConsanguinity(String table, WidgetUsedTableFields widgetUsedTableFields) {
        try {
            WidgetCellProvider cellProviderByTable = WidgetCellCreator.getCellProviderByTable(table);
            return getTableConsanguinity(cellProviderByTable, table, widgetUsedTableFields::isUsedTableField);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, e.getMessage());
            return null;
        }
    }

    @Nullable
    private TableConsanguinityBean getTableConsanguinity(WidgetCellProvider provider,
                                                         String currentTable,
                                                         BiFunction<String, String, Boolean> useFieldFunction) {
        try {
            Optional<FineBusinessPackage> optional = provider.packageCell().getPackageByTableName(currentTable, user);
            if (!optional.isPresent()) {
                return null;
            }
            FineBusinessPackage fineBusinessPackage = optional.get();
            TableWidgetCell tableWidgetCell = provider.analysisTableCell();
            Optional<FineBusinessTable> singleTable = tableWidgetCell.getSingleTable(currentTable, user);
            if (!singleTable.isPresent()) {
                return null;
            }
            return singleTable.get().accept(getFineTableVisitor(provider, useFieldFunction, fineBusinessPackage));
        } catch (Exception exception) {
            FineLoggerFactory.getLogger().error(exception, "get Origin tables error ! current table name is : " + currentTable + " !");
        }
        return null;
    }

    @NotNull
    private FineBusinessTableVisitor<TableConsanguinityBean> getFineTableVisitor(WidgetCellProvider provider,
                                                                                 BiFunction<String, String, Boolean> useFieldFunction,
                                                                                 FineBusinessPackage fineBusinessPackage) {
        return new FineBusinessTableVisitor<TableConsanguinityBean>() {
            @Override
            public TableConsanguinityBean visit(FineAnalysisTable table) throws Exception {
                AnalysisTableConsanguinityBean tableConsanguinityBean = new AnalysisTableConsanguinityBean();
                // Parent tables are resolved with the same provider and can recurse further when a
                // parent is itself an analysis table.
                tableConsanguinityBean.setFatherTables(getAnalysisOriginTables(provider, table.getName()));
                tableConsanguinityBean.setPackageId(fineBusinessPackage.getId());
                tableConsanguinityBean.setPackageName(fineBusinessPackage.getName());
                tableConsanguinityBean.setTableName(table.getName());
                tableConsanguinityBean.setTransferName(table.getTransferName());
                tableConsanguinityBean.setFields(createFields(table));
                return tableConsanguinityBean;
            }

            // Keeps, in table order, the fields for which the predicate (table name, field id) is
            // true; a null or empty field list gives an empty list. For example, with fields f1,
            // f2 and f3 of which the widget uses only f2, one bean for f2 is returned; for a
            // parent table the predicate always answers true, so all three are returned.
            private List<FieldConsanguinityBean> createFields(FineBusinessTable table) {
                if (CollectionUtils.isEmpty(table.getFields())) {
                    return new ArrayList<>();
                }
                return table.getFields().stream()
                        .filter(fineBusinessField -> useFieldFunction.apply(table.getName(), fineBusinessField.getId()))
                        .map(fineBusinessField -> {
                            FieldConsanguinityBean fieldConsanguinityBean = new FieldConsanguinityBean();
                            fieldConsanguinityBean.setFieldId(fineBusinessField.getId());
                            fieldConsanguinityBean.setFieldName(fineBusinessField.getName());
                            fieldConsanguinityBean.setTransferName(fineBusinessField.getTransferName());
                            return fieldConsanguinityBean;
                        })
                        .collect(Collectors.toList());
            }

            @Override
            public TableConsanguinityBean visit(FineDBBusinessTable table) throws Exception {
                DataBaseTableConsanguinityBean tableConsanguinityBean = new DataBaseTableConsanguinityBean();
                // Database tables record the connection name and the physical table name.
                tableConsanguinityBean.setConnectionName(table.getConnectionName());
                tableConsanguinityBean.setDbTableName(table.getTableName());
                tableConsanguinityBean.setPackageId(fineBusinessPackage.getId());
                tableConsanguinityBean.setPackageName(fineBusinessPackage.getName());
                tableConsanguinityBean.setTableName(table.getName());
                tableConsanguinityBean.setTransferName(table.getTransferName());
                tableConsanguinityBean.setFields(createFields(table));
                return tableConsanguinityBean;
            }

            @Override
            public TableConsanguinityBean visit(FineSQLBusinessTable table) throws Exception {
                SqlTableConsanguinityBean tableConsanguinityBean = new SqlTableConsanguinityBean();
                // SQL tables record the connection name and the query text.
                tableConsanguinityBean.setConnectionName(table.getConnName());
                tableConsanguinityBean.setSql(table.getSql());
                tableConsanguinityBean.setPackageId(fineBusinessPackage.getId());
                tableConsanguinityBean.setPackageName(fineBusinessPackage.getName());
                tableConsanguinityBean.setTableName(table.getName());
                tableConsanguinityBean.setTransferName(table.getTransferName());
                tableConsanguinityBean.setFields(createFields(table));
                return tableConsanguinityBean;
            }

            @Override
            public TableConsanguinityBean visit(FineServerBusinessTable table) throws Exception {
                ServerTableConsanguinityBean tableConsanguinityBean = new ServerTableConsanguinityBean();
                // Server tables record the source name.
                tableConsanguinityBean.setServerTableName(table.getSourceName());
                tableConsanguinityBean.setPackageId(fineBusinessPackage.getId());
                tableConsanguinityBean.setPackageName(fineBusinessPackage.getName());
                tableConsanguinityBean.setTableName(table.getName());
                tableConsanguinityBean.setTransferName(table.getTransferName());
                tableConsanguinityBean.setFields(createFields(table));
                return tableConsanguinityBean;
            }

            @Override
            public TableConsanguinityBean visit(FineExcelBusinessTable table) throws Exception {
                ExcelTableConsanguinityBean tableConsanguinityBean = new ExcelTableConsanguinityBean();
                // Excel tables record the file name of their base attachment.
                tableConsanguinityBean.setExcelName(table.getBaseAttach().getFileName());
                tableConsanguinityBean.setPackageId(fineBusinessPackage.getId());
                tableConsanguinityBean.setPackageName(fineBusinessPackage.getName());
                tableConsanguinityBean.setTableName(table.getName());
                tableConsanguinityBean.setTransferName(table.getTransferName());
                tableConsanguinityBean.setFields(createFields(table));
                return tableConsanguinityBean;
            }

            @Override
            public TableConsanguinityBean visit(FineOldETLTable fineOldETLTable) throws Exception {
                // The exception is caught in the three-argument getTableConsanguinity, logged, and
                // the table is left out of the result.
                throw new UnsupportedOperationException("FineOldETLTable unsupport Report Consanguinity !");
            }
        };
    }



    /**
     * Loads the engine's dependence info on first use through getTableDependenceSupplier, then
     * maps each parent name of currentTable to a bean; parents that fail to resolve are dropped.
     */
    private Set<TableConsanguinityBean> getAnalysisOriginTables(WidgetCellProvider provider,
                                                                String currentTable) throws FineEngineException {
        TableNameDependenceInfo tableNameDependenceInfo;
        if (engineDependenceInfoMap.containsKey(provider.getEngineVO().getName())) {
            tableNameDependenceInfo = engineDependenceInfoMap.get(provider.getEngineVO().getName());
        } else {
            tableNameDependenceInfo = provider.analysisTableCell().getTableDependenceSupplier().get();
            engineDependenceInfoMap.put(provider.getEngineVO().getName(), tableNameDependenceInfo);
        }
        // A table with no recorded parents gives an empty set.
        Set<String> fatherTables = tableNameDependenceInfo.getTableFatherNamesMap().get(currentTable);
        if (CollectionUtils.isEmpty(fatherTables)) {
            return new HashSet<>();
        }
        return fatherTables
                .stream()
                .map(fatherTable -> getTableConsanguinity(provider, fatherTable, (tableName, fieldId) -> true))
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }
}
