package com.solberix.widget.api.cell;

import com.solberix.widget.api.vo.EngineVO;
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
 * The cells of one engine as the dashboard uses them: configuration (packages, tables,
 * relations), analysis configuration, data, formulas, rights and search.
 */
public interface WidgetCellProvider {

    /**
     * Its name also matches a group id in WidgetCellCreator.getCellProviderByGroup.
     */
    EngineVO getEngineVO();

    /**
     * The lookups in WidgetCellCreator check this and analysisPackageCell, so a package or group
     * in either belongs to this engine.
     */
    PackageWidgetCell packageCell();

    PackageWidgetCell analysisPackageCell();

    /**
     * Table lookups check this and analysisTableCell the same way.
     */
    TableWidgetCell tableCell();

    TableWidgetCell analysisTableCell();

    RelationWidgetCell relationPathCell();

    RelationWidgetCell analysisRelationPathCell();

    ConfigWidgetCell getConfigWidgetCell();

    TableWithCommonAnalysisConfWidgetCell tableWithCommonAnalysisConfWidgetCell();

    FormulaWidgetCell formula();

    WidgetExecutorWidgetCell getWidgetExecutorCell();

    AuthorityWidgetCell getAuthorityWidgetCell();

    SearchWidgetCell search();

    EtlDataWidgetCell etlDataCell();
}
