/*
 * Works out which table ids or table names belong to a package. A helper is built with
 * createDefault and given Extension instances through extend. Each lookup asks the extensions in
 * registration order, and the first whose match accepts the package answers alone. If none
 * matches, the package's own table id list is used, with names resolved through the shared
 * TableNameTranslator. ShareToMeExtension, made by shareExtension, answers for shared-to-me
 * packages from the user's shared tables in a UserAuthorityContext.
 */
package com.solberix.common.impl.helper.pack;

import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.impl.helper.TableNameTranslator;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class PackageContainTableHelper {
    /**
     * Consulted in insertion order, so an earlier extension that matches hides any later one.
     */
    private final List<PackageContainTableHelper.Extension> extensions = new ArrayList<>();
    private final TableNameTranslator tableNameTranslator;

    private PackageContainTableHelper(@NotNull TableNameTranslator tableNameTranslator) {
        this.tableNameTranslator = tableNameTranslator;
    }

    public static PackageContainTableHelper createDefault(@NotNull TableNameTranslator tableNameTranslator) {
        return new PackageContainTableHelper(tableNameTranslator);
    }

    public static PackageContainTableHelper.Extension shareExtension(UserAuthorityContext context, String userId, Predicate<String> tableBelongToMyAnalysis) {
        return new PackageContainTableHelper.ShareToMeExtension(context, userId, tableBelongToMyAnalysis);
    }

    /**
     * Null extensions are ignored, and returning this allows chained calls such as
     * createDefault(t).extend(a).extend(b).
     */
    public PackageContainTableHelper extend(PackageContainTableHelper.Extension extension) {
        if (null != extension) {
            this.extensions.add(extension);
        }

        return this;
    }

    public Set<String> getPackageTableIds(PackageInfo packageInfo) {
        if (null != packageInfo) {
            Iterator<PackageContainTableHelper.Extension> iterator = this.extensions.iterator();

            while(iterator.hasNext()) {
                PackageContainTableHelper.Extension extension = iterator.next();
                if (extension.match(packageInfo)) {
                    // The matching extension's set is returned as is, without the null filtering
                    // applied to the fallback below.
                    return extension.getPackageTableIds(packageInfo, this.tableNameTranslator);
                }
            }

            List<String> tableIds = packageInfo.getTableIds();
            // Null ids are dropped and duplicates collapse, so ["t1", null, "t1"] yields {"t1"}; a
            // null package or a null id list yields an empty set.
            return null == tableIds ? Collections.emptySet() : tableIds.stream().filter(Objects::nonNull).collect(Collectors.toSet());
        } else {
            return Collections.emptySet();
        }
    }

    public Set<String> getPackageTableNames(PackageInfo packageInfo) {
        if (null != packageInfo) {
            Iterator<PackageContainTableHelper.Extension> iterator = this.extensions.iterator();

            while(iterator.hasNext()) {
                PackageContainTableHelper.Extension extension = iterator.next();
                if (extension.match(packageInfo)) {
                    return extension.getPackageTableNames(packageInfo, this.tableNameTranslator);
                }
            }

            List<String> tableIds = packageInfo.getTableIds();
            // Each id is translated to a name, and ids with no name or an empty name are dropped,
            // so the set can be smaller than the id list.
            return null == tableIds ? Collections.emptySet() : tableIds.stream().filter(Objects::nonNull).map(this.tableNameTranslator::getTableNameById).filter(Optional::isPresent).map(Optional::get).filter(StringUtils::isNotEmpty).collect(Collectors.toSet());
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * The helper calls getPackageTableIds and getPackageTableNames only for packages on which
     * match returned true.
     */
    public interface Extension {
        boolean match(PackageInfo packageInfo);

        Set<String> getPackageTableIds(PackageInfo packageInfo, TableNameTranslator tableNameTranslator);

        Set<String> getPackageTableNames(PackageInfo packageInfo, TableNameTranslator tableNameTranslator);
    }

    public static class ShareToMeExtension implements PackageContainTableHelper.Extension {
        private final UserAuthorityContext context;
        private final String userId;
        private final Predicate<String> tableBelongToMyAnalysis;

        private ShareToMeExtension(UserAuthorityContext context, String userId, Predicate<String> tableBelongToMyAnalysis) {
            this.context = context;
            this.userId = userId;
            this.tableBelongToMyAnalysis = tableBelongToMyAnalysis;
        }

        @Override
        public boolean match(PackageInfo packageInfo) {
            // Matches only packages that PackageGroupHelper counts as shared to me: my-analysis
            // packages of pack type SHARE.
            return PackageGroupHelper.isShareToMePackage(packageInfo);
        }

        @Override
        public Set<String> getPackageTableIds(PackageInfo packageInfo, TableNameTranslator tableNameTranslator) {
            // Ids come from passing each entry of getPackageTableNames through getTableIdByName,
            // and entries the translator cannot resolve are dropped.
            return this.getPackageTableNames(packageInfo, tableNameTranslator).stream().map(tableNameTranslator::getTableIdByName).filter(Optional::isPresent).map(Optional::get).collect(Collectors.toSet());
        }

        @Override
        public Set<String> getPackageTableNames(PackageInfo packageInfo, TableNameTranslator tableNameTranslator) {
            try {
                // Without a context, user id or predicate the lookup is skipped and an empty set
                // is returned.
                if (null != this.context && null != this.userId && null != this.tableBelongToMyAnalysis) {
                    Collection<String> sharedTableIds = this.context.getSharedTableIds(this.userId);
                    // Entries of getSharedTableIds for this user are kept only where
                    // tableBelongToMyAnalysis accepts them; a null collection gives an empty set.
                    return null == sharedTableIds ? Collections.emptySet() : sharedTableIds.stream().filter(this.tableBelongToMyAnalysis).collect(Collectors.toSet());
                }
            } catch (Throwable e) {
                // Any Throwable from the lookup, errors included, is logged and turned into an
                // empty set instead of propagating.
                FineLoggerFactory.getLogger().error(e, "get share to me table names failed: {}", new Object[]{e.getMessage()});
            }

            return Collections.emptySet();
        }
    }
}
