/*
 * Builds a user's row-level authority from the row filters attached to each of the user's roles.
 * For each role, every node's filter beans are turned into adapters by a shared visitor and merged
 * into one adapter per node id, which forms a RoleRowAuthority. The role authorities are then
 * gathered into one UserRowAuthority. A FineEngineException during the build is logged and the
 * shared empty authority is returned instead.
 */
package com.solberix.common.impl.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBeanVisitor;
import com.solberix.common.api.authority.AuthConfigProvider;
import com.solberix.common.api.authority.filter.adapter.AuthFilterBeanAdapter;
import com.solberix.common.api.authority.filter.adapter.CombineAuthFilterBeanAdapter;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.RoleRowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.RowFilter;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.exception.FineEngineException;
import com.solberix.common.impl.authority.role.RoleRowAuthority;
import com.solberix.common.impl.authority.user.UserRowAuthority;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.TimerStamp;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AuthRowUtils {

    /**
     * Never throws FineEngineException: it falls back to UserRowAuthority.EMPTY. A null row filter
     * result still gives a normal authority with no roles and the user's id.
     */
    public static UserRowAuthority getUserRowAuthority(UserAuthority authorityUser, AuthConfigProvider level) {
        try {
            TimerStamp time = new TimerStamp();
            FineLoggerFactory.getLogger().debug("get UserRowAuthority start");
            RowFilterResult rowFilterResult = authorityUser.getRowFilters();
            UserInfo info = authorityUser.getUser().getInfo();
            // One visitor is built per call and reused for every role and node, so each bean
            // conversion sees the same user and config provider.
            FineAuthFilterToAdapterVisitor visitor = new FineAuthFilterToAdapterVisitor(authorityUser, level);
            List<RoleRowAuthority> roleColAuthorities = new ArrayList<>();
            if (null != rowFilterResult) {
                for (RoleRowFilterResult role : rowFilterResult.getRoles()) {
                    roleColAuthorities.add(getRoleColAuthority(role, visitor, level));
                }
            }
            FineLoggerFactory.getLogger().debug("get UserRowAuthority: {}ms", time.calAndAddDuration());
            return new UserRowAuthority(level, roleColAuthorities, info.getUserId());
        } catch (FineEngineException e) {
            FineLoggerFactory.getLogger().error(e, "get UserRowAuthority failed");
        }
        return UserRowAuthority.EMPTY;
    }

    private static RoleRowAuthority getRoleColAuthority(RoleRowFilterResult role, AuthFilterBeanVisitor<AuthFilterBeanAdapter> visitor, AuthConfigProvider level) {
        Map<String, AuthFilterBeanAdapter> packDirectFilterMap = new HashMap<>();
        for (Map.Entry<Node, RowFilter> entry : role.getFilterMap().entrySet()) {
            // The map is keyed by node id. If two nodes in one role share an id, the later entry's
            // adapter replaces the earlier one.
            packDirectFilterMap.put(entry.getKey().getId(), getDirectFilterByFilterBeanList(entry.getValue().getValue(), visitor));
        }
        return new RoleRowAuthority(role.toString(), packDirectFilterMap, level);
    }

    /**
     * Null beans are skipped. A null or empty collection still yields a
     * CombineAuthFilterBeanAdapter, with an empty child list.
     */
    private static AuthFilterBeanAdapter getDirectFilterByFilterBeanList(Collection<AuthFilterBean> fineAuthFilterBeans, AuthFilterBeanVisitor<AuthFilterBeanAdapter> visitor) {
        List<AuthFilterBeanAdapter> filters = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(fineAuthFilterBeans)) {
            fineAuthFilterBeans.stream()
                    .filter(Objects::nonNull)
                    .forEach(bean -> filters.add(bean.accept(visitor)));
        }
        return new CombineAuthFilterBeanAdapter(filters, true);
    }
}
