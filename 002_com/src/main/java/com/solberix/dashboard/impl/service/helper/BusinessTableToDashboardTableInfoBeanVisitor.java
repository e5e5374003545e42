/*
 * Turns any business table into a DashboardTableInfoResponseBean by visitor dispatch, with every
 * visit overload delegating to one shared builder. Only the analysis-table overload adds the
 * data-analysis flag afterwards. The builder copies the table's basic attributes. When an
 * authority user is present, it also asks the authority cell for sharing state. It then resolves
 * the package id and attaches field labels and fields. The package id is normally the owning
 * package's id, but when that package is another user's private analysis package, the viewer's
 * share-to-me package id is used. A missing package or missing label setting aborts the whole
 * conversion with an exception.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.burger.api.bean.configuration.table.field.label.FieldLabelSettingBean;
import com.solberix.burger.api.response.dashboard.DashboardTableInfoResponseBean;
import com.solberix.common.api.vo.pack.FineBusinessPackage;
import com.solberix.common.api.vo.table.AbstractFineTable;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTableVisitor;
import com.solberix.common.api.vo.table.FineDBBusinessTable;
import com.solberix.common.api.vo.table.FineExcelBusinessTable;
import com.solberix.common.api.vo.table.FineOldETLTable;
import com.solberix.common.api.vo.table.FineSQLBusinessTable;
import com.solberix.common.api.vo.table.FineServerBusinessTable;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineUndefinedException;
import com.solberix.common.exception.conf.pack.FinePackageAbsentException;
import com.solberix.utils.CompareUtils;
import com.solberix.widget.api.cell.WidgetCellProvider;
import com.solberix.widget.impl.cell.authority.AuthorityWidgetCell;
import com.solberix.widget.impl.cell.conf.PackageWidgetCell;
import com.solberix.widget.impl.cell.conf.TableWidgetCell;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * The three collaborators are fixed at construction. authorityUser may be null, which skips the
 * sharing checks and the share-to-me package substitution.
 */
public class BusinessTableToDashboardTableInfoBeanVisitor implements FineBusinessTableVisitor<DashboardTableInfoResponseBean> {
    private WidgetCellProvider widgetCellProvider;
    private TableWidgetCell tableCell;
    private FineAuthorityUser authorityUser;

    public BusinessTableToDashboardTableInfoBeanVisitor(WidgetCellProvider widgetCellProvider, TableWidgetCell tableCell, FineAuthorityUser authorityUser) {
        this.widgetCellProvider = widgetCellProvider;
        this.tableCell = tableCell;
        this.authorityUser = authorityUser;
    }

    @Override
    public DashboardTableInfoResponseBean visit(FineAnalysisTable table) throws Exception {
        // Only analysis tables carry the data-analysis flag, so it is set here on top of the
        // shared result.
        DashboardTableInfoResponseBean responseBean = createDashboardTableInfoResponseBean(table);
        responseBean.setDataAnalysis(table.isDataAnalysis());
        return responseBean;
    }

    @Override
    public DashboardTableInfoResponseBean visit(FineDBBusinessTable table) throws Exception {
        return createDashboardTableInfoResponseBean(table);
    }

    @Override
    public DashboardTableInfoResponseBean visit(FineSQLBusinessTable table) throws Exception {
        return createDashboardTableInfoResponseBean(table);
    }

    @Override
    public DashboardTableInfoResponseBean visit(FineServerBusinessTable table) throws Exception {
        return createDashboardTableInfoResponseBean(table);
    }

    @Override
    public DashboardTableInfoResponseBean visit(FineExcelBusinessTable table) throws Exception {
        return createDashboardTableInfoResponseBean(table);
    }

    @Override
    public DashboardTableInfoResponseBean visit(FineOldETLTable table) throws Exception {
        return createDashboardTableInfoResponseBean(table);
    }

    @NotNull
    private DashboardTableInfoResponseBean createDashboardTableInfoResponseBean(AbstractFineTable table) throws Exception {
        DashboardTableInfoResponseBean result = new DashboardTableInfoResponseBean();
        result.setName(table.getName());
        result.setTransferName(table.getTransferName());
        result.setType(table.getType());
        result.setEditable(table.isEditable());
        result.setCreateBy(table.getCreateByWithId());
        result.setInitTime(table.getInitTime());
        // Without a user, the shared and shareBy fields keep whatever defaults the bean has.
        if (authorityUser != null) {
            AuthorityWidgetCell authorityWidgetCell = widgetCellProvider.getAuthorityWidgetCell();
            result.setShared(authorityWidgetCell.isAnalysisTableShared(table.getName(), authorityUser));
            // shareBy is filled only when the table is shared to this user. It reuses the creator
            // id copied above, so it must run after setCreateBy.
            if (authorityWidgetCell.isTableShareToUser(authorityUser.getUserId(), table.getName(), authorityUser)) {
                result.setShareBy(result.getCreateBy());
            }
        }
        // This runs even when authorityUser is null, in which case the package lookup returns the
        // owning package's own id.
        result.setPack(getPackageIdByAnalysisTableName(table.getName(), widgetCellProvider.packageCell(), authorityUser));
        Optional<FieldLabelSettingBean> fieldLabel = tableCell.getFieldLabel(table.getName());
        // A missing label setting is an error rather than an empty label list, so the whole visit
        // fails.
        if (!fieldLabel.isPresent()) {
            throw new FineUndefinedException("fieldLabel absent");
        }
        result.setFieldLabels(fieldLabel.get().getLabels());
        result.setFields(table.getFields());
        return result;
    }


    /**
     * Looks up the owning package without authority checks. Example: a table in a my-analysis
     * package owned by user A, requested by user B, yields B's share-to-me package id. Requested
     * by A, or with no user, it yields the package's own id.
     */
    public String getPackageIdByAnalysisTableName(String tableName, PackageWidgetCell packageCell, FineAuthorityUser authorityUser) throws FineEngineException {
        Optional<FineBusinessPackage> packageOptional = packageCell.getPackageByTableNameWithoutAuth(tableName);
        if (!packageOptional.isPresent()) {
            throw new FinePackageAbsentException(tableName);
        }
        FineBusinessPackage businessPackage = packageOptional.get();
        if (authorityUser != null && businessPackage.isMyAnalysis() && !CompareUtils.isEqual(businessPackage.getOwner(), authorityUser.getUserId())) {
            Optional<String> packageId = packageCell.getShareToMeAnalysisPackageId(authorityUser);
            if (!packageId.isPresent()) {
                // When the user has no share-to-me package, the exception names the user rather
                // than the table.
                throw new FinePackageAbsentException("shareToMe not exist! userName: " + authorityUser.getUserName());
            }
            return packageId.get();
        }
        return businessPackage.getId();
    }
}
