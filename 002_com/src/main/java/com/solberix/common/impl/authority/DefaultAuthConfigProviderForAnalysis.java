/*
 * Answers the permission code's questions about configuration through the analysis views of
 * ConfManager. It gives a table's package, entry and available fields by id, all packages, a table
 * by name and the relations; a null id gives an empty Optional. Lineage of analysis tables is
 * built by FieldBunchOperatorBeanVisitor, which calls back into getTableId to resolve the tables a
 * step reads, and is cached in the create context. A user's row values come from building the
 * table's entity and running a detail query through the calculate engine.
 */
package com.solberix.common.impl.authority;

import com.solberix.api.criterion.BaseCriteriaBuilder;
import com.solberix.api.criterion.BaseProjections;
import com.solberix.api.criterion.BaseRestrictions;
import com.solberix.api.criterion.field.Field;
import com.solberix.api.model.DataModel;
import com.solberix.base.spider.api.CalculateEngineExecutor;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.adapter.FilterExtender;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.common.api.datasource.entity.build.EntityCreateContext;
import com.solberix.common.api.datasource.entity.build.EntityCreateContextBuilder;
import com.solberix.common.api.datasource.entity.build.EntityCreation;
import com.solberix.common.api.datasource.entity.build.EntityCreators;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.field.FineFieldAbsentException;
import com.solberix.common.impl.datasource.entity.build.EntityCreatorConfProviderHelper;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.entryinfo.analysis.DefaultAnalysisEntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.conf.id.IdNameTranslatorFactory;
import com.solberix.spider.conf.internalimp.config.ConfManager;
import com.solberix.spider.conf.structure.bo.pack.PackageBO;
import com.solberix.spider.conf.structure.bo.table.TableBO;
import com.solberix.utils.CompareUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The configuration row and column permissions are worked out on when data is analysed: the
 * tables, fields, packages and relations available for analysis.
 */
public class DefaultAuthConfigProviderForAnalysis implements AuthConfigProvider {

    @Override
    public Optional<PackageInfo> getPackageByEntryId(String entryInfoId) {
        if (entryInfoId == null) {
            return Optional.empty();
        }
        // Empty when the table has no package or its package has no analysis info.
        return ConfManager.table(entryInfoId).getPackageBO().flatMap(PackageBO::getPackageInfoForAnalysis);
    }

    @Override
    public List<PackageInfo> getPackages() {
        List<PackageInfo> packages = ConfManager.packs().getAllPackageInfoForAnalysis();
        // A null from the configuration becomes a new empty list, so callers can iterate without a
        // check.
        return packages == null ? new ArrayList<>() : packages;
    }

    @Override
    public Optional<EntryInfo> getEntryInfo(String entryInfoId) {
        return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getEntryInfoForAnalysis();
    }

    @Override
    public Optional<FieldInfo> getFieldInfo(String entryInfoId) {
        return entryInfoId == null ? Optional.empty() : ConfManager.table(entryInfoId).getTableFieldsBO().getAnalysisAvailableFieldInfo();
    }

    @Override
    public Optional<EntryInfo> getEntryInfoByName(String alias) {
        return ConfManager.tableOfName(alias).flatMap(TableBO::getEntryInfoForAnalysis);
    }

    @Override
    public RelationConfigWrapper getRelationConfig() {
        return ConfManager.relations().getConfigForAnalysis();
    }

    /**
     * An analysis table's fields are traced through its steps to the tables it is built from, so
     * its rows and columns inherit their permissions; the lineage is kept in the context's cache.
     * Every other table is taken as it is, with no lineage.
     */
    @Override
    public FieldBunchesInfo getFieldBunchesInfo(EntryInfo entryInfo, BunchInfoCreateContext createContext) {
        // Checked before the cache, so a non-analysis entry gets a fresh empty info on each call
        // and is never cached.
        if (!(entryInfo instanceof DefaultAnalysisEntryInfo)) {
            return new FieldBunchesInfo();
        }
        // On a miss the visitor builds the lineage and stores it, so later calls with the same
        // context and entry reuse it.
        FieldBunchesInfo info = createContext.getCacheContext().queryFieldBunchesInfo(entryInfo);
        if (info == null) {
            info = FieldBunchOperatorBeanVisitor.create((DefaultAnalysisEntryInfo) entryInfo, this);
            createContext.getCacheContext().cacheFieldBunchesInfo(entryInfo, info);
        }
        return info;
    }

