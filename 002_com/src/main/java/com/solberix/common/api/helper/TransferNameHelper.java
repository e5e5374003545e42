package com.solberix.common.api.helper;

import com.solberix.common.exception.common.FineEngineServiceException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.utils.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Checks on the names fields are shown under: their translated (transfer) name where the table
 * gives one, else their own name.
 */
public class TransferNameHelper {

    /**
     * Fails when two fields of the table would be shown under the same name.
     */
    public static void checkSameFieldName(EntryInfo entryInfo, Field[] fields) throws FineEngineServiceException {
        if (fields == null) {
            return;
        }
        // With no entry info there is no escape map, so each field is checked under its own name.
        Map<String, String> escapeMap = entryInfo == null ? null : entryInfo.getEscapeMap();
        Set<String> names = new HashSet<>();
        for (Field field : fields) {
            // Null fields are skipped and never clash.
            if (field == null) {
                continue;
            }
            String name = getShowName(escapeMap, field);
            // Names compare exactly and case-sensitively; a translated name equal to another
            // field's own name clashes too, e.g. field A shown as "Sales" beside field B named
            // "Sales".
            if (!names.add(name)) {
                throw new FineEngineServiceException("table {} has more than one field named {}",
                        entryInfo == null ? null : entryInfo.getAlias(), name);
            }
        }
    }

    private static String getShowName(Map<String, String> escapeMap, Field field) {
        String transferName = escapeMap == null ? null : escapeMap.get(field.getID());
        // An empty translated name counts as none.
        return StringUtils.isNotEmpty(transferName) ? transferName : field.getName();
    }
}
