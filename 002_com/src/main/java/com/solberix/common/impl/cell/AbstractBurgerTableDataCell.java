/*
 * Builds and runs engine queries that supply table previews, distinct column values, row counts
 * and configuration-step field lists for business tables. Each public entry point resolves an
 * EntryInfo and FieldInfo, turns them into a BaseCriteria (with row permission conditions when a
 * UserAuthority is given), runs it through an abstract data-model method and pages or reshapes the
 * result. The inner helper classes share one fixed build order: row authority, then expand tables,
 * then context, entity, permission conditions, projections and finally the criteria. Subclasses
 * supply the providers, contexts, entity creation and query execution through the abstract
 * methods.
 */
package com.solberix.common.impl.cell;

import com.solberix.api.criterion.BaseCriteria;
import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.condition.Condition;
import com.solberix.api.criterion.entity.Entity;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.criterion.limit.Limit;
import com.solberix.api.criterion.projection.Projection;
import com.solberix.api.model.DataModel;
import com.solberix.burger.api.bean.configuration.table.etl.operator.OperatorBean;
import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.burger.api.bean.configuration.table.page.ConfLimitInfo;
import com.solberix.burger.api.bean.configuration.table.parameter.ParameterBean;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.AuthConfigProviderWrapper;
import com.solberix.common.api.authority.AuthParser;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.api.authority.filter.condition.PermissionConditionUtils;
import com.solberix.common.api.cell.BurgerTableDataCell;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.sql.SqlPreviewTableData;
import com.solberix.common.api.helper.TransferNameHelper;
import com.solberix.common.api.vo.etl.FloorPreviewItemVO;
import com.solberix.common.api.vo.etl.operator.basic.CirculateOneFieldVO;
import com.solberix.common.api.vo.etl.operator.basic.FloorInfoVO;
import com.solberix.common.api.vo.table.BasicTableConfDataInfo;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.api.vo.table.excel.ExcelPreviewQueryVO;
import com.solberix.common.api.vo.table.excel.ExcelPreviewResultVO;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.common.FineEngineServiceException;
import com.solberix.common.exception.common.FineUnknownEngineException;
import com.solberix.common.exception.conf.field.FineFieldAbsentException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;
import com.solberix.common.impl.authority.AuthRowUtils;
import com.solberix.common.impl.authority.user.AuthMultiUserParser;
import com.solberix.common.impl.authority.user.UserRowAuthority;
import com.solberix.common.impl.cell.table.ExcelPreviewHelper;
import com.solberix.common.impl.helper.EngineExceptionUtils;
import com.solberix.common.impl.helper.data.BurgerTablePreviewResult;
import com.solberix.common.impl.helper.data.StringControlResultBuilder;
import com.solberix.common.impl.helper.field.FineFieldConstructHandler;
import com.solberix.common.impl.helper.parameter.SqlParseHelper;
import com.solberix.common.impl.structure.value.ContextCreator;
import com.solberix.exception.RuntimeEngineException;
import com.solberix.foundation.api.structure.result.BIDetailResult;
import com.solberix.foundation.api.structure.result.StringControlResult;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.impl.criterion.group.GroupImpl;
import com.solberix.impl.criterion.projection.disaggregate.FieldProjection;
import com.solberix.spider.common.api.datasource.field.OperatorFieldHolder;
import com.solberix.spider.common.api.datasource.field.OperatorFieldInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.ConfAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.OperatorBeanWrapper;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfoImpl;
import com.solberix.spider.common.api.structure.variable.parameter.ParameterContext;
import com.solberix.spider.common.impl.datasource.entity.build.EntityBuildNoFieldFoundException;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.TimerStamp;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractBurgerTableDataCell implements BurgerTableDataCell {

    public AbstractBurgerTableDataCell() {
    }

    /**
     * Runs the preview without any user row permission: the table is translated directly, the
     * context carries the requested row count, and the resulting model is cut to the configured
     * page. Any throwable, including runtime ones, is passed through
     * EngineExceptionUtils.checkCalculateException and rethrown.
     */
    @Override
    public Optional<BIDetailResult> getPreviewDataFromDataSource(FineBusinessTable table, ConfLimitInfo limitInfo) throws FineEngineException {
        try {
            TimerStamp tr = new TimerStamp();
            // The row count from limitInfo becomes the context limit, and
            // createTablePreviewBaseCriteria later reads that limit back into the criteria.
            EntityCreateContext context = createContext(limitInfo.getRowCount());
            EntryInfo entityInfo = translateTable(table);
            FieldInfo fieldInfo = createFieldInfo(entityInfo, context);
            BaseCriteria baseCriteria = createTablePreviewBaseCriteria(entityInfo, fieldInfo, context);
            DataModel dataModel = getDataPrepareDataModel(baseCriteria);
            FineLoggerFactory.getLogger().debug("BurgerTableDataCell.getPreviewDataFromDataSource for {} row, cost: {}ms", limitInfo.getRowCount(), tr.calDuration());
            BIDetailResult result = BurgerTablePreviewResult.pageDataModel(dataModel, limitInfo.getConfPageInfo());
            return Optional.of(result);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Projects every usable field of fieldInfo by its name and type inside the created entity,
     * with no conditions. If a usable field has no match in the entity, getFieldInEntity throws
     * and the whole preview fails.
     */
    private BaseCriteria createTablePreviewBaseCriteria(EntryInfo entryInfo, FieldInfo fieldInfo, EntityCreateContext context) {
        EntityCreation entityCreation = createTableEntity(entryInfo, fieldInfo, context);
        List<Projection> projections = Arrays.stream(fieldInfo.getFields())
                .filter(com.solberix.spider.common.api.structure.fieldinfo.Field::isUsable)
                .map(f -> getFieldInEntity(f, entityCreation, fieldInfo.getEntryId()))
                .map(f -> BaseProjections.field(f.getName(), f.getType()))
                .collect(Collectors.toList());
        // Optional.of requires a non-null context. If the context has no limit, the chain yields
        // -1, and getBaseCriteria then leaves the criteria unlimited.
        BaseCriteria baseCriteria = getBaseCriteria(entityCreation.get(), projections, new ArrayList<>(), Optional.of(context)
                .map(EntityCreateContext::getLimit)
                .map(Limit::getLimit)
                .orElse(-1));
        // The single entry/field pair is handed to the subclass expansion, which may enrich the
        // criteria for this one table.
        return expandBaseCriteria(baseCriteria, new Pair<>(entryInfo, fieldInfo));
    }

    /**
     * Same flow as getRealDataWithAuth, but it reads from the configuration-side provider and
     * builds entities with createEntity, not createEntityForAnalysis. An unknown table name raises
     * FineTableAbsentException, and a table without field info raises FineFieldAbsentException.
     */
    @Override
    public Optional<BIDetailResult> getConfPreviewDataWithAuth(FineBusinessTable table, ConfLimitInfo limitInfo, UserAuthority authorityUser) throws FineEngineException {
        try {
            TimerStamp tr = new TimerStamp();
            int rowCount = limitInfo.getRowCount();
            String tableName = table.getName();
            AuthConfigProvider level = getAuthConfigProvider();
            EntryInfo entryInfo = level.getEntryInfoByName(tableName).orElseThrow(() -> new FineTableAbsentException(tableName));
            FieldInfo fieldInfo = level.getFieldInfo(entryInfo.getId()).orElseThrow(() -> new FineFieldAbsentException(tableName));
            // The wrapper pairs the resolved entry and field info with the underlying provider.
            // The helper then queries this wrapper, not the raw provider, for row authority and
            // for expanding the criteria.
            AuthConfigProvider wrapperlevel = new AuthConfigProviderWrapper(entryInfo, fieldInfo, level);
            // The anonymous subclass only picks the entity factory. Projections come from the
            // table's own business fields, limited to rowCount, and row permission conditions are
            // added inside createBaseCriteria.
            BaseCriteria baseCriteria = new RowAuthorizedBaseCriteriaHelper(entryInfo, fieldInfo, wrapperlevel, authorityUser, rowCount, table.getFields()) {
                @Override
                protected EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext) {
                    return AbstractBurgerTableDataCell.this.createEntity(tableId, expandTableIds, entityCreateContext);
                }
            }.createBaseCriteria();
            DataModel dataModel = getDataPrepareDataModel(baseCriteria);
            FineLoggerFactory.getLogger().debug("BurgerTableDataCell.getConfPreviewDataWithAuth for {} row, cost: {}ms", limitInfo.getRowCount(), tr.calDuration());
            BIDetailResult result = BurgerTablePreviewResult.pageDataModel(dataModel, limitInfo.getConfPageInfo());
            return Optional.of(result);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Analysis-side version of the permissioned preview: it uses the provider from
     * getAuthConfigProviderForAnalysis and createEntityForAnalysis, so the same table name may
     * resolve differently from getConfPreviewDataWithAuth.
     */
    @Override
    public Optional<BIDetailResult> getRealDataWithAuth(FineBusinessTable table, ConfLimitInfo limitInfo, UserAuthority authorityUser) throws FineEngineException {
        try {
            TimerStamp tr = new TimerStamp();
            int rowCount = limitInfo.getRowCount();
            String tableName = table.getName();
            AuthConfigProvider level = getAuthConfigProviderForAnalysis();
            EntryInfo entryInfo = level.getEntryInfoByName(tableName).orElseThrow(() -> new FineTableAbsentException(tableName));
            FieldInfo fieldInfo = level.getFieldInfo(entryInfo.getId()).orElseThrow(() -> new FineFieldAbsentException(tableName));
            AuthConfigProvider wrapperlevel = new AuthConfigProviderWrapper(entryInfo, fieldInfo, level);
            BaseCriteria baseCriteria = new RowAuthorizedBaseCriteriaHelper(entryInfo, fieldInfo, wrapperlevel, authorityUser, rowCount, table.getFields()) {
                @Override
                protected EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext) {
                    return AbstractBurgerTableDataCell.this.createEntityForAnalysis(tableId, expandTableIds, entityCreateContext);
                }
            }.createBaseCriteria();
            DataModel dataModel = getDataPrepareDataModel(baseCriteria);
            FineLoggerFactory.getLogger().debug("BurgerTableDataCell.getRealDataWithAuth for {} row, cost: {}ms", limitInfo.getRowCount(), tr.calDuration());
            BIDetailResult result = BurgerTablePreviewResult.pageDataModel(dataModel, limitInfo.getConfPageInfo());
            return Optional.of(result);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Counts the rows the user may see. Unlike every other public method here, any failure is
     * logged and turned into 0 instead of being rethrown, so callers cannot tell an error from an
     * empty table.
     */
    @Override
    public int getRealDataTotalRowSizeWithAuth(FineBusinessTable table, UserAuthority authorityUser) throws FineEngineException {
        try {
            TimerStamp tr = new TimerStamp();
            String tableName = table.getName();
            AuthConfigProvider level = getAuthConfigProviderForAnalysis();
            EntryInfo entryInfo = level.getEntryInfoByName(tableName).orElseThrow(() -> new FineTableAbsentException(tableName));
            FieldInfo fieldInfo = level.getFieldInfo(entryInfo.getId()).orElseThrow(() -> new FineFieldAbsentException(tableName));
            AuthConfigProvider wrapperLevel = new AuthConfigProviderWrapper(entryInfo, fieldInfo, level);
            // The count helper passes -1 as rowCount and replaces the projections with a single
            // count projection. The table's fields are still matched against the entity while
            // building, so a field mismatch throws here and the method returns 0.
            BaseCriteria baseCriteria = new RowAuthorizedRowCountBaseCriteriaHelper(entryInfo, fieldInfo, wrapperLevel, authorityUser, table.getFields()) {
                @Override
                protected EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext) {
                    return AbstractBurgerTableDataCell.this.createEntityForAnalysis(tableId, expandTableIds, entityCreateContext);
                }
            }.createBaseCriteria();
            // The count sits in the first cell of the model. Math.max clamps a negative value to
            // 0; for example, a reported -1 is returned as 0.
            int rowSize = Math.max(getDataPrepareDataModel(baseCriteria).getInt(0, 0), 0);
            FineLoggerFactory.getLogger().debug("BurgerTableDataCell.getRealDataTotalRowSizeWithAuth get totalRowSize:{}, cost: {}ms", rowSize, tr.calDuration());
            return rowSize;
        } catch (Throwable t) {
            FineLoggerFactory.getLogger().error(t, "BurgerTableDataCell.getRealDataTotalRowSizeWithAuth error");
            return 0;
        }
    }

    /**
     * Returns the values of one string column from the configuration side, grouped so each value
     * appears once and optionally filtered by keyword. The user's row permissions still apply.
     * pageTime is passed to StringControlResultBuilder, which shapes the returned page.
     */
    @Override
    public Optional<StringControlResult> getColumnStringConfValue(FineBusinessTable
                                                                          table, String fineFieldId, String keyword, int pageTime, UserAuthority authorityUser) throws FineEngineException {
        try {
            TimerStamp tr = new TimerStamp();
            FineBusinessField field = getStringFieldFromTable(table, fineFieldId);
            AuthConfigProvider level = getAuthConfigProvider();
            // A rowCount of -1 makes the helper's criteria unlimited, so all distinct values are
            // fetched before paging.
            int rowCount = -1;
            String tableName = table.getName();
            EntryInfo entryInfo = level.getEntryInfoByName(tableName).orElseThrow(() -> new FineTableAbsentException(tableName));
            FieldInfo fieldInfo = level.getFieldInfo(entryInfo.getId()).orElseThrow(() -> new FineFieldAbsentException(tableName));
            AuthConfigProvider wrapperlevel = new AuthConfigProviderWrapper(entryInfo, fieldInfo, level);
            // This helper projects only the chosen field, groups by it, and adds a contains
            // condition when keyword is not empty.
            BaseCriteria baseCriteria = new RowAuthorizedColumnDataBaseCriteriaHelper(entryInfo, fieldInfo, wrapperlevel, authorityUser, rowCount, field, keyword) {
                @Override
                protected EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext) {
                    return AbstractBurgerTableDataCell.this.createEntity(tableId, expandTableIds, entityCreateContext);
                }
            }.createBaseCriteria();
            DataModel dataModel = getDataPrepareDataModel(baseCriteria);
            FineLoggerFactory.getLogger().debug("BurgerTableDataCell.getColumnStringConfValue for {} row, cost: {}ms", "all", tr.calDuration());
            StringControlResult result = new StringControlResultBuilder(dataModel, pageTime).getResult();
            return Optional.of(result);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Analysis-side counterpart of getColumnStringConfValue, built on the analysis provider and
     * createEntityForAnalysis.
     */
    @Override
    public Optional<StringControlResult> getColumnStringRealValue(FineBusinessTable table, String fineFieldId,
                                                                  String keyword, int pageTime, UserAuthority authorityUser) throws FineEngineException {
        try {
            TimerStamp tr = new TimerStamp();
            FineBusinessField field = getStringFieldFromTable(table, fineFieldId);
            AuthConfigProvider level = getAuthConfigProviderForAnalysis();
            int rowCount = -1;
            String tableName = table.getName();
            EntryInfo entryInfo = level.getEntryInfoByName(tableName).orElseThrow(() -> new FineTableAbsentException(tableName));
            FieldInfo fieldInfo = level.getFieldInfo(entryInfo.getId()).orElseThrow(() -> new FineFieldAbsentException(tableName));
            AuthConfigProvider wrapperlevel = new AuthConfigProviderWrapper(entryInfo, fieldInfo, level);
            BaseCriteria baseCriteria = new RowAuthorizedColumnDataBaseCriteriaHelper(entryInfo, fieldInfo, wrapperlevel, authorityUser, rowCount, field, keyword) {
                @Override
                protected EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext) {
                    return AbstractBurgerTableDataCell.this.createEntityForAnalysis(tableId, expandTableIds, entityCreateContext);
                }
            }.createBaseCriteria();
            DataModel dataModel = getDataPrepareDataModel(baseCriteria);
            FineLoggerFactory.getLogger().debug("BurgerTableDataCell.getColumnStringRealValue for {} row, cost: {}ms", "all", tr.calDuration());
            StringControlResult result = new StringControlResultBuilder(dataModel, pageTime).getResult();
            return Optional.of(result);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Looks the column up by id in the business table's field list. A field with the matching id
     * but a type other than 16 is skipped rather than returned, so the scan goes on and, unless a
     * later entry shares the id with type 16, ends in FineFieldAbsentException.
     */
    private FineBusinessField getStringFieldFromTable(FineBusinessTable fineBusinessTable, String columnFineFieldId) throws FineEngineException {
        if (null != fineBusinessTable) {
            List<FineBusinessField> fields = fineBusinessTable.getFields();
            // Error messages use the transfer name when it is non-empty and fall back to the raw
            // table name otherwise.
            String tableShowName = StringUtils.isNotEmpty(fineBusinessTable.getTransferName()) ? fineBusinessTable.getTransferName() : fineBusinessTable.getName();
            if (CollectionUtils.isEmpty(fields)) {
                throw new FineFieldAbsentException("no field available :" + tableShowName);
            }
            for (FineBusinessField field : fields) {
                if (CompareUtils.isEqual(field.getId(), columnFineFieldId)) {
                    if (16 != field.getType()) {
                        //只取字符串类型
                        continue;
                    }
                    return field;
                }
            }
            throw new FineFieldAbsentException("no field matches " + columnFineFieldId + " in table " + tableShowName);
        } else {
            // A null table fails before any provider lookup.
            throw new FineTableAbsentException("no table available");
        }
    }

    /**
     * Describes a table as it looks after applying the operator steps up to selectOperator,
     * without fetching preview rows. A missing field info becomes an empty field array rather than
     * an error, so the configured-fields list can be empty.
     */
    @Override
    public Optional<BasicTableConfDataInfo> getBasicTableConfInfo(String tableName, List<OperatorBean> operators, int selectOperator) throws FineEngineException {
        try {
            AuthConfigProvider configProvider = getAuthConfigProvider();
            EntryInfo entryInfo = configProvider.getEntryInfoByName(tableName).orElseThrow(() -> new FineTableAbsentException(tableName));
            FieldInfo confFieldInfo = configProvider.getFieldInfo(entryInfo.getId()).orElse(FieldInfoImpl.create(entryInfo.getId(), new com.solberix.spider.common.api.structure.fieldinfo.Field[0]));
            EntryInfo newEntryInfo = createCurrentConfEntryInfo(entryInfo, operators, selectOperator);
            // Operator fields are parsed on a context created without a row limit, since only
            // field metadata is read here.
            OperatorFieldHolder fieldHolder = parseOperatorFields(newEntryInfo, createContext());
            BasicTableConfDataInfo info = createBasicTableConfDataInfo(selectOperator, newEntryInfo, confFieldInfo, fieldHolder);
            return Optional.of(info);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Same as getBasicTableConfInfo, plus a preview of the selected step's output. The preview
     * fields come from the step at selectOperator, while the info object also lists the basic
     * fields and every step's fields up to that index.
     */
    @Override
    public Optional<BasicTableConfDataInfo> getBasicTableConfDataInfo(String tableName, List<OperatorBean> operators, int selectOperator, ConfLimitInfo confLimitInfo, UserAuthority authorityUser) throws FineEngineException {
        try {
            AuthConfigProvider configProvider = getAuthConfigProvider();
            EntryInfo entryInfo = configProvider.getEntryInfoByName(tableName).orElseThrow(() -> new FineTableAbsentException(tableName));
            FieldInfo confFieldInfo = configProvider.getFieldInfo(entryInfo.getId()).orElse(FieldInfoImpl.create(entryInfo.getId(), new com.solberix.spider.common.api.structure.fieldinfo.Field[0]));
            EntryInfo newEntryInfo = createCurrentConfEntryInfo(entryInfo, operators, selectOperator);
            OperatorFieldHolder fieldHolder = parseOperatorFields(newEntryInfo, createContext());
            FieldInfo fieldInfo = getBasicTableConfDataFieldInfo(selectOperator, newEntryInfo, fieldHolder);
            BasicTableConfDataInfo info = createBasicTableConfDataInfo(selectOperator, newEntryInfo, confFieldInfo, fieldHolder);
            // The preview runs with the user's parameter context but, in this path, with no row
            // permission conditions.
            BIDetailResult previewData = getBasicTableConfPreviewData(newEntryInfo, fieldInfo, authorityUser, confLimitInfo);
            info.setData(previewData);
            return Optional.of(info);
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Builds an analysis entry over the innermost base entry, with only the operators whose index
     * is at most operatorIndex. For example, with 4 operators and operatorIndex 1, indices 0 and 1
     * are kept. A negative index keeps none but still wraps the entry.
     */
    private EntryInfo createCurrentConfEntryInfo(EntryInfo entryInfo, List<OperatorBean> confBeans, int operatorIndex) {
        if (CollectionUtils.isEmpty(confBeans)) {
            // With no operators, the original entry is returned as it is and is not wrapped.
            return entryInfo;
        }
        List<OperatorBean> currentConfBeans = IntStream.range(0, confBeans.size()).boxed()
                .filter(i -> i <= operatorIndex).map(confBeans::get)
                .collect(Collectors.toList());
        ConfAnalysisEntryInfo confAnalysisEntryInfo = new ConfAnalysisEntryInfo();
        // Unwrapping to the base entry keeps nested analysis entries from stacking when the input
        // is itself a ConfAnalysisEntryInfo.
        confAnalysisEntryInfo.setChildEntryInfo(getBaseEntryInfo(entryInfo));
        confAnalysisEntryInfo.setOperatorBeanWrappers(currentConfBeans.stream().map(i -> new OperatorBeanWrapper().setBean(i)).collect(Collectors.toList()));
        // The escape map is built from the full operator list, not only from the kept prefix, and
        // it starts from the original entry's own escape map.
        confAnalysisEntryInfo.setAnalysisEscapeMap(initEscapeMap(entryInfo.getId(), confBeans, entryInfo.getEscapeMap()));
        return confAnalysisEntryInfo;
    }

    /**
     * Follows getChildEntryInfo recursively until it reaches an entry that is not a
     * ConfAnalysisEntryInfo, and returns that entry.
     */
    private EntryInfo getBaseEntryInfo(EntryInfo entryInfo) {
        EntryInfo childEntryInfo;
        if (entryInfo instanceof ConfAnalysisEntryInfo) {
            childEntryInfo = getBaseEntryInfo(((ConfAnalysisEntryInfo) entryInfo).getChildEntryInfo());
        } else {
            childEntryInfo = entryInfo;
        }
        return childEntryInfo;
    }

    /**
     * Chooses which step's fields the preview shows. When index 0 is requested but the holder
     * reports a last index below 0, the fields are read from index -1 instead. Any failure reading
     * them is logged and rethrown as FineEngineServiceException.
     */
    private FieldInfo getBasicTableConfDataFieldInfo(int operatorIndex, EntryInfo newEntryInfo, OperatorFieldHolder fieldHolder) throws FineEngineException {
        OperatorFieldInfo operatorFieldInfo;
        if (operatorIndex == 0 && fieldHolder.getLastIndex() < 0) {
            operatorFieldInfo = fieldHolder.getFields(-1);
        } else {
            operatorFieldInfo = fieldHolder.getFields(operatorIndex);
        }
        try {
            com.solberix.spider.common.api.structure.fieldinfo.Field[] fields = operatorFieldInfo.getFields();
            return FieldInfoImpl.create(newEntryInfo.getId(), fields);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "get selected fields failed");
            throw new FineEngineServiceException("get selected fields failed: {}", e.getMessage());
        }
    }

    /**
     * Collects three field lists: basic fields (failure is fatal), per-step fields for indices 0
     * through the smaller of lastIndex and operatorIndex, and the stored configuration fields. For
     * example, with lastIndex 3 and operatorIndex 1, the map has keys 0 and 1.
     */
    private BasicTableConfDataInfo createBasicTableConfDataInfo(int operatorIndex, EntryInfo newEntryInfo, FieldInfo confFieldInfo, OperatorFieldHolder fieldHolder) throws FineEngineServiceException {
        com.solberix.spider.common.api.structure.fieldinfo.Field[] fields;
        try {
            fields = fieldHolder.getBasicFields().getFields();
        } catch (Exception e) {
            throw new FineEngineServiceException("get basic fields failed: {}", e.getMessage());
        }
        // checkSameFieldName runs on each field set before translation, for the basic fields here
        // and for each step inside the loop.
        TransferNameHelper.checkSameFieldName(newEntryInfo, fields);
        List<FineBusinessField> basicFields = FineFieldConstructHandler.translateFields(newEntryInfo, fields);
        Map<Integer, List<FineBusinessField>> confOperatorFields = new HashMap<>();
        for (int i = 0; i <= fieldHolder.getLastIndex() && i <= operatorIndex; i++) {
            try {
                OperatorFieldInfo operatorFieldInfo = fieldHolder.getFields(i);
                com.solberix.spider.common.api.structure.fieldinfo.Field[] operatorFields = operatorFieldInfo.getFields();
                TransferNameHelper.checkSameFieldName(newEntryInfo, operatorFields);
                List<FineBusinessField> operatorFineFields = FineFieldConstructHandler.translateFields(newEntryInfo, operatorFields);
                confOperatorFields.put(i, operatorFineFields);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, "get operator fields failed for step index: {}", i);
            }
        }
        BasicTableConfDataInfo info = new BasicTableConfDataInfo();
        info.setConfFields(FineFieldConstructHandler.translateFields(newEntryInfo, confFieldInfo));
        info.setBasicFields(basicFields);
        info.setConfOperatorFields(confOperatorFields);
        return info;
    }

    /**
     * Limits the preview to confLimitInfo's row count and pages it by its page info. The user's
     * name feeds the parameter context.
     */
    private BIDetailResult getBasicTableConfPreviewData(EntryInfo newEntryInfo, FieldInfo fieldInfo, UserAuthority authority, ConfLimitInfo confLimitInfo) throws FineEngineException {
        TimerStamp tr = new TimerStamp();
        EntityCreateContext context = createContext(confLimitInfo.getRowCount(), getUserParamContext(authority));
        BaseCriteria baseCriteria = createTablePreviewBaseCriteria(newEntryInfo, fieldInfo, context);
        DataModel dataModel = getDataPrepareDataModel(baseCriteria);
        FineLoggerFactory.getLogger().debug("preview getBasicTableConfDataInfo for {} row, cost: {}ms", confLimitInfo.getRowCount(), tr.calDuration());
        return BurgerTablePreviewResult.pageDataModel(dataModel,
                confLimitInfo.getConfPageInfo());
    }

    /**
     * Returns the distinct values of one column of the configuration table, or an empty list when
     * the decoded field name is not among the table's fields. It builds the entity without a limit
     * and groups by the column, then runs through the no-cache query path instead of the
     * data-prepare path.
     */
    @Override
    public List<Object> getConfColumnData(FineBusinessTable table, String fieldId) throws FineEngineException {
        try {
            EntryInfo entryInfo = translateTable(table);
            // The field id is decoded into a field name, and that name is matched against
            // FieldInfo field names.
            String fieldName = ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fieldId);
            EntityCreateContext context = createContext();
            FieldInfo fieldInfo = createFieldInfo(entryInfo, context);
            if (Arrays.stream(fieldInfo.getFields()).anyMatch(i -> CompareUtils.isEqual(i.getName(), fieldName))) {
                EntityCreation entityCreation = createTableEntityWithoutLimit(entryInfo, fieldInfo, context);
                Entity entity = entityCreation.get();
                Projection projection = new FieldProjection(fieldName, entity.getType(fieldName));
                BaseCriteria criteria = new BaseCriteriaBuilder()
                        .setEntity(entity)
                        .addProjection(projection)
                        .addGroup(new GroupImpl(projection))
                        .build();
                BaseCriteria baseCriteria = expandBaseCriteria(criteria, new Pair<>(entryInfo, fieldInfo));
                DataModel groupColumnDataModel = AbstractBurgerTableDataCell.this.getNoCacheQueryDataModel(
                        baseCriteria);
                List<String> values = new StringControlResultBuilder(groupColumnDataModel).getResult().getValue();
                // Grouping already yields one row per value. The extra distinct removes duplicates
                // that remain after the values are converted to strings.
                return values.stream().distinct().collect(Collectors.toList());
            }
            return Collections.emptyList();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Floor entries that are null are dropped. A null data list becomes an empty list, and
     * otherwise the data is copied into a new list for each preview item.
     */
    @Override
    public List<FloorPreviewItemVO> getConfFloorItems(FineBusinessTable table, CirculateOneFieldVO circleConfBean) throws FineEngineException {
        try {
            EntryInfo entryInfo = translateTable(table);
            List<FloorInfoVO> Floors = getFloorInfoVOS(circleConfBean, entryInfo);
            return Floors.stream().filter(Objects::nonNull)
                    .map(i -> new FloorPreviewItemVO(i.getName(), null == i.getData() ? new ArrayList<>() : new ArrayList<>(i.getData()), i.getLength()))
                    .collect(Collectors.toList());
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Parameters are substituted into the SQL text first, and the plain SQL is passed to the
     * abstract overload. A null result from that overload becomes an empty Optional.
     */
    @Override
    public Optional<SqlPreviewTableData> getSqlPreviewData(String connectionName, String sql, List<ParameterBean> parameterBeanList) throws FineEngineException {
        try {
            String sqlWithoutParam = SqlParseHelper.parseSqlParameter(sql, parameterBeanList);
            return Optional.ofNullable(getSqlPreviewData(connectionName, sqlWithoutParam));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Same substitution as getSqlPreviewData, but it delegates to the check overload.
     */
    @Override
    public Optional<SqlPreviewTableData> getSqlCheckData(String connectionName, String sql, List<ParameterBean> parameterBeanList) throws FineEngineException {
        try {
            String sqlWithoutParam = SqlParseHelper.parseSqlParameter(sql, parameterBeanList);
            return Optional.ofNullable(getSqlCheckData(connectionName, sqlWithoutParam));
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    @Override
    public ExcelPreviewResultVO previewExcelData(ExcelPreviewQueryVO excelPreviewQueryVO) throws FineEngineException {
        try {
            // The Excel preview helper receives a predicate that reports whether a table name
            // already exists in the configuration provider.
            return new ExcelPreviewHelper(excelPreviewQueryVO, tableName -> getAuthConfigProvider().getEntryInfoByName(tableName).isPresent()).getExcelPreviewResult();
        } catch (Throwable e) {
            throw EngineExceptionUtils.checkCalculateException(e);
        }
    }

    /**
     * Builds a parameter context from the user's name. Lookup failures surface as
     * FineUnknownUserException or FineUserExecuteException.
     */
    private ParameterContext getUserParamContext(UserAuthority authority) throws FineUnknownUserException, FineUserExecuteException {
        return ContextCreator.createParameterContext(authority.getUser().getInfo().getUserName());
    }

    /**
     * The abstract hooks below are what subclasses fill in: two providers (configuration and
     * analysis), context factories with optional limit, permission and parameter data, criteria
     * expansion, the two query executors, and entity creation for each side.
     */
    protected abstract AuthConfigProvider getAuthConfigProvider();

    protected abstract AuthConfigProvider getAuthConfigProviderForAnalysis();

    protected abstract EntityCreateContext createContext();

    protected abstract EntityCreateContext createContext(int rowCount);

    protected abstract EntityCreateContext createContext(int rowCount, AuthConfigProvider level, UserRowAuthority authority, ParameterContext parameterContext);

    protected abstract EntityCreateContext createContext(int rowCount, ParameterContext parameterContext);

    /**
     * Receives one entry/field pair for each table involved. The private overload below collects
     * these pairs for the main table and its expand tables.
     */
    protected abstract BaseCriteria expandBaseCriteria(BaseCriteria baseCriteria, Pair<EntryInfo, FieldInfo>... pairs);

    protected abstract DataModel getNoCacheQueryDataModel(BaseCriteria baseCriteria) throws FineUnknownEngineException;

    protected abstract DataModel getDataPrepareDataModel(BaseCriteria baseCriteria) throws FineUnknownEngineException;

    protected abstract EntryInfo translateTable(FineBusinessTable table);

    protected abstract OperatorFieldHolder parseOperatorFields(EntryInfo entityInfo, EntityCreateContext context);

    protected abstract FieldInfo createFieldInfo(EntryInfo entityInfo, EntityCreateContext context);

    protected abstract List<FloorInfoVO> getFloorInfoVOS(CirculateOneFieldVO circleConfBean, EntryInfo entryInfo);

    protected abstract SqlPreviewTableData getSqlPreviewData(String connectionName, String sql);

    protected abstract SqlPreviewTableData getSqlCheckData(String connectionName, String sql);

    protected abstract EntityCreation createTableEntity(EntryInfo entryInfo, FieldInfo fieldInfo, EntityCreateContext context);

    protected abstract EntityCreation createTableEntityWithoutLimit(EntryInfo entryInfo, FieldInfo fieldInfo, EntityCreateContext context);

    protected abstract EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext);

    protected abstract EntityCreation createEntityForAnalysis(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext);

    protected abstract Map<String, String> initEscapeMap(String entryInfoId, List<OperatorBean> beans, Map<String, String> originEscapeMap);

    /**
     * Converts the parsed auth filter into conditions on the given entity. It is protected and
     * non-final, so a subclass can change how permission conditions are derived, and the helpers
     * call it through the outer instance.
     */
    @NotNull
    protected List<Condition> getPermConditions(Entity entity, EngineFilter authFilter) {
        return PermissionConditionUtils.getPermConditions(authFilter, entity);
    }

    /**
     * Resolves a field by entry id and field name inside the created entity. An absent field
     * throws EntityBuildNoFieldFoundException named after the field.
     */
    private Field getFieldInEntity(com.solberix.spider.common.api.structure.fieldinfo.Field f, EntityCreation entity, String entryId) {
        Optional<com.solberix.api.criterion.field.Field> solberixField = entity.getField(entryId, f.getName());
        if (!solberixField.isPresent()) {
            throw new EntityBuildNoFieldFoundException(f.getName());
        }
        return solberixField.get();
    }

    /**
     * A negative limit means no limit. For example, -1 leaves the criteria unlimited, while 0 or
     * more becomes a limit restriction of that size. The condition list is copied, so later
     * changes to the caller's list do not reach the criteria.
     */
    private BaseCriteria getBaseCriteria(Entity entity, List<Projection> projections, List<Condition> conditions, int limit) {
        return new BaseCriteriaBuilder()
                .setProjections(projections)
                .setEntity(entity)
                .setConditions(new ArrayList<>(conditions))
                .setLimit(limit < 0 ? null : BaseRestrictions.limit(limit))
                .build();
    }

    /**
     * Collects an entry/field pair for the main table and for each expand table, and keeps a table
     * only when both its entry and its field info resolve in the provider. Unresolved tables are
     * skipped without error.
     */
    private BaseCriteria expandBaseCriteria(AuthConfigProvider level, String entryInfoId, Set<String> childs, BaseCriteria baseCriteria) {
        List<Pair<EntryInfo, FieldInfo>> pairList = new ArrayList<>();
        Optional<EntryInfo> entryInfoOpt = level.getEntryInfo(entryInfoId);
        Optional<FieldInfo> fieldInfoOpt = level.getFieldInfo(entryInfoId);
        if (entryInfoOpt.isPresent() && fieldInfoOpt.isPresent()) {
            pairList.add(new Pair<>(entryInfoOpt.get(), fieldInfoOpt.get()));
        }
        if (CollectionUtils.isNotEmpty(childs)) {
            for (String child : childs) {
                Optional<EntryInfo> entryInfoForExpandOpt = level.getEntryInfo(child);
                Optional<FieldInfo> fieldInfoForExpandOpt = level.getFieldInfo(child);
                if (entryInfoForExpandOpt.isPresent() && fieldInfoForExpandOpt.isPresent()) {
                    pairList.add(new Pair<>(entryInfoForExpandOpt.get(), fieldInfoForExpandOpt.get()));
                }
            }
        }
        return expandBaseCriteria(baseCriteria, pairList.toArray(new Pair[0]));
    }

    /**
     * Shared builder for permission-filtered criteria. Subclasses choose the output fields and
     * entity factory and may replace getBaseCriteria. createBaseCriteria must run before
     * getBaseCriteria, because it fills userParser and tableProjections, which the overrides read.
     */
    private abstract class BaseRowAuthorizedBaseCriteriaHelper {

        private final EntryInfo entryInfo;
        private final FieldInfo fieldInfo;
        private final AuthConfigProvider configProvider;
        private final UserAuthority userAuthority;
        private final int rowCount;
        /**
         * Set during createBaseCriteria; null until then.
         */
        protected AuthParser userParser;
        /**
         * Set during createBaseCriteria from getOutPutFineFields. The column-data override reads
         * its first element for the keyword condition.
         */
        protected List<Projection> tableProjections;

        BaseRowAuthorizedBaseCriteriaHelper(EntryInfo entryInfo, FieldInfo fieldInfo,
                                            AuthConfigProvider configProvider,
                                            UserAuthority userAuthority,
                                            int rowCount) {
            this.entryInfo = entryInfo;
            this.fieldInfo = fieldInfo;
            this.configProvider = configProvider;
            this.userAuthority = userAuthority;
            this.rowCount = rowCount;
        }

        /**
         * Order matters: the row authority must exist before the parser can report expand tables.
         * The expand tables decide both the context limit and the entity shape, and the entity
         * must exist before conditions and projections can be resolved against it.
         */
        BaseCriteria createBaseCriteria() throws FineEngineException {
            UserRowAuthority authority = AuthRowUtils.getUserRowAuthority(userAuthority, configProvider);
            // The parser is scoped to the main entry id only, and the expand tables it reports are
            // then joined into the entity.
            userParser = getAuthUserParser(authority, Collections.singleton(entryInfo.getId()));
            Set<String> expandTables = userParser.getExpandTables();
            EntityCreateContext context = createMultiTableContext(rowCount, userAuthority, configProvider, authority, expandTables);
            EntityCreation entityCreation = createEntity(entryInfo.getId(), expandTables, context);
            Entity entity = entityCreation.get();
            List<Condition> authConditions = AbstractBurgerTableDataCell.this.getPermConditions(entity, userParser.getAuthFilter());
            tableProjections = getProjectionsInTableEntityWithTrim(fieldInfo, entityCreation, getOutPutFineFields());
            BaseCriteria baseCriteria = getBaseCriteria(entity, authConditions, rowCount);
            // Expansion uses the same provider and expand-table set that built the entity, so
            // every joined table gets its entry/field pair.
            return AbstractBurgerTableDataCell.this.expandBaseCriteria(configProvider, entryInfo.getId(), expandTables, baseCriteria);
        }

        protected BaseCriteria getBaseCriteria(Entity entity, List<Condition> authConditions, int rowCount) {
            return AbstractBurgerTableDataCell.this.getBaseCriteria(entity, tableProjections, authConditions, rowCount);
        }

        /**
         * When expand tables are present, the context gets -1 instead of rowCount. The criteria
         * limit itself still uses rowCount, so only the context-level limit is lifted.
         */
        private EntityCreateContext createMultiTableContext(int rowCount, UserAuthority authority, AuthConfigProvider configProvider, UserRowAuthority userRowAuthority, Set<String> expandTables) throws FineEngineException {
            return AbstractBurgerTableDataCell.this.createContext(CollectionUtils.isEmpty(expandTables) ? rowCount : -1, configProvider, userRowAuthority, getUserParamContext(authority));
        }

        private AuthMultiUserParser getAuthUserParser(UserRowAuthority authority, Set<String> tables) {
            AuthMultiUserParser userParser = new AuthMultiUserParser(authority);
            userParser.setTables(tables);
            return userParser;
        }

        /**
         * Keeps the fieldInfo fields whose names match a requested business field, in fieldInfo
         * order, not request order. No requested fields yields no projections. If 3 fields are
         * requested and only 2 names match, or duplicate names inflate the match count,
         * RuntimeEngineException is thrown.
         */
        private List<Projection> getProjectionsInTableEntityWithTrim(FieldInfo fieldInfo, EntityCreation entity, List<FineBusinessField> fineFields) {
            if (CollectionUtils.isEmpty(fineFields)) {
                return Collections.emptyList();
            }
            List<Projection> projections = Arrays.stream(fieldInfo.getFields()).filter(field -> fineFields.stream().anyMatch(i -> CompareUtils.isEqual(field.getName(), i.getName()))).map(f -> getFieldInEntity(f, entity, fieldInfo.getEntryId())).map(f -> BaseProjections.field(f.getName(), f.getType())).collect(Collectors.toList());
            if (!CompareUtils.isEqual(projections.size(), fineFields.size())) {
                throw new RuntimeEngineException("preview projections count error");
            }
            return projections;
        }

        protected abstract List<FineBusinessField> getOutPutFineFields();

        protected abstract EntityCreation createEntity(String tableId, Set<String> expandTableIds, EntityCreateContext entityCreateContext);
    }

    /**
     * Counts visible rows. It inherits the full field list for validation but ignores both the
     * computed projections and rowCount, building a single count projection with limit 1 so
     * exactly one result row is returned.
     */
    private abstract class RowAuthorizedRowCountBaseCriteriaHelper extends RowAuthorizedBaseCriteriaHelper {

        RowAuthorizedRowCountBaseCriteriaHelper(EntryInfo entryInfo, FieldInfo fieldInfo,
                                                AuthConfigProvider configProvider,
                                                UserAuthority userAuthority,
                                                List<FineBusinessField> fineFields
        ) {
            super(entryInfo, fieldInfo, configProvider, userAuthority, -1, fineFields);
        }

        @Override
        protected BaseCriteria getBaseCriteria(Entity entity, List<Condition> authConditions, int rowCount) {
            return AbstractBurgerTableDataCell.this.getBaseCriteria(entity, Collections.singletonList(BaseProjections.count()), authConditions, 1);
        }
    }

    /**
     * Distinct values of a single column. Every projection is also a group, so duplicate values
     * collapse to one row, and the limit follows rowCount, where a negative value means no limit.
     */
    private abstract class RowAuthorizedColumnDataBaseCriteriaHelper extends BaseRowAuthorizedBaseCriteriaHelper {

        private final FineBusinessField field;
        private final String keyWord;

        RowAuthorizedColumnDataBaseCriteriaHelper(EntryInfo entryInfo, FieldInfo fieldInfo,
                                                  AuthConfigProvider configProvider,
                                                  UserAuthority userAuthority,
                                                  int rowCount, FineBusinessField field, String keyWord
        ) {
            super(entryInfo, fieldInfo, configProvider, userAuthority, rowCount);
            this.field = field;
            this.keyWord = keyWord;
        }

        @Override
        protected List<FineBusinessField> getOutPutFineFields() {
            return Collections.singletonList(field);
        }

        @Override
        protected BaseCriteria getBaseCriteria(Entity entity, List<Condition> authConditions, int rowCount) {
            return new BaseCriteriaBuilder()
                    .setProjections(tableProjections)
                    .setGroups(tableProjections.stream().map(GroupImpl::new).collect(Collectors.toList()))
                    .setEntity(entity)
                    .setConditions(getBaseCriteriaConditions(authConditions))
                    .setLimit(rowCount < 0 ? null : BaseRestrictions.limit(rowCount))
                    .build();
        }

        /**
         * Permission conditions are copied, and a contains condition on the only projected column
         * is added when the keyword is not empty. An empty keyword returns all permitted values.
         */
        private List<Condition> getBaseCriteriaConditions(List<Condition> authConditions) {
            List<Condition> conditions = new ArrayList<>(authConditions);
            if (StringUtils.isNotEmpty(keyWord)) {
                conditions.add(BaseRestrictions.contains(tableProjections.get(0), keyWord));
            }
            return conditions;
        }
    }

    /**
     * Plain permissioned preview: its output fields are the table's business fields as passed in.
     */
    private abstract class RowAuthorizedBaseCriteriaHelper extends BaseRowAuthorizedBaseCriteriaHelper {
        private final List<FineBusinessField> fields;

        RowAuthorizedBaseCriteriaHelper(EntryInfo entryInfo, FieldInfo fieldInfo,
                                        AuthConfigProvider configProvider,
                                        UserAuthority userAuthority,
                                        int rowCount, List<FineBusinessField> fields
        ) {
            super(entryInfo, fieldInfo, configProvider, userAuthority, rowCount);
            this.fields = fields;
        }

        @Override
        protected List<FineBusinessField> getOutPutFineFields() {
            // A null field list becomes an empty list, which makes the projections empty. A
            // non-null list is copied, so the helper does not share the caller's list.
            return null == fields ? new ArrayList<>() : new ArrayList<>(fields);
        }

    }

    /**
     * Immutable two-value holder used to pass entry and field info together to expandBaseCriteria.
     * As a non-static inner class, each instance is tied to an enclosing
     * AbstractBurgerTableDataCell.
     */
    public class Pair<FIRST, SECOND> {
        private final FIRST first;
        private final SECOND second;

        public Pair(FIRST first, SECOND second) {
            this.first = first;
            this.second = second;
        }

        public FIRST getFirst() {
            return first;
        }

        public SECOND getSecond() {
            return second;
        }

    }
}