    /**
     * The values of the user's own rows of the table that binds platform users to their rows (the
     * rows whose login user field holds his user name), by fine field id. Any other table, or no
     * binding, gives no values.
     */
    @Override
    public Map<String, List<Object>> getRowValueByUserAuthority(String tableId, UserAuthority user) throws FineEngineException {
        LoginUserField login = user.getHelper().getContext().getLoginUserFieldOptional().orElse(null);
        Optional<EntryInfo> entryInfo = getEntryInfoByName(tableId);
        // Any one of these gives an empty map: no login user field, a login field whose fine table
        // id differs from tableId, or no entry found when tableId is looked up as a name.
        if (login == null || !CompareUtils.isEqual(tableId, login.getFineTableId()) || !entryInfo.isPresent()) {
            return Collections.emptyMap();
        }
        String userName = user.getUser().getInfo().getUserName();
        // The entity is created with the analysis configuration provider, so it reflects the
        // analysis view of the table.
        EntityCreateContext context = new EntityCreateContextBuilder().setConfProvider(EntityCreatorConfProviderHelper.createForAnalysis()).build();
        EntityCreation table = EntityCreators.extractDataSingleCreator().create(entryInfo.get().getId(), context);
        // The login field's fine field id is decoded into the field name the entity knows; a field
        // absent from the entity fails with FineFieldAbsentException.
        String loginFieldName = ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(login.getFineFieldId());
        Field loginField = table.getField(entryInfo.get().getId(), loginFieldName)
                .orElseThrow(() -> new FineFieldAbsentException("login user field " + login.getFineFieldId() + " is absent"));
        List<Field> fields = table.get().getFields();
        // Keeps only the rows whose login user field equals the user's name.
        BaseCriteriaBuilder criteria = new BaseCriteriaBuilder().setEntity(table.get())
                .addCondition(BaseRestrictions.eq(BaseProjections.field(loginField.getName(), loginField.getType()), userName));
        // Projections are added in field order, so result column i belongs to fields.get(i).
        fields.forEach(field -> criteria.addProjection(BaseProjections.field(field.getName(), field.getType())));
        DataModel rows = CalculateEngineExecutor.detail(criteria.build());
        Map<String, List<Object>> values = new HashMap<>();
        // Each field gets the list of its values over all rows, in row order; with no matching
        // rows every field maps to an empty list.
        for (int column = 0; column < fields.size(); column++) {
            String name = fields.get(column).getName();
            List<Object> columnValues = new ArrayList<>();
            for (int row = 0; row < rows.getRowSize(); row++) {
                columnValues.add(rows.getObject(row, column));
            }
            // Everything up to the first dot is dropped before the fine field id is made. For
            // example, T.amount gives amount, and a name without a dot is kept whole because
            // indexOf gives -1.
            values.put(ServiceFieldIdUtils.createFineFieldId(tableId, name.substring(name.indexOf('.') + 1)), columnValues);
        }
        return values;
    }

    @Override
    public List<FilterExtender> getFilterExtenders() {
        // No filter extenders here; a new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public String getTableName(String tableId) {
        return IdNameTranslatorFactory.getProvider().getTableName(tableId);
    }

    @Override
    public String getTableId(String tableName) {
        // FieldBunchOperatorBeanVisitor relies on this to turn the table names in select, join and
        // union steps into ids.
        return IdNameTranslatorFactory.getProvider().getTableId(tableName);
    }
}
