/*
 * Yields the id already mapped to a table name, or else a new one: the MD5_16 digest of a random
 * UUID string, redrawn until the inner validator accepts it. Validator and creator share one
 * IdNameMapper, and a candidate passes only if no existing id equals it and no existing id has the
 * same entity alias.
 */
package com.solberix.common.impl.helper;

import com.solberix.spider.utils.FieldUtils;
import com.solberix.utils.SecurityUtils;
import com.fr.stable.Validator;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class BaseTableIdCreator {
    private final IdNameMapper idNameMapper;

    public BaseTableIdCreator(IdNameMapper idNameMapper) {
        this.idNameMapper = idNameMapper;
    }

    public String createTableId(String tableName) {
        return idNameMapper.containName(tableName) ? idNameMapper.getTableId(tableName) : getNewTableId();
    }

    private String getNewTableId() {
        String newTableId = SecurityUtils.MD5_16(UUID.randomUUID().toString());
        // Each rejection recurses with a fresh UUID, so the call returns only once a candidate
        // passes.
        return getTableIdValidator().validate(newTableId) ? newTableId : getNewTableId();
    }

    TableIdValidator getTableIdValidator() {
        return new TableIdValidator();
    }

    public interface IdNameMapper {
        boolean containName(String tableName);

        String getTableId(String tableName);

        boolean containId(String id);

        Collection<String> getAllIds();
    }

    class TableIdValidator implements Validator<String> {

        @Override
        public boolean validate(String tableId) {
            return !idNameMapper.containId(tableId) && !containsDSTable(tableId);
        }

        private boolean containsDSTable(String tableId) {
            //判断该id的实体别名是否与已有表id的实体别名冲突
            String entityAlias = FieldUtils.createEntityAlias(tableId);
            Collection<String> allIds = idNameMapper.getAllIds();
            // The aliases of every existing id are rebuilt on each check, since nothing is cached
            // between calls.
            Set<String> allEntityAlias = allIds.stream().map(FieldUtils::createEntityAlias).collect(Collectors.toSet());
            return allEntityAlias.contains(entityAlias);
        }
    }
}
