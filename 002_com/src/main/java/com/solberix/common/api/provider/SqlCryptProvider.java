/*
 * Encrypts and decrypts SQL text and checks SQL for injection characters.
 */
package com.solberix.common.api.provider;

public interface SqlCryptProvider {

    public String getEncryptSql(String description);

    public String getDecryptSql(String value);

    public boolean containSQLInjectionChars(String sql);
}
