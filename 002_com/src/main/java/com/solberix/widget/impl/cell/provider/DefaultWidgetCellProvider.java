/*
 * Assembles the dashboard's cells for one engine. A caller gets a Builder from builder(engineVO),
 * hands it the engine's own cells through its setters in any order, and calls build(), which
 * rejects missing required cells before the private constructor runs. The constructor then wraps
 * each engine cell in its widget interface through WidgetCells.adapt, fills each missing analysis
 * cell with its configuration cell, and makes the search, ETL and authority cells. Afterwards the
 * provider only hands out these final fields, so every getter returns the same object on each
 * call.
 */
package com.solberix.widget.impl.cell.provider;

import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.cell.BurgerFormulaCell;
import com.solberix.common.api.cell.BurgerTableDataCell;
import com.solberix.common.api.cell.PackageCell;
import com.solberix.common.api.cell.RelationPathCell;
import com.solberix.common.api.cell.TableCell;
import com.solberix.common.api.cell.TableWithCommonAnalysisConfCell;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.api.vo.EngineVO;
import com.solberix.widget.impl.cell.WidgetCells;
import com.solberix.widget.impl.cell.authority.AuthorityWidgetCell;
import com.solberix.widget.impl.cell.conf.ConfigWidgetCell;
import com.solberix.widget.impl.cell.conf.PackageWidgetCell;
import com.solberix.widget.impl.cell.conf.RelationWidgetCell;
import com.solberix.widget.impl.cell.conf.TableWidgetCell;
import com.solberix.widget.impl.cell.conf.TableWithCommonAnalysisConfWidgetCell;
import com.solberix.widget.impl.cell.etl.EtlDataWidgetCell;
import com.solberix.widget.impl.cell.executor.WidgetExecutorWidgetCell;
import com.solberix.widget.impl.cell.formula.FormulaWidgetCell;
import com.solberix.widget.impl.cell.search.SearchWidgetCell;

/**
 * The widget cells of one engine, made from the engine's own cells: the configuration cells
 * (packages, tables, relations) and, where the engine keeps analyses apart, the analysis ones
 * (the builder uses the configuration cells for them when none are given).
 */
public class DefaultWidgetCellProvider implements WidgetCellProvider {
    private final EngineVO engineVO;
    private final PackageWidgetCell packageCell;
    /**
     * Either the analysis package cell the builder got or, when none was given, the same
     * configuration cell that packageCell is adapted from.
     */
    private final PackageWidgetCell analysisPackageCell;
    private final TableWidgetCell tableCell;
    private final TableWidgetCell analysisTableCell;
    private final RelationWidgetCell relationPathCell;
    private final RelationWidgetCell analysisRelationPathCell;
    private final ConfigWidgetCell configWidgetCell;
    private final TableWithCommonAnalysisConfWidgetCell tableWithCommonAnalysisConfCell;
    private final FormulaWidgetCell formulaCell;
    private final WidgetExecutorWidgetCell widgetExecutorCell;
    /**
     * The only cell not taken from the builder; each provider makes its own.
     */
    private final AuthorityWidgetCell authorityCell = new AuthorityWidgetCell();
    private final SearchWidgetCell searchCell;
    private final EtlDataWidgetCell etlDataCell;

    /**
     * Reached only from Builder.build(), after its null checks, so every required builder field is
     * set here while the three analysis cells may still be null.
     */
    private DefaultWidgetCellProvider(Builder builder) {
        this.engineVO = builder.engineVO;
        this.packageCell = WidgetCells.adapt(PackageWidgetCell.class, builder.packageCell);
        // Example: a builder with packageCell P and no analysis package cell gives or(null, P) =
        // P, so packageCell and analysisPackageCell are both adapted from P.
        this.analysisPackageCell = WidgetCells.adapt(PackageWidgetCell.class, or(builder.analysisPackageCell, builder.packageCell));
        this.tableCell = WidgetCells.adapt(TableWidgetCell.class, builder.tableCell);
        this.analysisTableCell = WidgetCells.adapt(TableWidgetCell.class, or(builder.analysisTableCell, builder.tableCell));
        this.relationPathCell = WidgetCells.adapt(RelationWidgetCell.class, builder.relationPathCell);
        this.analysisRelationPathCell = WidgetCells.adapt(RelationWidgetCell.class, or(builder.analysisRelationPathCell, builder.relationPathCell));
        // Built from the configuration table and relation cells only; analysis cells given to the
        // builder never reach it.
        this.configWidgetCell = WidgetCells.adapt(ConfigWidgetCell.class, builder.tableCell, builder.relationPathCell);
        this.tableWithCommonAnalysisConfCell = WidgetCells.adapt(TableWithCommonAnalysisConfWidgetCell.class, builder.tableWithCommonAnalysisConfCell);
        this.formulaCell = WidgetCells.adapt(FormulaWidgetCell.class, builder.formulaCell);
        this.widgetExecutorCell = WidgetCells.adapt(WidgetExecutorWidgetCell.class, builder.tableDataCell);
        // Search takes the engine cells unadapted, with the same analysis-or-configuration choice
        // as the analysis getters, so a dashboard search sees the packages and tables of the
        // analysis side when the engine has one.
        this.searchCell = new SearchWidgetCell(or(builder.analysisPackageCell, builder.packageCell), or(builder.analysisTableCell, builder.tableCell));
        // authConfigProvider is required by build(), so the ETL cell always gets a non-null
        // provider.
        this.etlDataCell = new EtlDataWidgetCell(builder.authConfigProvider);
    }

