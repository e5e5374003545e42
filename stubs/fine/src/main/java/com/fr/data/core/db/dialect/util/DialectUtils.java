// Stand-in for the report platform's com.fr.data.core.db.dialect.util.DialectUtils: column information from result
// set metadata.
package com.fr.data.core.db.dialect.util;

import com.fr.data.core.db.ColumnInformation;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class DialectUtils {

    private DialectUtils() {
    }

    /**
     * One entry per column of the metadata. When both charset names are given, column names are re-decoded from
     * the original charset to the new one.
     */
    public static ColumnInformation[] checkInColumnInformationByMetaData(ResultSetMetaData meta, String originalCharset,
                                                                        String newCharset) throws SQLException {
        int count = meta.getColumnCount();
        ColumnInformation[] result = new ColumnInformation[count];
        for (int i = 1; i <= count; i++) {
            String name = meta.getColumnLabel(i);
            if (name == null || name.isEmpty()) {
                name = meta.getColumnName(i);
            }
            name = translate(name, originalCharset, newCharset);
            int precision;
            try {
                precision = meta.getPrecision(i);
            } catch (SQLException | RuntimeException e) {
                precision = 0;
            }
            int scale;
            try {
                scale = meta.getScale(i);
            } catch (SQLException | RuntimeException e) {
                scale = 0;
            }
            result[i - 1] = new ColumnInformation(name, meta.getColumnType(i), meta.getColumnTypeName(i), precision, scale);
        }
        return result;
    }

    private static String translate(String text, String originalCharset, String newCharset) {
        if (text == null || originalCharset == null || newCharset == null || originalCharset.isEmpty()
                || newCharset.isEmpty() || originalCharset.equalsIgnoreCase(newCharset)) {
            return text;
        }
        try {
            return new String(text.getBytes(originalCharset), newCharset);
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
