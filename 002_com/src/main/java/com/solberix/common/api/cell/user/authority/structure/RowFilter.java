/*
 * Holds the list of AuthFilterBean conditions that filter rows for one node. The list is copied in
 * the constructor and in getValue, add appends in place, and equality follows the list contents
 * and their order.
 */
package com.solberix.common.api.cell.user.authority.structure;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.foundation.api.bean.BeanCloneUtils;
import com.solberix.utils.CollectionUtils;
import com.fr.stable.AssistUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * describe:
 * 使用场景的权限过滤描述
 *
 * @see RoleRowFilterResult
 */
public class RowFilter {

    private List<AuthFilterBean> value = new ArrayList<>();

    public RowFilter() {
    }

    /**
     * A null or empty collection leaves the default empty list, so value is never null.
     */
    public RowFilter(final Collection<AuthFilterBean> value) {
        if (CollectionUtils.isNotEmpty(value)) {
            this.value = new ArrayList<>(value);
        }
    }

    public RowFilter add(final AuthFilterBean addBean) {
        this.value.add(addBean);
        return this;
    }

    public Collection<AuthFilterBean> getValue() {
        return new ArrayList<>(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RowFilter
                && AssistUtils.equals(this.value, ((RowFilter) o).value);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(this.value);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Hands the beans to BeanCloneUtils.cloneBeans and wraps the returned collection through the
     * copying constructor.
     */
    @Override
    public RowFilter clone() {
        return new RowFilter(BeanCloneUtils.cloneBeans(this.value));
    }
}
