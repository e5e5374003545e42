/*
 * Declares the lookups an authority filter needs: packages, entries, fields, relation config,
 * field lineage, per-user row values and filter extenders. The two default methods convert field
 * ids between the real and fine forms. They build on the abstract getTableId and getTableName, so
 * an implementation supplies only the table mapping and inherits both field id conversions.
 */
package com.solberix.common.api.authority;

import com.solberix.common.api.authority.context.BunchInfoCreateContext;
import com.solberix.common.api.authority.filter.adapter.FilterExtender;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.exception.FineEngineException;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.datasource.consanguinity.FieldBunchesInfo;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.spider.common.api.structure.relation.RelationConfigWrapper;
import com.solberix.spider.utils.FieldIdUtils;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * This interface provider config for filter
 *
 */
public interface AuthConfigProvider {

    Optional<PackageInfo> getPackageByEntryId(String entryInfoId);

    List<PackageInfo> getPackages();

    Optional<EntryInfo> getEntryInfo(String entryInfoId);

    Optional<FieldInfo> getFieldInfo(String entryInfoId);

    Optional<EntryInfo> getEntryInfoByName(String alias);

    RelationConfigWrapper getRelationConfig();

    /**
     * 字段id血缘
     */
    FieldBunchesInfo getFieldBunchesInfo(EntryInfo entryInfo, BunchInfoCreateContext createContext);

    /**
     * {@param tableId} 该表上的行权限
     * {@param user} 对应用户权限配置
     * {@return 附加权限}
     */
    Map<String, List<Object>> getRowValueByUserAuthority(String tableId, UserAuthority user) throws FineEngineException;


    List<FilterExtender> getFilterExtenders();

    /**
     * Takes the table part and the decoded field name from the fine id, then maps the table part
     * through getTableId and rebuilds a real field id. The table part of a fine id is passed as
     * the table name, so getTableId must accept it in that form.
     */
    default String getRealFieldId(String fineFieldId) {
        String fineTableId = FieldIdUtils.getTableIdByFieldID(fineFieldId);
        String directTableId = getTableId(fineTableId);
        String fieldName = ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(fineFieldId);
        return FieldIdUtils.createRealFieldId(directTableId,fieldName);
    }

    /**
     * Works in the other direction: reads the table id and field name from a real field id, then
     * maps the table id through getTableName and builds a fine field id.
     */
    default String getFineFieldId(String fieldId){
        String directTableId = FieldIdUtils.getTableIdByFieldID(fieldId);
        String fineTableId = getTableName(directTableId);
        String fieldName = FieldIdUtils.getFieldNameFromRealFieldId(fieldId);
        return ServiceFieldIdUtils.createFineFieldId(fineTableId,fieldName);
    }

    /**
     * Maps a table id to the table name that getFineFieldId puts into fine field ids.
     */
    String getTableName(String tableId);

    /**
     * Maps a table name to a table id. getRealFieldId depends on this mapping.
     */
    String getTableId(String tableName);
}
