/*
 * Picks a dialect from a solbeRixDialect=value parameter inside the connection's JDBC URL.
 * handleAssign reads the URL, extracts the value with findDialectStr and maps "gaussdb" or
 * "transwarp", ignoring case, to fixed dialects. Any other value, a missing parameter or an
 * exception gives null, so getDialectFromConnection falls back to driver-based detection.
 */
package com.solberix.base.dialect;

import com.solberix.utils.StringUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.GaussDB200Dialect;
import com.fr.data.core.db.dialect.TranswarpDialect;
import com.fr.general.ComparatorUtils;
import com.fr.log.FineLoggerFactory;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 根据jdbc url中指定的fineBIDialect参数选择dialect
 */
public class DialectAssign {
    private static final List<Character> stopKey = Arrays.asList('&', ';', ':');
    private static final List<Character> splitKey = Collections.singletonList('=');
    private static final String KEY = "solbeRixDialect";

    @Nullable
    public static Dialect handleAssign(Connection connection) {
        try {
            String jdbcUrl = connection.getMetaData().getURL();
            String dialectStr = findDialectStr(jdbcUrl);
            if (ComparatorUtils.equalsIgnoreCase(dialectStr, "gaussdb")) {
                return new GaussDB200Dialect();
            }
            if (ComparatorUtils.equalsIgnoreCase(dialectStr, "transwarp")) {
                return new TranswarpDialect();
            }
            return null;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().warn("DialectAssign parse error", e);
        }
        return null;
    }

    static String findDialectStr(String jdbcUrl) {
        StringBuilder builder = new StringBuilder();
        // An empty URL or an absent key gives an empty string, which matches neither name.
        if (StringUtils.isEmpty(jdbcUrl)) {
            return builder.toString();
        }
        int indexOf = jdbcUrl.indexOf(KEY);
        if (indexOf < 0) {
            return builder.toString();
        }
        boolean findSplit = false;
        // Scanning starts right after the key. The first = is skipped and later ones are kept, and
        // &, ; or : ends the value. For "...;solbeRixDialect=GaussDB;user=x" the result is
        // "GaussDB"; surrounding spaces are removed by the final trim.
        for (int i = indexOf + KEY.length(); i < jdbcUrl.length(); i++) {
            char charAt = jdbcUrl.charAt(i);
            if (!findSplit && splitKey.contains(charAt)) {
                findSplit = true;
                continue;
            }
            if (stopKey.contains(charAt)) {
                break;
            }
            builder.append(charAt);
        }
        return builder.toString().trim();
    }

}
