/*
 * Keeps user authorities, row-filter beans, a login-user field and table-sharing records in plain
 * in-memory maps, filled through chained setters that each return the cell. Callers look up a
 * user's authority by the user's info and get back an optional, which is either the stored object
 * or a failure. MemoryUserAuthority answers node checks from explicit per-node accept flags.
 * MemoryInheritUserAuthority wraps it and adds a parent/child graph, so that a field also depends
 * on the tables and group packs above it. The context inner class reads the cell's fields at each
 * call, so changes made after getContext() are still seen.
 */
package com.solberix.common.impl.cell.user;

import com.solberix.burger.api.bean.configuration.auth.filter.AuthFilterBean;
import com.solberix.common.api.cell.user.UserAuthorityCell;
import com.solberix.common.api.cell.user.authority.BaseGroupPackNodeFilter;
import com.solberix.common.api.cell.user.authority.BaseSimpleNodeFilter;
import com.solberix.common.api.cell.user.authority.EmbedNullUserAuthority;
import com.solberix.common.api.cell.user.authority.EmbedSuperUserAuthority;
import com.solberix.common.api.cell.user.authority.NodeFilter;
import com.solberix.common.api.cell.user.authority.NodeFilterBundle;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.common.api.cell.user.authority.structure.Node;
import com.solberix.common.api.cell.user.authority.structure.RowFilterResult;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;
import com.solberix.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class MemoryUserAuthorityCell implements UserAuthorityCell {

	/**
	 * Starts as an immutable empty list and is replaced, never changed in place, by
	 * setAllRowFilters; the context hands out a fresh copy on each read.
	 */
	private List<AuthFilterBean> allRowFilters = Collections.emptyList();
	/**
	 * Per-node row filters, looked up by the node's equals/hashCode; a node with no entry reads as
	 * an empty list in the context.
	 */
	private Map<Node, List<AuthFilterBean>> nodeRowFilterMap = new HashMap<>();
	/**
	 * Stays keyed by UserInfo, so a second registration for an equal info replaces the first.
	 */
	private Map<UserInfo, UserAuthority> userAuthorityMap = new HashMap<>();
	/**
	 * Stays null until setLoginUserField is called; the context then returns an empty optional
	 * through ofNullable.
	 */
	private LoginUserField loginUserField;
	/**
	 * Maps a user id to the set of table ids shared with that user for editing; readableShareMap
	 * below has the same shape for reading.
	 */
	private Map<String, Collection<String>> editableShareMap = new HashMap<>();
	private Map<String, Collection<String>> readableShareMap = new HashMap<>();
	private UserHelper userHelper = new MemoryUserCell();

	/**
	 * Stores the authority as given and does not link a user or helper to it, unlike the two
	 * overloads below; a MemoryUserAuthority stored this way throws from getUser()/getHelper()
	 * unless they were set beforehand.
	 */
	public MemoryUserAuthorityCell addUserAuthority(@NotNull UserInfo user, @NotNull UserAuthority userAuthority) {
		userAuthorityMap.put(user, userAuthority);
		return this;
	}

	/**
	 * Binds the memory user and this cell as helper before storing, which row-filter lookups on
	 * the authority need because they go through getHelper().getContext().
	 */
	public MemoryUserAuthorityCell addUserAuthority(@NotNull MemoryUserCell.MemoryUser user, @NotNull MemoryUserAuthority userAuthority) {
		userAuthorityMap.put(user.getInfo(), userAuthority.user(user).helper(this));
		return this;
	}

	public MemoryUserAuthorityCell addUserAuthority(@NotNull MemoryUserCell.MemoryUser user, @NotNull MemoryInheritUserAuthority userAuthority) {
		userAuthorityMap.put(user.getInfo(), userAuthority.user(user).helper(this));
		return this;
	}

	/**
	 * Copies the list, so later edits to the caller's list do not change what the context returns.
	 */
	public MemoryUserAuthorityCell setAllRowFilters(@NotNull List<AuthFilterBean> allRowFilters) {
		this.allRowFilters = new ArrayList<>(allRowFilters);
		return this;
	}

	/**
	 * Replaces any earlier list for the same node rather than appending to it.
	 */
	public MemoryUserAuthorityCell setPackageRowFilters(@NotNull Node packageNode, @NotNull List<AuthFilterBean> allRowFilters) {
		nodeRowFilterMap.put(packageNode, new ArrayList<>(allRowFilters));
		return this;
	}

	public MemoryUserAuthorityCell setLoginUserField(String fineTableId, String fineFieldId) {
		this.loginUserField = new LoginUserField(fineTableId, fineFieldId);
		return this;
	}

	public MemoryUserAuthorityCell shareTableReadableToUser(String fineTableId, String userId) {
		updateShareMap(fineTableId, userId, this.readableShareMap);
		return this;
	}

	public MemoryUserAuthorityCell shareTableEditableToUser(String fineTableId, String userId) {
		updateShareMap(fineTableId, userId, this.editableShareMap);
		return this;
	}

	/**
	 * Null table or user ids are ignored without error; the per-user HashSet makes sharing the
	 * same table twice a no-op.
	 */
	private void updateShareMap(String fineTableId, String userId, Map<String, Collection<String>> shareMap) {
		if (null != fineTableId && null != userId) {
			Collection<String> strings = shareMap.get(userId);
			if (null == strings) {
				strings = new HashSet<>();
				shareMap.put(userId, strings);
			}
			strings.add(fineTableId);
		}
	}


	@Override
	public UserHelper getUserHelper() {
		return userHelper;
	}

	public MemoryUserAuthorityCell setUserHelper(UserHelper userHelper) {
		this.userHelper = userHelper;
		return this;
	}

	/**
	 * Reading the info can throw; both exception types, and a missing map entry, become a failed
	 * optional, so this method itself does not throw these.
	 */
	@Override
	public UserAuthorityOptional<UserAuthority> getUserAuthorityOptional(User user) {
		try {
			UserInfo info = user.getInfo();
			UserAuthority userAuthority = this.userAuthorityMap.get(info);
			if (null != userAuthority) {
				return UserAuthorityOptional.create(userAuthority);
			}
			return UserAuthorityOptional.fail(new FineAuthorityExecuteException("MemoryUserAuthorityCell has no saved object for key: {}", user));
		} catch (FineUnknownUserException e) {
			return UserAuthorityOptional.fail(new FineAuthorityExecuteException(e, "MemoryUserAuthorityCell get userInfo unknown"));
		} catch (FineUserExecuteException e) {
			return UserAuthorityOptional.fail(new FineAuthorityExecuteException(e, "MemoryUserAuthorityCell get userInfo fail"));
		}
	}

	/**
	 * A new context is cheap and stateless because every method reads the enclosing cell's fields
	 * live.
	 */
	@Override
	public UserAuthorityContext getContext() {
		return new MemoryUserAuthorityContext();
	}

	@Override
	public UserAuthorityHelper getHelper() {
		return this;
	}

	/**
	 * Builds a new super authority on every call, bound to a user built by a fresh MemoryUserCell.
	 */
	@Override
	public EmbedSuperUserAuthority getSuperAuthority() {
		return new EmbedSuperUserAuthority(this).user(new MemoryUserCell().construct("-999"));
	}

	@Override
	public EmbedNullUserAuthority getNullAuthority() {
		return new EmbedNullUserAuthority(this);
	}


	/**
	 * Holds explicit accept flags per node; any node never set counts as not available. Group
	 * packs keep separate manageable and useable flags, while tables and fields use a single flag
	 * for both roles. The cache views all return this same object, because nothing here is cached.
	 */
	public static class MemoryUserAuthority implements UserAuthority, UserAuthority.CacheAuthority, UserAuthority.NoCacheAuthority {
		private final Bundle<GroupPackNode, GroupPackNode> groupPack;
		private final UseBundle<TableNode, GroupPackNode> table;
		private final UseBundle<FieldNode, TableNode> field;
		private RowFilterResult rowFilterResult;
		private User user;
		private UserAuthorityHelper helper;

		/**
		 * With these empty getters, child lookups made by the filters always find no children.
		 */
		public MemoryUserAuthority() {
			this(n -> Collections.emptySet(), n -> Collections.emptySet(), n -> Collections.emptySet());
		}

		public MemoryUserAuthority(Function<GroupPackNode, Collection<GroupPackNode>> groupPackSonGetter, Function<GroupPackNode, Collection<TableNode>> tableGetter, Function<TableNode, Collection<FieldNode>> fieldGetter) {
			this.groupPack = new Bundle<>(groupPackSonGetter);
			this.table = new UseBundle<>(tableGetter);
			this.field = new UseBundle<>(fieldGetter);
		}

		public MemoryUserAuthority manageable(GroupPackNode node, boolean accept) {
			this.groupPack.manageable(node, accept);
			return this;
		}

		public MemoryUserAuthority useable(GroupPackNode node, boolean accept) {
			this.groupPack.useable(node, accept);
			return this;
		}

		/**
		 * Sets the manageable and useable flags together, for example enable(pack, false) hides a
		 * pack in both roles at once.
		 */
		public MemoryUserAuthority enable(GroupPackNode node, boolean accept) {
			this.groupPack.enable(node, accept);
			return this;
		}

		/**
		 * Tables have only one flag, so this also decides manageability of the table.
		 */
		public MemoryUserAuthority useable(TableNode node, boolean accept) {
			this.table.useable(node, accept);
			return this;
		}

		public MemoryUserAuthority useable(FieldNode node, boolean accept) {
			this.field.useable(node, accept);
			return this;
		}

		public MemoryUserAuthority user(User user) {
			this.user = user;
			return this;
		}

		public MemoryUserAuthority helper(UserAuthorityHelper helper) {
			this.helper = helper;
			return this;
		}

		/**
		 * Passing null makes getRowFiltersOptional report RowFilterResult.unavailable() instead of
		 * failing.
		 */
		public MemoryUserAuthority filter(RowFilterResult rowFilterResult) {
			this.rowFilterResult = rowFilterResult;
			return this;
		}

		@Override
		public NodeFilterBundle<GroupPackNode, GroupPackNode> groupPackFilter() {
			return this.groupPack;
		}

		@Override
		public NodeFilterBundle<TableNode, GroupPackNode> tableFilter() {
			return this.table;
		}

		@Override
		public NodeFilterBundle<FieldNode, TableNode> fieldFilter() {
			return this.field;
		}

		@Override
		public UserAuthorityOptional<RowFilterResult> getRowFiltersOptional() {
			if (null == rowFilterResult) {
				return UserAuthorityOptional.create(RowFilterResult.unavailable());
			}
			return UserAuthorityOptional.create(this.rowFilterResult);
		}

		/**
		 * Throws when no user was linked, either through user() or through the cell's MemoryUser
		 * overloads.
		 */
		@Override
		public User getUser() {
			if (null == user) {
				throw new NullPointerException("MemoryUserAuthority.user is null");
			}
			return user;
		}

		@Override
		public UserAuthorityHelper getHelper() {
			if (null == helper) {
				throw new NullPointerException("MemoryUserAuthority.helper is null");
			}
			return helper;
		}

		@Override
		public UserAuthority.NoCacheAuthority noCache() {
			return this;
		}

		@Override
		public UserAuthority.CacheAuthority cache() {
			return this;
		}

		@Override
		public UserAuthority.CacheAuthority cacheWipe() {
			return this;
		}

		/**
		 * Goes through the helper's context, so it needs a helper and returns the cell's row
		 * filters, not anything stored on this authority.
		 */
		@Override
		public UserAuthorityOptional<Collection<AuthFilterBean>> getAllAuthFiltersOptional() {
			return this.getHelper().getContext().allRowFiltersOptional();
		}

		@Override
		public UserAuthorityOptional<Collection<AuthFilterBean>> getPackageAuthFiltersOptional(GroupPackNode packageNode) {
			return this.getHelper().getContext().nodeRowFiltersOptional(packageNode);
		}

		/**
		 * Two independent flag maps share the same child getter, so manageable and usable can
		 * differ per group pack.
		 */
		private static class Bundle<T extends Node, F extends Node> implements NodeFilterBundle<T, F> {
			private final MapNodeFilter<T, F> manageable;
			private final MapNodeFilter<T, F> useable;

			Bundle(Function<F, Collection<T>> sonGetter) {
				this.useable = new MapNodeFilter<>(sonGetter);
				this.manageable = new MapNodeFilter<>(sonGetter);
			}

			void enable(T node, boolean accept) {
				this.manageable.put(node, accept);
				this.useable.put(node, accept);
			}

			void manageable(T node, boolean accept) {
				this.manageable.put(node, accept);
			}

			void useable(T node, boolean accept) {
				this.useable.put(node, accept);
			}

			@Override
			public NodeFilter<T, F> manageable() {
				return this.manageable;
			}

			@Override
			public NodeFilter<T, F> usable() {
				return this.useable;
			}
		}

		/**
		 * manageable() and usable() return the same filter instance, so for tables and fields
		 * manageability always equals usability.
		 */
		private static class UseBundle<T extends Node, F extends Node> implements NodeFilterBundle<T, F> {
			private final MapNodeFilter<T, F> useable;

			private UseBundle(Function<F, Collection<T>> sonGetter) {
				this.useable = new MapNodeFilter<>(sonGetter);
			}

			void useable(T node, boolean accept) {
				this.useable.put(node, accept);
			}

			@Override
			public NodeFilter<T, F> manageable() {
				return this.useable;
			}

			@Override
			public NodeFilter<T, F> usable() {
				return this.useable;
			}
		}

		/**
		 * Answers availability from its own map, defaulting to false, and supplies child nodes to
		 * the base filter through the getter given at construction.
		 */
		private static class MapNodeFilter<X extends Node, F extends Node> extends BaseSimpleNodeFilter<X, F> {
			private final Map<X, Boolean> map = new HashMap<>();
			private final Function<F, Collection<X>> sonGetter;

			private MapNodeFilter(Function<F, Collection<X>> sonGetter) {
				this.sonGetter = sonGetter;
			}

			private void put(X node, boolean accept) {
				this.map.put(node, accept);
			}

			/**
			 * Example: with flags {A:true, B:false}, nodes [A, B, C] give {A:true, B:false,
			 * C:false}; an empty or null input gives an empty map. Duplicate nodes collapse to one
			 * entry, keeping the later value, which is the same value for equal nodes.
			 */
			@Override
			public Map<X, Boolean> getAvailableMap(Collection<X> nodes) {
				if (CollectionUtils.isEmpty(nodes)) {
					return Collections.emptyMap();
				}
				return nodes.stream().collect(Collectors.toMap(x -> x, x -> this.map.getOrDefault(x, false), (v1, v2) -> v2));
			}

			/**
			 * Unlike getAvailableMap, this drops null entries first; with the flags above, [A, B,
			 * C, null] gives {A}.
			 */
			@Override
			public Set<X> getAvailable(Collection<X> nodes) {
				if (CollectionUtils.isEmpty(nodes)) {
					return Collections.emptySet();
				}
				return nodes.stream().filter(Objects::nonNull).filter(x -> this.map.getOrDefault(x, false)).collect(Collectors.toSet());
			}

			@Override
			public boolean isAvailable(X node) {
				return this.map.getOrDefault(node, false);
			}

			@Override
			protected Collection<X> getSonNodes(F fatherNode) {
				return this.sonGetter.apply(fatherNode);
			}
		}
	}

	/**
	 * Adds a parent/child graph on top of a MemoryUserAuthority that holds the flags. Group packs
	 * and tables are judged by their own flags. A field is usable only if its own flag is set and
	 * every ancestor passes too: the direct parent must be a usable table and each node above it
	 * must be a usable group pack.
	 */
	public static class MemoryInheritUserAuthority implements UserAuthority, UserAuthority.CacheAuthority, UserAuthority.NoCacheAuthority {
		private final Map<Node, Node> nodeParentMap = new HashMap<>();
		private final Map<Node, Collection<Node>> nodeSonMap = new HashMap<>();
		private final MemoryUserAuthority delegate;

		public MemoryInheritUserAuthority() {
			// The lambdas read nodeSonMap only when called, so parent links added later through
			// nodeParent are seen by the delegate's filters.
			this.delegate = new MemoryUserAuthority(node -> getSonGroupPack(node, nodeSonMap), node -> getSonTable(node, nodeSonMap), node -> getSonField(node, nodeSonMap));
		}

		/**
		 * One son map holds mixed node types, so each getter keeps only the children of the type
		 * it needs; a node with no children gives an empty set.
		 */
		private static Set<GroupPackNode> getSonGroupPack(Node node, Map<Node, Collection<Node>> nodeSonMap) {
			Collection<Node> nodes = nodeSonMap.get(node);
			if (null == nodes) {
				return Collections.emptySet();
			}
			return nodes.stream().filter(i -> i instanceof GroupPackNode).map(i -> (GroupPackNode) i).collect(Collectors.toSet());
		}

		private static Set<TableNode> getSonTable(Node node, Map<Node, Collection<Node>> nodeSonMap) {
			Collection<Node> nodes = nodeSonMap.get(node);
			if (null == nodes) {
				return Collections.emptySet();
			}
			return nodes.stream().filter(i -> i instanceof TableNode).map(i -> (TableNode) i).collect(Collectors.toSet());
		}

		private static Set<FieldNode> getSonField(Node node, Map<Node, Collection<Node>> nodeSonMap) {
			Collection<Node> nodes = nodeSonMap.get(node);
			if (null == nodes) {
				return Collections.emptySet();
			}
			return nodes.stream().filter(i -> i instanceof FieldNode).map(i -> (FieldNode) i).collect(Collectors.toSet());
		}

		public MemoryInheritUserAuthority manageable(GroupPackNode node, boolean accept) {
			this.delegate.manageable(node, accept);
			return this;
		}

		public MemoryInheritUserAuthority useable(GroupPackNode node, boolean accept) {
			this.delegate.useable(node, accept);
			return this;
		}

		public MemoryInheritUserAuthority enable(GroupPackNode node, boolean accept) {
			this.delegate.enable(node, accept);
			return this;
		}

		public MemoryInheritUserAuthority useable(TableNode node, boolean accept) {
			this.delegate.useable(node, accept);
			return this;
		}

		public MemoryInheritUserAuthority useable(FieldNode node, boolean accept) {
			this.delegate.useable(node, accept);
			return this;
		}

		public MemoryInheritUserAuthority user(User user) {
			this.delegate.user(user);
			return this;
		}

		public MemoryInheritUserAuthority helper(UserAuthorityHelper helper) {
			this.delegate.helper(helper);
			return this;
		}

		public MemoryInheritUserAuthority filter(RowFilterResult rowFilterResult) {
			this.delegate.filter(rowFilterResult);
			return this;
		}

		/**
		 * Records one parent per node, so a later call replaces the parent in nodeParentMap, while
		 * the node stays in the son set of every parent it was given.
		 */
		public MemoryInheritUserAuthority nodeParent(Node node, Node parentNode) {
			nodeParentMap.put(node, parentNode);
			Collection<Node> nodes = nodeSonMap.computeIfAbsent(parentNode, k -> new HashSet<>());
			nodes.add(node);
			return this;
		}

		/**
		 * Chains from child to root: nodeParent(field, table, pack) links field to table and table
		 * to pack; fewer than two nodes does nothing.
		 */
		public MemoryInheritUserAuthority nodeParent(Node... nodes) {
			if (CollectionUtils.isNotEmptyArray(nodes) && nodes.length > 1) {
				for (int i = 1; i < nodes.length; i++) {
					nodeParent(nodes[i - 1], nodes[i]);
				}
			}
			return this;
		}

		/**
		 * Clears both maps together so the parent and child views stay consistent.
		 */
		public MemoryInheritUserAuthority clearParent() {
			nodeParentMap.clear();
			nodeSonMap.clear();
			return this;
		}

		/**
		 * Builds a fresh bundle on every call with null predicates. The manageable side takes its
		 * flags from the delegate's manageable filter and never treats a pack as visible through
		 * its children. The usable side takes its flags from the delegate's usable filter.
		 */
		@Override
		public InheritBundle<GroupPackNode, GroupPackNode> groupPackFilter() {
			return new InheritBundle<>(
					new BaseGroupPackNodeFilter<GroupPackNode>() {
						@Override
						protected Collection<GroupPackNode> getSonNodes(GroupPackNode node) {
							return getSonGroupPack(node, MemoryInheritUserAuthority.this.nodeSonMap);
						}

						@Override
						protected boolean isNodeVisibleForMinorNodeType(GroupPackNode key) {
							return false;
						}

						@Override
						public Map<GroupPackNode, Boolean> getAvailableMap(Collection<GroupPackNode> nodes) {
							return delegate.groupPackFilter().manageable().getAvailableMap(nodes);
						}

						@Override
						public Set<GroupPackNode> getAvailable(Collection<GroupPackNode> nodes) {
							return delegate.groupPackFilter().manageable().getAvailable(nodes);
						}

						@Override
						public boolean isAvailable(GroupPackNode node) {
							return delegate.groupPackFilter().manageable().isAvailable(node);

						}
					}, null,
					new BaseGroupPackNodeFilter<GroupPackNode>() {
						@Override
						protected Collection<GroupPackNode> getSonNodes(GroupPackNode node) {
							return getSonGroupPack(node, MemoryInheritUserAuthority.this.nodeSonMap);
						}

						@Override
						protected boolean isNodeVisibleForMinorNodeType(GroupPackNode key) {
							// Tells the base filter to treat a group pack as visible for tables
							// when the table filter reports at least one available child table
							// under it.
							return CollectionUtils.isNotEmpty(tableFilter().usable().getAvailableChildren(key));
						}

						@Override
						public Map<GroupPackNode, Boolean> getAvailableMap(Collection<GroupPackNode> nodes) {
							return delegate.groupPackFilter().usable().getAvailableMap(nodes);
						}

						@Override
						public Set<GroupPackNode> getAvailable(Collection<GroupPackNode> nodes) {
							return delegate.groupPackFilter().usable().getAvailable(nodes);
						}

						@Override
						public boolean isAvailable(GroupPackNode node) {
							return delegate.groupPackFilter().usable().isAvailable(node);
						}

					}, null);
		}

		/**
		 * Tables get no ancestor predicate, so only their own flag counts, for both manageable and
		 * usable.
		 */
		@Override
		public InheritBundle<TableNode, GroupPackNode> tableFilter() {
			return new InheritBundle<>(
					delegate.tableFilter().usable(), null);
		}

		@Override
		public InheritBundle<FieldNode, TableNode> fieldFilter() {
			// The predicate adds the ancestor check, using a new visited set on each test so
			// separate checks do not affect each other.
			return new InheritBundle<>(
					delegate.fieldFilter().usable(),
					node -> isParentTableAccept(new HashSet<>(), node, delegate.tableFilter().usable(), delegate.groupPackFilter().usable()));
		}

		/**
		 * Supplies two predicates: the first tests the direct parent, which must be an available
		 * TableNode, and the second tests every node above it, which must be an available
		 * GroupPackNode.
		 */
		private boolean isParentTableAccept(Set<Node> visited, Node node, NodeFilter<TableNode, GroupPackNode> tableFilter, NodeFilter<GroupPackNode, GroupPackNode> groupPackFilter) {
			return isParentAccept(visited,
					node,
					i -> i instanceof TableNode && tableFilter.isAvailable((TableNode) i),
					i -> i instanceof GroupPackNode && groupPackFilter.isAvailable((GroupPackNode) i));
		}

		// Walks up the parent chain, testing each ancestor against the next predicate; the last predicate applies to all remaining ancestors.
		private boolean isParentAccept(Set<Node> visited, Node node, Predicate<Node>... parentPredicates) {
			// Example: a field under table T, under pack P1, under P2. T passes the table
			// predicate, then P1 and P2 each pass the group-pack predicate, and P2 has no parent,
			// so the result is true. Any failing ancestor returns false at once.
			if (CollectionUtils.isNotEmptyArray(parentPredicates)) {
				// Guards against cycles that nodeParent can create; a node seen before counts as
				// accepted, which ends the walk.
				if (visited.contains(node)) {
					return true;
				}
				visited.add(node);
				Node parent = nodeParentMap.get(node);
				// A node with no recorded parent is accepted, so a field that was never linked
				// depends only on its own flag.
				if (null == parent) {
					return true;
				}
				boolean test = parentPredicates[0].test(parent);
				if (test) {
					int newLength = parentPredicates.length - 1;
					if (0 == newLength) {
						// Keeps reusing the last predicate, so it applies to every remaining
						// ancestor up to the root.
						return isParentAccept(visited, parent, parentPredicates[0]);
					}
					// Drops the predicate just used so that the next level is tested against the
					// following one.
					Predicate<Node>[] newPredicates = new Predicate[newLength];
					System.arraycopy(parentPredicates, 1, newPredicates, 0, newLength);
					return isParentAccept(visited, parent, newPredicates);
				}
				return false;
			}
			return true;
		}

		/**
		 * The row-filter, helper and user methods pass straight to the delegate, so they keep its
		 * null checks and its route through the helper's context.
		 */
		@Override
		public UserAuthorityOptional<RowFilterResult> getRowFiltersOptional() {
			return delegate.getRowFiltersOptional();
		}

		@Override
		public UserAuthorityHelper getHelper() {
			return delegate.getHelper();
		}

		@Override
		public User getUser() {
			return delegate.getUser();
		}

		@Override
		public UserAuthority.NoCacheAuthority noCache() {
			return this;
		}

		@Override
		public UserAuthority.CacheAuthority cache() {
			return this;
		}

		@Override
		public UserAuthorityOptional<Collection<AuthFilterBean>> getAllAuthFiltersOptional() {
			return delegate.getAllAuthFiltersOptional();
		}

		@Override
		public UserAuthorityOptional<Collection<AuthFilterBean>> getPackageAuthFiltersOptional(GroupPackNode packageNode) {
			return delegate.getPackageAuthFiltersOptional(packageNode);
		}

		@Override
		public UserAuthority.CacheAuthority cacheWipe() {
			return this;
		}


		/**
		 * Pairs each filter with a predicate and builds a new filter on every manageable() or
		 * usable() call through filterWithPredicate(true, predicate); the predicate is null
		 * everywhere except for the field bundle.
		 */
		private static class InheritBundle<T extends Node, F extends Node> implements NodeFilterBundle<T, F> {
			private NodeFilter<T, F> manageable;
			private Predicate<T> predicateManageable;
			private NodeFilter<T, F> usable;
			private Predicate<T> predicateUsable;

			public InheritBundle(NodeFilter<T, F> manageable, Predicate<T> predicateManageable, NodeFilter<T, F> usable, Predicate<T> predicateUsable) {
				this.manageable = manageable;
				this.predicateManageable = predicateManageable;
				this.usable = usable;
				this.predicateUsable = predicateUsable;
			}

			/**
			 * Uses the same filter and predicate for both roles, matching the single-flag behavior
			 * of tables and fields.
			 */
			public InheritBundle(NodeFilter<T, F> usable, Predicate<T> predicateUsable) {
				this.manageable = usable;
				this.predicateManageable = predicateUsable;
				this.usable = usable;
				this.predicateUsable = predicateUsable;
			}

			@Override
			public NodeFilter<T, F> manageable() {
				return this.manageable.filterWithPredicate(true, predicateManageable);
			}

			@Override
			public NodeFilter<T, F> usable() {
				return this.usable.filterWithPredicate(true, predicateUsable);
			}
		}
	}

	/**
	 * Reads the enclosing cell's fields at call time; the cache and no-cache views all return this
	 * same object.
	 */
	private class MemoryUserAuthorityContext implements UserAuthorityContext.CacheContext, UserAuthorityContext.NoCacheContext {

		@Override
		public UserAuthorityOptional<Collection<AuthFilterBean>> allRowFiltersOptional() {
			// Returns a new list each call, so callers can change the result without touching the
			// cell.
			return UserAuthorityOptional.create(new ArrayList<>(MemoryUserAuthorityCell.this.allRowFilters));
		}

		@Override
		public UserAuthorityOptional<Collection<AuthFilterBean>> nodeRowFiltersOptional(Node node) {
			// Returns the stored list for the node, or an empty list when the node has none.
			return UserAuthorityOptional.create(MemoryUserAuthorityCell.this.nodeRowFilterMap.getOrDefault(node, Collections.emptyList()));
		}

		@Override
		public UserAuthorityOptional<LoginUserField> getLoginUserFieldOptional() {
			return UserAuthorityOptional.ofNullable(MemoryUserAuthorityCell.this.loginUserField);
		}

		/**
		 * True when any user has the table shared with them, for editing or for reading.
		 */
		@Override
		public boolean isTableShared(String fineTableId) {
			return MemoryUserAuthorityCell.this.editableShareMap.values().stream().anyMatch(i -> i.contains(fineTableId))
					|| MemoryUserAuthorityCell.this.readableShareMap.values().stream().anyMatch(i -> i.contains(fineTableId));
		}

		/**
		 * Combines both share maps into a new set, so a table shared both ways shows up once, and
		 * a user with no shares gets an empty set.
		 */
		@Override
		public Collection<String> getSharedTableIds(String userId) {
			Collection<String> editShares = MemoryUserAuthorityCell.this.editableShareMap.get(userId);
			Collection<String> readShares = MemoryUserAuthorityCell.this.readableShareMap.get(userId);
			Collection<String> result = new HashSet<>();
			if (null != editShares) {
				result.addAll(editShares);
			}
			if (null != readShares) {
				result.addAll(readShares);
			}
			return result;
		}

		/**
		 * Checks only the readable map; a table shared only for editing returns false here, and
		 * isEditableSharedToUser below works the same way for the editable map.
		 */
		@Override
		public boolean isReadableSharedToUser(String userId, String fineTableId) {
			Collection<String> shares = MemoryUserAuthorityCell.this.readableShareMap.get(userId);
			return null != shares && shares.contains(fineTableId);
		}

		@Override
		public boolean isEditableSharedToUser(String userId, String fineTableId) {
			Collection<String> shares = MemoryUserAuthorityCell.this.editableShareMap.get(userId);
			return null != shares && shares.contains(fineTableId);
		}

		@Override
		public UserAuthorityHelper getHelper() {
			return MemoryUserAuthorityCell.this;
		}

		@Override
		public UserAuthorityContext.NoCacheContext noCache() {
			return this;
		}

		@Override
		public MemoryUserAuthorityContext cacheWipe() {
			return this;
		}

		@Override
		public UserAuthorityContext.CacheContext cache() {
			return this;
		}
	}
}
