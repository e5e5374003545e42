/*
 * Reports a license denial tied to two node counts, active and allowed, which the constructor
 * stores as given and the getters expose. hasLicenseAccess is always false and the error code is a
 * fixed string.
 */
package com.solberix.spider.common.api.license.message;

import com.fr.stable.AssistUtils;

public class IncorrectSpiderEngineNodeBILicenseMessage implements BILicenseMessage {
    private int activeNode;
    private int allowedNode;

    public IncorrectSpiderEngineNodeBILicenseMessage(int activeNode, int allowedNode) {
        this.activeNode = activeNode;
        this.allowedNode = allowedNode;
    }

    @Override
    public boolean hasLicenseAccess() {
        return false;
    }

    @Override
    public String getMsg() {
        // The two counts are joined into the text, so active 3 and allowed 2 give "Incorrect node
        // number found, active:3, allowed:2".
        return "Incorrect node number found, active:" + activeNode + ", allowed:" + allowedNode;
    }

    @Override
    public String getErrorCode() {
        return "61100002";
    }

    public int getActiveNode() {
        return activeNode;
    }

    public int getAllowedNode() {
        return allowedNode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IncorrectSpiderEngineNodeBILicenseMessage)) return false;
        IncorrectSpiderEngineNodeBILicenseMessage that = (IncorrectSpiderEngineNodeBILicenseMessage) o;
        // Both counts take part, so two messages are equal only when they carry the same pair.
        return AssistUtils.equals(activeNode, that.activeNode) && AssistUtils.equals(allowedNode, that.allowedNode);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(activeNode, allowedNode);
    }
}
