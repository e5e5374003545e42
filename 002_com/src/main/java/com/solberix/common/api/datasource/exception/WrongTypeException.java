/*
 * Builds an engine exception for a driver of the wrong type, with a localized message naming the
 * actual and target driver types. Every constructor tags the exception with the same fixed error
 * code.
 */
package com.solberix.common.api.datasource.exception;

import com.solberix.base.driver.DriverType;
import com.solberix.exception.EngineException;
import com.fr.locale.InterProviderFactory;

public class WrongTypeException extends EngineException {
    private static final long serialVersionUID = -4191704887647749389L;
    /**
     * Stands in for the name of a null driver type in the message.
     */
    public static final String UNKNOWN = "unknown";

    public WrongTypeException(DriverType type, DriverType targetType) {
        super(createMsg(type, targetType));
        setErrorCode(62400001);
    }

    /**
     * Appends the extra information after a colon and space, giving "<localized message>:
     * information".
     */
    public WrongTypeException(DriverType type, DriverType targetType, String information) {
        super(createMsg(type, targetType)
                + ": "
                + information);
        setErrorCode(62400001);
    }

    /**
     * Uses a fixed, non-localized message when no driver types are given.
     */
    public WrongTypeException() {
        super("type is wrong!");
        setErrorCode(62400001);
    }

    private static String createMsg(DriverType type, DriverType targetType) {
        // Both names get a leading space and the first also gets a trailing comma, so types A and
        // B reach the template as " A," and " B".
        return InterProviderFactory.getProvider().getLocText("BI-Spider_Exception_Wrong_Type",
                new String[]{" " + getDriverName(type) + ",", " " + getDriverName(targetType)});
    }

    private static String getDriverName(DriverType type) {
        // A null type yields UNKNOWN instead of calling getName() on null.
        return null == type ? UNKNOWN : type.getName();
    }
}
