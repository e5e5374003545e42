/*
 * Wraps SQL text in the platform's transmission encryption and delegates the injection-character
 * check to a platform utility. Decryption and encryption both return the input unchanged when it
 * is null or when the encryptor returns null.
 */
package com.solberix.common.impl.provider;

import com.solberix.common.api.provider.SqlCryptProvider;
import com.fr.decision.webservice.utils.WebServiceUtils;
import com.fr.security.encryption.transmission.TransmissionEncryptors;

public class DefaultSqlCryptProvider implements SqlCryptProvider {

    private static final String SYSTEM_SEPARATOR = "line.separator";

    @Override
    public boolean containSQLInjectionChars(String sql) {
        return WebServiceUtils.containSQLChars(sql);
    }

    @Override
    public String getDecryptSql(String sql) {
        if (null == sql) {
            return sql;
        }

        String realSql = TransmissionEncryptors.getInstance().decrypt(sql);
        if (null != realSql) {
            return realSql;
        }
        return sql;
    }

    @Override
    public String getEncryptSql(String sql) {
        if (null == sql) {
            return sql;
        }

        String realSql = TransmissionEncryptors.getInstance().encrypt(sql);
        if (null != realSql) {
            // The running system's line separator is stripped from the cipher text, so the
            // encrypted SQL comes back as a single line.
            return realSql.replaceAll(System.getProperty(SYSTEM_SEPARATOR), "");
        }
        return sql;
    }
}
