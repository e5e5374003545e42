/*
 * Answers per-user questions about a table by reading the user held in a UserAuthority: whether
 * the table may be edited or used, whether it is shared, and which tables are shared. Each check
 * first looks for a present user. When there is none it returns false, or an empty set, so an
 * authority without a user gains no rights through sharing, ownership or admin status. Sharing
 * lookups go through the authority's helper context, keyed by the user's id. Availability comes
 * from the authority itself.
 */
package com.solberix.common.impl.helper.authority;

import com.solberix.common.api.cell.user.authority.UserAuthority;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.cell.user.identification.UserInfo;
import com.solberix.common.api.cell.user.identification.UserInfoOptional;
import com.solberix.utils.CompareUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class UserAuthorityExtendHelper {

    public static boolean isTableEditable(String tableName,
                                          @NotNull UserAuthority authorityUser,
                                          boolean isAnalysis,
                                          boolean isPackageManagable,
                                          String tableCreatorId) {
        // Analysis tables are judged per user: the creator, a user the table is edit-shared to, or
        // an admin may edit. Other tables ignore the creator and sharing and rely only on the
        // caller's package-manage flag or on admin status. Example: a non-admin who created an
        // analysis table gets true from the first test, and the later tests are not evaluated.
        if (isAnalysis) {
            return isCreateByCurrentUser(tableCreatorId, authorityUser)
                    || isTableEditSharedToUser(tableName, authorityUser)
                    || isUserAdmin(authorityUser);
        } else {
            return isPackageManagable || isUserAdmin(authorityUser);
        }
    }

    private static boolean isCreateByCurrentUser(String tableCreatorId, UserAuthority authorityUser) {
        // An absent user yields false before any id comparison is made.
        return authorityUser.getUser().getOptional()
                .map(UserInfo::getUserId)
                .map((userId) -> CompareUtils.isEqual(userId, tableCreatorId))
                .orElse(false);
    }

    private static boolean isUserAdmin(UserAuthority authorityUser) {
        return authorityUser.getUser().getOptional()
                .map(UserInfo::isAdmin)
                .orElse(false);
    }

    public static boolean isTableUsable(String tableName,
                                        @NotNull UserAuthority authorityUser) {
        // Read sharing is checked first; the authority's own availability check runs only when the
        // table is not read-shared.
        return isTableReadSharedToUser(tableName, authorityUser) ||
                authorityUser.isTableAvailable(TableNode.table(tableName));
    }

    public static boolean isTableSharedToUser(String tableName,
                                              @NotNull UserAuthority authorityUser) {
        UserInfoOptional userInfoOptional = authorityUser.getUser().getOptional();
        if (userInfoOptional.isPresent()) {
            // requireNonNull turns a present-but-null user into a NullPointerException instead of
            // passing null on to getUserId.
            String userId = Objects.requireNonNull(userInfoOptional.getNullable()).getUserId();
            return authorityUser.getHelper().
                    getContext().
                    getSharedTableIds(userId)
                    .contains(tableName);
        }
        return false;
    }

    public static boolean isTableReadSharedToUser(String tableName,
                                                  @NotNull UserAuthority authorityUser) {
        UserInfoOptional userInfoOptional = authorityUser.getUser().getOptional();
        if (userInfoOptional.isPresent()) {
            String userId = Objects.requireNonNull(userInfoOptional.getNullable()).getUserId();
            return authorityUser.getHelper().
                    getContext().
                    isReadableSharedToUser(userId, tableName);
        }
        return false;
    }

    public static boolean isTableEditSharedToUser(String tableName,
                                                  @NotNull UserAuthority authorityUser) {
        UserInfoOptional userInfoOptional = authorityUser.getUser().getOptional();
        if (userInfoOptional.isPresent()) {
            String userId = Objects.requireNonNull(userInfoOptional.getNullable()).getUserId();
            return authorityUser.getHelper().
                    getContext().
                    isEditableSharedToUser(userId, tableName);
        }
        return false;
    }

    public static Collection<String> getSharedTables(@NotNull UserAuthority authorityUser) {
        // Performs the same lookup as isTableSharedToUser but returns the whole set; with no user
        // the result is an immutable empty set.
        return authorityUser.getUser().getOptional()
                .map(UserInfo::getUserId)
                .map(userId -> authorityUser.getHelper()
                        .getContext()
                        .getSharedTableIds(userId))
                .orElse(Collections.emptySet());
    }
}
