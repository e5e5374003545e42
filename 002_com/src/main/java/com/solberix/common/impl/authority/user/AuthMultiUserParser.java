/*
 * Builds one combined row filter for several users at once. The constructor drops null and
 * repeated users, setTables then creates one AuthUserParser per remaining user, and the two
 * getters join their filters and expand tables. Until setTables is called there are no user
 * parsers, so the filter is a combine of an empty list and the expand set is empty.
 */
package com.solberix.common.impl.authority.user;

import com.solberix.common.api.authority.AuthParser;
import com.solberix.common.api.authority.filter.EngineFilter;
import com.solberix.common.impl.authority.AuthUtils;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class AuthMultiUserParser implements AuthParser {
    private List<UserRowAuthority> userRowAuthorities = new ArrayList<>();
    private List<AuthUserParser> userParsers = new ArrayList<>();

    /**
     * Keeps the first authority for each userId and skips nulls. For example, A(u1), B(u2), C(u1)
     * keeps [A, B]. Two authorities with a null userId count as a repeat, so only the first is
     * kept.
     */
    public AuthMultiUserParser(UserRowAuthority... userRowAuthorities) {
        if (CollectionUtils.isNotEmptyArray(userRowAuthorities)) {
            Set<String> addedUserIds = new HashSet<>();
            for (UserRowAuthority authority : userRowAuthorities) {
                if (null != authority && !addedUserIds.contains(authority.getUserId())) {
                    this.userRowAuthorities.add(authority);
                    addedUserIds.add(authority.getUserId());
                }
            }
        }
    }

    public AuthMultiUserParser setTables(Set<String> tables) {
        return setTables(tables, new HashSet<>());
    }

    /**
     * Replaces any parsers from an earlier call. The single-argument overload passes an empty
     * escape set.
     */
    public AuthMultiUserParser setTables(Set<String> tables, Set<String> escapeTables) {
        userParsers = new ArrayList<>();
        if (CollectionUtils.isEmpty(userRowAuthorities)) {
            return this;
        }
        for (UserRowAuthority userRowAuthority : userRowAuthorities) {
            userParsers.add(new AuthUserParser(userRowAuthority, tables, escapeTables));
        }
        return this;
    }

    @Override
    public EngineFilter getAuthFilter() {
        // The user filters are joined with the flag true, in the order the users were kept.
        List<EngineFilter> resultFilters = userParsers.stream().filter(Objects::nonNull)
                .map(AuthUserParser::getAuthFilter)
                .collect(Collectors.toList());
        return AuthUtils.getCombineFilter(true, resultFilters);
    }

    @Override
    public Set<String> getExpandTables() {
        // The union of every user's expand tables, with duplicates removed.
        return userParsers.stream()
                .map(AuthUserParser::getExpandTables)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());
    }
}
