/*
 * Static helpers that test a validity status given as the enum, its string form or the bean, and
 * convert between the bean and the enum. String and bean inputs are first mapped to ValidStatus
 * and then tested with match against VALID or INVALID.
 */
package com.solberix.common.grammar.api;

import com.solberix.burger.api.bean.configuration.table.ValidStatusBean;
import com.solberix.spider.common.api.structure.extra.ValidStatus;

public class ValidStatusHelper {
    public static boolean isValid(ValidStatus validStatus) {
        return ValidStatus.VALID.match(validStatus);
    }

    public static boolean isValid(String statusStr) {
        // The string is resolved through ValidStatus.getByString before the enum check runs.
        return isValid(ValidStatus.getByString(statusStr));
    }

    public static boolean isValid(ValidStatusBean validStatusBean) {
        return isValid(convert(validStatusBean));
    }

    public static boolean isInValid(ValidStatus validStatus) {
        return ValidStatus.INVALID.match(validStatus);
    }

    public static boolean isInValid(String validStatusStr) {
        return isInValid(ValidStatus.getByString(validStatusStr));
    }

    public static ValidStatus convert(ValidStatusBean bean) {
        // A null bean converts to null, and the isValid overload then passes that null to match.
        return null == bean ? null : ValidStatus.getByString(bean.getName());
    }

    public static ValidStatusBean convert(ValidStatus status) {
        // The conversion goes through the status name, so it depends on both types resolving the
        // same name strings.
        return null == status ? null : ValidStatusBean.getByString(status.getName());
    }
}
