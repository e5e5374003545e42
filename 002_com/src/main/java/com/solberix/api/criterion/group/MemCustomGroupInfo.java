/*
 * Wraps another CustomGroupInfo and forwards each lookup to it unchanged, so the wrapper answers
 * exactly as its delegate does while having its own type.
 */
package com.solberix.api.criterion.group;

import com.fr.stable.AssistUtils;

import java.util.List;

public class MemCustomGroupInfo implements CustomGroupInfo{
    /**
     * Delegate that receives every forwarded call.
     */
    CustomGroupInfo customGroupInfo;

    public MemCustomGroupInfo(CustomGroupInfo customGroupInfo) {
        this.customGroupInfo = customGroupInfo;
    }

    @Override
    public String getCustomGroup(Object value, int index) {
        return customGroupInfo.getCustomGroup(value,index);
    }

    @Override
    public List<String> getCustomGroups(Object value, int index) {
        return customGroupInfo.getCustomGroups(value, index);
    }

    @Override
    public boolean hasCustomGroup(int index) {
        return customGroupInfo.hasCustomGroup(index);
    }

    @Override
    public CustomGroupColumn getCustomGroupColumn(int index) {
        return customGroupInfo.getCustomGroupColumn(index);
    }

    /**
     * Two wrappers are equal when their delegates are equal via AssistUtils.equals. A wrapper
     * never equals a bare delegate, because the instanceof check demands another
     * MemCustomGroupInfo.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MemCustomGroupInfo && AssistUtils.equals(customGroupInfo,((MemCustomGroupInfo) o).customGroupInfo);
    }

    /**
     * Hash follows the delegate, keeping it consistent with equals.
     */
    @Override
    public int hashCode() {
        return AssistUtils.hashCode(customGroupInfo);
    }
}
