/*
 * Grants one wrapped user full access to every node. Each of its three filters (group packs,
 * tables under packs, fields under tables) reports every given node as available, and its user
 * view reports fixed role flags. Child nodes come from the pluggable sonGetter function, which
 * finds no children until a real one is set. Row-filter results are empty. Auth-filter lookups go
 * to the helper's context. The same object serves as both the cached and the uncached view.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.BaseUserInfo;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;
import com.solberix.common.impl.cell.user.EmptyUserAuthorityCell;
import com.solberix.common.impl.cell.user.EmptyUserCell;
import com.solberix.utils.CollectionUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unchecked")
public class EmbedSuperUserAuthority implements UserAuthority, UserAuthority.CacheAuthority, UserAuthority.NoCacheAuthority {
    /**
     * Supplies the context for auth-filter lookups; the no-argument constructor fills it with an
     * EmptyUserAuthorityCell.
     */
    private UserAuthorityHelper helper;
    /**
     * Stays an unknown-user placeholder until user(...) is called.
     */
    private User user = new EmptyUserCell.UserUnknown();
    /**
     * The default maps every node to an empty set, so getSonNodes yields nothing until
     * sonGetter(...) replaces it.
     */
    private Function<Node, Collection<Node>> sonGetter = node -> Collections.emptySet();

    public EmbedSuperUserAuthority() {
        this(new EmptyUserAuthorityCell());
    }

    public EmbedSuperUserAuthority(UserAuthorityHelper helper) {
        this.helper = helper;
    }

    /**
     * Setters return this for chaining, e.g. new
     * EmbedSuperUserAuthority(helper).user(u).sonGetter(f).
     */
    public EmbedSuperUserAuthority user(@NotNull User user) {
        this.user = user;
        return this;
    }

    public EmbedSuperUserAuthority sonGetter(@NotNull Function<Node, Collection<Node>> sonGetter) {
        this.sonGetter = sonGetter;
        return this;
    }

    @Override
    public User getUser() {
        // Builds a fresh wrapper on each call; identity data comes from the stored user, and the
        // role flags are fixed.
        return new EmbedSuperUserWrapper(this.user);
    }

    @Override
    public NodeFilterBundle<GroupPackNode, GroupPackNode> groupPackFilter() {
        return new Bundle<>(new SuperFilter<GroupPackNode, GroupPackNode>() {
            @Override
            protected Collection<GroupPackNode> getSonNodes(GroupPackNode fatherNode) {
                Collection<Node> result = sonGetter.apply(fatherNode);
                // Keeps only GroupPackNode children, so children [packA, tableB, packC] give
                // {packA, packC}; collecting into a set drops equal duplicates.
                return CollectionUtils.isEmpty(result) ? Collections.emptySet() : result.stream().filter(i -> i instanceof GroupPackNode).map(i -> (GroupPackNode) i).collect(Collectors.toSet());
            }
        });
    }

    @Override
    public NodeFilterBundle<TableNode, GroupPackNode> tableFilter() {
        return new Bundle<>(new SuperFilter<TableNode, GroupPackNode>() {
            @Override
            protected Collection<TableNode> getSonNodes(GroupPackNode fatherNode) {
                Collection<Node> result = sonGetter.apply(fatherNode);
                // Same type-narrowing as the pack filter, keeping only TableNode children of the
                // pack.
                return CollectionUtils.isEmpty(result) ? Collections.emptySet() : result.stream().filter(i -> i instanceof TableNode).map(i -> (TableNode) i).collect(Collectors.toSet());
            }
        });
    }

    @Override
    public NodeFilterBundle<FieldNode, TableNode> fieldFilter() {
        return new Bundle<>(new SuperFilter<FieldNode, TableNode>() {
            @Override
            protected Collection<FieldNode> getSonNodes(TableNode fatherNode) {
                Collection<Node> result = sonGetter.apply(fatherNode);
                // Keeps only FieldNode children of the table.
                return CollectionUtils.isEmpty(result) ? Collections.emptySet() : result.stream().filter(i -> i instanceof FieldNode).map(i -> (FieldNode) i).collect(Collectors.toSet());
            }
        });
    }

    @Override
    public UserAuthorityOptional<RowFilterResult> getRowFiltersOptional() {
        // Wraps an empty list as a present value, so getRowFilters() returns an empty result
        // rather than throwing.
        return UserAuthorityOptional.create(RowFilterResult.create(Collections.emptyList()));
    }

    @Override
    public UserAuthorityHelper getHelper() {
        return this.helper;
    }

    @Override
    public CacheAuthority cache() {
        // cache, cacheWipe and noCache all return this same instance; the class holds no cache
        // state of its own.
        return this;
    }

    @Override
    public CacheAuthority cacheWipe() {
        return this;
    }

    @Override
    public NoCacheAuthority noCache() {
        return this;
    }

    @Override
    public UserAuthorityOptional<Collection<AuthFilterBean>> getAllAuthFiltersOptional() {
        // Must be overridden here because CacheAuthority and NoCacheAuthority each supply a
        // conflicting default, which Java rejects. It reads the plain context, neither cache() nor
        // noCache().
        return getHelper().getContext().allRowFiltersOptional();
    }

    @Override
    public UserAuthorityOptional<Collection<AuthFilterBean>> getPackageAuthFiltersOptional(GroupPackNode packageNode) {
        return getHelper().getContext().nodeRowFiltersOptional(packageNode);
    }

    /**
     * manageable() and usable() return the same filter, so manage checks and use checks always
     * agree.
     */
    private static class Bundle<T extends Node, F extends Node> implements NodeFilterBundle<T, F> {
        private final NodeFilter<T, F> filter;

        public Bundle(NodeFilter<T, F> filter) {
            this.filter = filter;
        }

        @Override
        public NodeFilter<T, F> manageable() {
            return this.filter;
        }

        @Override
        public NodeFilter<T, F> usable() {
            return this.filter;
        }
    }

    // 基本整坨的实现都是完全访问权限
    private static abstract class SuperFilter<T extends Node, F extends Node> extends BaseSimpleNodeFilter<T, F> {

        @Override
        public Map<T, Boolean> getAvailableMap(Collection<T> nodes) {
            if (CollectionUtils.isEmpty(nodes)) {
                return Collections.emptyMap();
            }
            // Maps each node to true. The merge function keeps one entry for equal nodes, so [a,
            // a, b] gives {a=true, b=true} instead of toMap throwing IllegalStateException on the
            // duplicate key.
            return nodes.stream().collect(Collectors.toMap(i -> i, i -> true, (v1, v2) -> v2));
        }

        @Override
        public Set<T> getAvailable(Collection<T> nodes) {
            if (CollectionUtils.isEmpty(nodes)) {
                return Collections.emptySet();
            }
            // Copying into a HashSet drops duplicate nodes; nothing is filtered out.
            return new HashSet<>(nodes);
        }

        @Override
        public boolean isAvailable(T node) {
            // Returns true for any argument, without inspecting it.
            return true;
        }
    }

    /**
     * Passes the id, name, locale and helper through to the wrapped user, and replaces only the
     * role flags.
     */
    private static class EmbedSuperUserWrapper implements User {
        private final User user;

        private EmbedSuperUserWrapper(User user) {
            this.user = user;
        }

        @Override
        public UserInfo getInfo() throws FineUnknownUserException, FineUserExecuteException {
            // Fetches the wrapped info once per call, so its exceptions propagate from here; the
            // anonymous info then reads from that captured object.
            UserInfo info = user.getInfo();
            return new BaseUserInfo() {
                @Override
                public String getUserId() {
                    return info.getUserId();
                }

                @Override
                public String getUserName() {
                    return info.getUserName();
                }

                @Override
                public Locale locale() {
                    return info.locale();
                }

                @Override
                public boolean isAdmin() {
                    // The role flags are constants that ignore the wrapped info's own values.
                    return true;
                }

                @Override
                public boolean isBIViewUser() {
                    return true;
                }

                @Override
                public boolean isBIDataAnalysisUser() {
                    return false;
                }

                @Override
                public boolean isBIDataProcessUser() {
                    return true;
                }
            };
        }

        @Override
        public UserHelper getHelper() {
            return user.getHelper();
        }
    }
}
