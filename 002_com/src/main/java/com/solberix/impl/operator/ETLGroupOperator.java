/*
 * Describes a grouping ETL step: group columns, group definitions, summary definitions and an
 * optional row limit. The needLimit flag records which constructor was used, so a limit of zero
 * passed explicitly stays distinguishable from no limit at all. needCustomGroup scans the group
 * column beans to tell callers whether any of them asks for custom grouping. equals and hashCode
 * cover every field, including the flag.
 */
package com.solberix.impl.operator;

import com.solberix.api.criterion.group.Group;
import com.solberix.api.operator.ETLOperator;
import com.solberix.api.operator.type.DefaultETLType;
import com.solberix.api.operator.type.ETLType;
import com.solberix.impl.operator.group.GroupColumnBean;
import com.solberix.impl.operator.group.SummaryBean;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.List;

public class ETLGroupOperator implements ETLOperator {
    private String name;
    private List<GroupColumnBean> groupBeans;
    private List<Group> groups;
    private List<SummaryBean> summaryBeans;
    /**
     * Only meaningful when needLimit is true; the constructor without a limit leaves it at the int
     * default of 0.
     */
    private int limit;
    private boolean needLimit;

    /**
     * Leaves limit at 0 and sets needLimit to false, marking the result as unlimited.
     */
    public ETLGroupOperator(String name, List<SummaryBean> summaryBeans, List<Group> groups, List<GroupColumnBean> groupBeans) {
        this.name = name;
        this.summaryBeans = summaryBeans;
        this.groupBeans = groupBeans;
        this.groups = groups;
        this.needLimit = false;
    }

    /**
     * Sets needLimit to true whatever the value, so even a limit of 0 or a negative limit is kept
     * as an explicit limit.
     */
    public ETLGroupOperator(String name, List<SummaryBean> summaryBeans, List<Group> groups, List<GroupColumnBean> groupBeans, int limit) {
        this.name = name;
        this.summaryBeans = summaryBeans;
        this.groupBeans = groupBeans;
        this.groups = groups;
        this.limit = limit;
        this.needLimit = true;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ETLType getETLType() {
        return DefaultETLType.GROUP;
    }

    public List<SummaryBean> getSummaryBeans() {
        return summaryBeans;
    }

    public List<GroupColumnBean> getGroupBeans() {
        return groupBeans;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isNeedLimit() {
        return needLimit;
    }

    /**
     * Returns false when groupBeans is empty. Otherwise it returns true at the first bean that
     * needs custom grouping, so with beans [no, yes, no] it stops at the second.
     */
    public boolean needCustomGroup() {
        if (CollectionUtils.isEmpty(groupBeans)) {
            return false;
        }
        for (GroupColumnBean bean : groupBeans) {
            if (bean.isNeedCustomGroup()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Because needLimit is compared, an operator built with limit 0 through the five-argument
     * constructor is not equal to one built through the four-argument constructor.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ETLGroupOperator
                && AssistUtils.equals(name, ((ETLGroupOperator) o).name)
                && AssistUtils.equals(groupBeans, ((ETLGroupOperator) o).groupBeans)
                && AssistUtils.equals(groups, ((ETLGroupOperator) o).groups)
                && AssistUtils.equals(summaryBeans, ((ETLGroupOperator) o).summaryBeans)
                && AssistUtils.equals(limit, ((ETLGroupOperator) o).limit)
                && AssistUtils.equals(needLimit, ((ETLGroupOperator) o).needLimit);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, groupBeans, groups, summaryBeans, limit, needLimit);
    }

    public String toString() {
        return AssistUtils.toString(this);
    }
}