    public static Builder builder(EngineVO engineVO) {
        return new Builder(engineVO);
    }

    /**
     * Returns first unless it is null; second is returned as is, null included, so callers pass a
     * required cell second.
     */
    private static <T> T or(T first, T second) {
        return first != null ? first : second;
    }

    @Override
    public EngineVO getEngineVO() {
        return engineVO;
    }

    @Override
    public PackageWidgetCell packageCell() {
        return packageCell;
    }

    @Override
    public PackageWidgetCell analysisPackageCell() {
        return analysisPackageCell;
    }

    @Override
    public TableWidgetCell tableCell() {
        return tableCell;
    }

    @Override
    public TableWidgetCell analysisTableCell() {
        return analysisTableCell;
    }

    @Override
    public RelationWidgetCell relationPathCell() {
        return relationPathCell;
    }

    @Override
    public RelationWidgetCell analysisRelationPathCell() {
        return analysisRelationPathCell;
    }

    @Override
    public ConfigWidgetCell getConfigWidgetCell() {
        return configWidgetCell;
    }

    @Override
    public TableWithCommonAnalysisConfWidgetCell tableWithCommonAnalysisConfWidgetCell() {
        return tableWithCommonAnalysisConfCell;
    }

    @Override
    public FormulaWidgetCell formula() {
        return formulaCell;
    }

    @Override
    public WidgetExecutorWidgetCell getWidgetExecutorCell() {
        return widgetExecutorCell;
    }

    @Override
    public AuthorityWidgetCell getAuthorityWidgetCell() {
        return authorityCell;
    }

    @Override
    public SearchWidgetCell search() {
        return searchCell;
    }

    @Override
    public EtlDataWidgetCell etlDataCell() {
        return etlDataCell;
    }

    /**
     * Collects the engine's cells; the configuration cells, the analysis configuration cell, the
     * formula cell, the data cell and the permission config provider must be given.
     */
    public static class Builder {
        /**
         * Fixed by builder(engineVO); build() rejects a null value.
         */
        private final EngineVO engineVO;
        private PackageCell packageCell;
        /**
         * Optional; left null, the provider uses packageCell in its place. The same holds for
         * analysisTableCell and analysisRelationPathCell.
         */
        private PackageCell analysisPackageCell;
        private TableCell tableCell;
        private TableCell analysisTableCell;
        private RelationPathCell relationPathCell;
        private RelationPathCell analysisRelationPathCell;
        private TableWithCommonAnalysisConfCell tableWithCommonAnalysisConfCell;
        private BurgerFormulaCell formulaCell;
        private BurgerTableDataCell tableDataCell;
        private AuthConfigProvider authConfigProvider;

        private Builder(EngineVO engineVO) {
            this.engineVO = engineVO;
        }

        /**
         * Setters return this for chaining; a later call replaces an earlier value, and passing
         * null clears it, which build() then rejects for a required cell.
         */
        public Builder packageCell(PackageCell cell) {
            this.packageCell = cell;
            return this;
        }

        public Builder analysisPackageCell(PackageCell cell) {
            this.analysisPackageCell = cell;
            return this;
        }

        public Builder tableCell(TableCell cell) {
            this.tableCell = cell;
            return this;
        }

        public Builder analysisTableCell(TableCell cell) {
            this.analysisTableCell = cell;
            return this;
        }

        public Builder relationPathCell(RelationPathCell cell) {
            this.relationPathCell = cell;
            return this;
        }

        public Builder analysisRelationPathCell(RelationPathCell cell) {
            this.analysisRelationPathCell = cell;
            return this;
        }

        public Builder tableWithCommonAnalysisConfCell(TableWithCommonAnalysisConfCell cell) {
            this.tableWithCommonAnalysisConfCell = cell;
            return this;
        }

        public Builder formulaCell(BurgerFormulaCell cell) {
            this.formulaCell = cell;
            return this;
        }

        public Builder tableDataCell(BurgerTableDataCell cell) {
            this.tableDataCell = cell;
            return this;
        }

        public Builder authConfigProvider(AuthConfigProvider provider) {
            this.authConfigProvider = provider;
            return this;
        }

        /**
         * Checks engineVO and the seven required inputs: the package, table, relation, analysis
         * configuration, formula and table data cells and the permission provider. The three
         * analysis cells are the only ones that may be missing.
         */
        public DefaultWidgetCellProvider build() {
            if (engineVO == null || packageCell == null || tableCell == null || relationPathCell == null
                    || tableWithCommonAnalysisConfCell == null || formulaCell == null || tableDataCell == null
                    || authConfigProvider == null) {
                // The message names the engine through its string form, which reads null when
                // engineVO was the missing value; IllegalStateException signals that the builder
                // as a whole, not one argument, is incomplete.
                throw new IllegalStateException("the cells of engine " + engineVO + " are incomplete");
            }
            return new DefaultWidgetCellProvider(this);
        }
    }
}
