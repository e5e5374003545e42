/*
 * Supplies platform-backed user authorities and owns the caching authority context. It builds
 * per-user authorities on demand and a super authority whose child lookup walks the platform
 * configuration. getUserAuthorityOptional keeps one result per User in a concurrent map, failed
 * results included, and nothing in this class removes entries. The super authority reads group,
 * package, table and field structure through the adapter's config on each child request.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.EmbedSuperUserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.UserAuthorityHelper;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.FieldNode;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.User;
import com.solberix.common.api.cell.user.identification.UserHelper;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.Field;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * @description: 基于平台框架 集成的权限体系
 */
public class PlatformUserAuthorityHelper implements UserAuthorityHelper {
    /**
     * 缓存 user
     */
    private final ConcurrentHashMap<User, UserAuthorityOptional<UserAuthority>> userAuthorityCached = new ConcurrentHashMap<>();
    /**
     * 权限配置管理器
     */
    private final PlatformUserAuthorityContext context;
    private final PlatformUserAuthorityAdapter adapter;
    private final UserHelper userHelper;

    /**
     * Package-private, so instances are built only inside this package. The context receives this
     * before userHelper is set; its constructor only stores the reference and fetches adapters, so
     * it never reads userHelper.
     */
    PlatformUserAuthorityHelper(PlatformUserAuthorityAdapter adapter, UserHelper userHelper) {
        this.adapter = adapter;
        this.context = new PlatformUserAuthorityContext(this, adapter);
        this.userHelper = userHelper;
    }

    @Override
    public UserAuthorityContext getContext() {
        return context;
    }

    @Override
    public UserAuthority getSuperAuthority() {

        // A new super authority is built on every call, for the administrator user. Its child
        // getter maps a node to the set of its direct children. Null nodes, nodes without a type,
        // and types other than group, package and table get an empty set.
        return new EmbedSuperUserAuthority(this).user(getUserHelper().constructAdministrator()).sonGetter(node -> {

            if (null != node && null != node.getType()) {
                String nodeId = node.getId();
                switch (node.getType()) {
                    case GROUP:
                        // Group children are package nodes built from the group's package ids,
                        // with null ids dropped.
                        Optional<PackageGroupInfo> groupInfoOpt = adapter.config().findGroup(nodeId);
                        if (groupInfoOpt.isPresent()) {
                            List<String> subPackageIds = groupInfoOpt.get().getPackageIds();
                            if (CollectionUtils.isNotEmpty(subPackageIds)) {
                                return subPackageIds.stream().filter(Objects::nonNull).map(GroupPackNode::pack).collect(Collectors.toSet());
                            }
                        }
                    case PACKAGE:
                        Optional<PackageInfo> packageInfoOpt = adapter.config().findPackage(nodeId);
                        if (packageInfoOpt.isPresent()) {
                            List<String> subTableIds = packageInfoOpt.get().getTableIds();
                            if (CollectionUtils.isNotEmpty(subTableIds)) {
                                // Package children are table nodes named by each entry's alias;
                                // table ids with no entry info are skipped.
                                return subTableIds.stream()
                                        .map(i -> adapter.config().findEntryInfoById(i))
                                        .filter(Optional::isPresent)
                                        .map(Optional::get)
                                        .map(EntryInfo::getAlias)
                                        .map(TableNode::table).collect(Collectors.toSet());
                            }
                        }
                    case TABLE:
                        // The table node id is used as the name for both the entry lookup and the
                        // field lookup.
                        Optional<EntryInfo> entryInfoOpt = adapter.config().findEntryInfoByName(nodeId);
                        if (entryInfoOpt.isPresent()) {
                            Optional<FieldInfo> fieldInfoOpt = adapter.config().findFieldInfoByName(nodeId);
                            if (fieldInfoOpt.isPresent()) {
                                FieldInfo fieldInfo = fieldInfoOpt.get();
                                Field[] fields = fieldInfo.getFields();
                                if (CollectionUtils.isNotEmptyArray(fields)) {
                                    // Each field id is combined with the table name through
                                    // AuthorityConfigHelper.getFineFieldId to form the field node
                                    // id.
                                    return Arrays.stream(fields)
                                            .map(Field::getID)
                                            .map(i -> AuthorityConfigHelper.getFineFieldId(i, nodeId))
                                            .map(FieldNode::field)
                                            .collect(Collectors.toSet());
                                }
                            }
                        }
                        return Collections.emptySet();
                    default:
                        break;
                }
            }

            return Collections.emptySet();
        });
    }

    @Override
    public UserHelper getUserHelper() {
        return userHelper;
    }

    @Override
    public UserAuthorityOptional<UserAuthority> getUserAuthorityOptional(User user) {
        // The User is the map key, so cache hits depend on User's equals and hashCode. A failed
        // optional is stored too and returned on later calls for that user.
        UserAuthorityOptional<UserAuthority> result = userAuthorityCached.get(user);
        if (null == result) {
            result = createUserAuthorityOptional(user);
            userAuthorityCached.put(user, result);
        }
        return result;
    }

    private UserAuthorityOptional<UserAuthority> createUserAuthorityOptional(User user) {
        try {
            UserInfo info = user.getInfo();
            // getInfo can throw FineUnknownUserException or FineUserExecuteException. Both become
            // a failed optional wrapping the cause instead of propagating.
            FineLoggerFactory.getLogger().debug("platform getting user authority :{}", info.getDisplayName());
            return UserAuthorityOptional.create(new PlatformUserAuthority(user, info, this, adapter));
        } catch (FineUnknownUserException | FineUserExecuteException e) {
            FineLoggerFactory.getLogger().warn(e, "platform getting user authority failed for userinfo is invalid");
            return UserAuthorityOptional.fail(new FineAuthorityExecuteException(e, "platform getting user authority failed for userinfo is invalid"));
        }
    }
}
