/*
 * Abstract base for warnings, which are not throwables. The localized prefix is looked up once,
 * when the class initializes.
 */
package com.solberix.exception;

import com.fr.locale.InterProviderFactory;

public abstract class RealTimeWarning implements ProtocolMessageProvider{
    protected static final String prefixMsg = InterProviderFactory.getProvider().getLocText("BI-Spider-WarnCode");
    int errorCode = 62400001;

    public abstract String getMsg();
}
