package com.solberix.foundation.api.bean.handover;

import com.solberix.foundation.api.bean.Bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Result of handing reports over to another user: success, and the names of the reports that failed.
 * A new result is a success with no failed reports until a failure is recorded.
 */
public class EmigrateStatusBean implements Bean {
    /**
     * Starts true, so a result with no recorded failure reads as a success.
     */
    private boolean success = true;
    /**
     * Starts as an empty list, so callers can add names without a null check.
     */
    private List<String> failReportName = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getFailReportName() {
        // Returns the held list itself, so adding to it changes this bean and its equals and
        // hashCode.
        return failReportName;
    }

    public void setFailReportName(List<String> failReportName) {
        // Stores the given list as it is; a null here makes later adds through the getter fail.
        this.failReportName = failReportName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmigrateStatusBean)) {
            return false;
        }
        EmigrateStatusBean that = (EmigrateStatusBean) o;
        // Two results are equal only if both flag and failed names match, in the same order.
        return Objects.equals(success, that.success) && Objects.equals(failReportName, that.failReportName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(success, failReportName);
    }

    @Override
    public String toString() {
        return "EmigrateStatusBean{" + "success=" + success + ", " + "failReportName=" + failReportName + "}";
    }
}
