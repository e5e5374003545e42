/*
 * Converts the field descriptions of one entry into FineBusinessField objects. The list forms skip
 * null fields and read only getFields. The ID lookup instead searches getFieldsIncludingUnused and
 * converts the first match. Every conversion goes through translateField(EntryInfo, Field), which
 * builds the ID from the entry alias and the field name and chooses a display name.
 */
package com.solberix.common.impl.helper.field;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.utils.FieldUtils;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class FineFieldConstructHandler {
    public static List<FineBusinessField> translateFields(EntryInfo entryInfo, FieldInfo fieldInfo) {
        // Missing entry or field info yields a new empty list, not null, so callers can add to the
        // result.
        if (null == entryInfo || null == fieldInfo) {
            return new ArrayList<>();
        }
        Field[] fields = fieldInfo.getFields();
        return translateFields(entryInfo, fields);
    }

    public static List<FineBusinessField> translateFields(EntryInfo entryInfo, Field[] fields) {
        List<FineBusinessField> businessFields = new ArrayList<>();
        // A null entry, or a fields array that CollectionUtils does not report as non-empty,
        // returns the empty list built above.
        if (null == entryInfo || !CollectionUtils.isNotEmptyArray(fields)) {
            return businessFields;
        }
        for (Field field : fields) {
            if (null != field) {
                Optional<FineBusinessField> fineBusinessField = translateField(entryInfo, field);
                fineBusinessField.ifPresent(businessFields::add);
            }
        }
        return businessFields;
    }

    public static Optional<FineBusinessField> translateField(EntryInfo entryInfo, FieldInfo fieldInfo, String fieldID) {
        if (null == entryInfo || null == fieldInfo) {
            return Optional.empty();
        }
        Field[] fields = fieldInfo.getFieldsIncludingUnused();
        for (Field field : fields) {
            // Only the first field whose ID equals fieldID is converted; when none matches, the
            // result is empty.
            if (null != field && CompareUtils.isEqual(field.getID(), fieldID)) {
                return translateField(entryInfo, field);
            }
        }
        return Optional.empty();
    }

    public static Optional<FineBusinessField> translateField(EntryInfo entryInfo, Field field) {
        if (null == entryInfo || null == field) {
            return Optional.empty();
        }
        String tableName = entryInfo.getAlias();
        String fineFieldId = ServiceFieldIdUtils.createFineFieldId(tableName, field.getName());
        // The display name comes from the entry's escape map, keyed by field ID; a missing map, a
        // missing key or an empty string falls back to the field's own name.
        String transName = Optional.ofNullable(entryInfo.getEscapeMap())
                .flatMap(i -> Optional.ofNullable(i.get(field.getID())))
                .filter(StringUtils::isNotEmpty).orElse(field.getName());
        // The type is mapped through FieldUtils.translateType, while the 32 and the first true are
        // fixed for every field; usability and group type are copied from the field.
        return Optional.of(
                new FineBusinessField(fineFieldId,
                        field.getName(),
                        FieldUtils.translateType(field.getType()),
                        32,
                        field.isUsable(),
                        true,
                        transName, field.getFieldGroupType())
        );
    }
}
