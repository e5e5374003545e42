package com.solberix.widget.impl.cell.authority;

import com.solberix.common.api.cell.user.authority.UserAuthorityContext;
import com.solberix.common.api.cell.user.authority.UserAuthorityOptional;
import com.solberix.common.api.cell.user.authority.structure.GroupPackNode;
import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.common.api.cell.user.authority.structure.TableNode;
import com.solberix.common.api.vo.table.FineAnalysisTable;
import com.solberix.common.api.vo.table.FineBusinessTable;
import com.solberix.common.grammar.impl.analysis.TableRedMarkCheckHelper;
import com.solberix.foundation.utils.ServiceFieldIdUtils;
import com.solberix.widget.impl.cell.user.AuthorityUserCreator;
import com.solberix.widget.impl.cell.user.FineAuthorityUser;
import com.fr.decision.webservice.utils.controller.data.LoginField;
import com.fr.log.FineLoggerFactory;

/**
 * Answers the dashboard's questions about a user's rights on the tables, packages and groups of
 * one engine, from the user's rights (FineAuthorityUser.getAuthority) and their context.
 */
public class AuthorityWidgetCell {

    /**
     * True when the user may use the table.
     */
    public boolean checkTablePrivilege(String tableName, FineAuthorityUser user) {
        return user.getAuthority().isTableAvailable(new TableNode(tableName));
    }

    /**
     * True when the (analysis) table has been shared with other users.
     */
    public boolean isAnalysisTableShared(String tableName, FineAuthorityUser user) {
        return context(user).isTableShared(tableName);
    }

    /**
     * True when the table has been shared for reading with the user of that id.
     */
    public boolean isTableShareToUser(String userId, String tableName, FineAuthorityUser user) {
        return context(user).isReadableSharedToUser(tableName, userId);
    }

    /**
     * True when the user may use the package.
     */
    public boolean checkPackagePrivilege(String packageId, FineAuthorityUser user) {
        return user.getAuthority().isGroupPackAvailable(GroupPackNode.pack(packageId));
    }

    /**
     * True when the table passes the grammar check, that is, is not marked invalid.
     */
    public boolean getTableGrammarCheck(FineBusinessTable table) {
        return TableRedMarkCheckHelper.isTableValidStatusNotRedMark(table);
    }

    /**
     * An analysis table may be edited by its creator and by users it is shared with for editing;
     * any other table may be edited when its package may be.
     */
    public boolean isEditableTable(FineBusinessTable table, FineAuthorityUser user, boolean packageEditable) {
        if (table instanceof FineAnalysisTable) {
            String userId = user.getUserId();
            // A user without an id can edit no analysis table, even one whose creator id is also
            // null. The null check also keeps equals off a null receiver.
            return userId != null && (userId.equals(table.getCreateByWithId())
                    || context(user).isEditableSharedToUser(table.getName(), userId));
        }
        // For every table that is not an analysis table, the package's editability alone decides
        // and the user is not consulted.
        return packageEditable;
    }

    /**
     * The id is wrapped as a group node. A package id passed here is checked as a group of that
     * id.
     */
    public boolean isGroupVisible(FineAuthorityUser user, String groupId) {
        return user.getAuthority().isGroupPackVisible(GroupPackNode.group(groupId));
    }

    public boolean isGroupManageAllowed(FineAuthorityUser user, String groupId) {
        return user.getAuthority().isGroupPackManageable(GroupPackNode.group(groupId));
    }

    /**
     * The id is wrapped as a package node, unlike the group checks above that use the same
     * manageability call.
     */
    public boolean isPackageManageAllowed(String packageId, FineAuthorityUser user) {
        return user.getAuthority().isGroupPackManageable(GroupPackNode.pack(packageId));
    }

    /**
     * The field that identifies the logged-in user in the row permissions, with its table; null
     * when none is configured or it cannot be read.
     */
    public LoginField getCurrentLogin(String userId) {
        try {
            // The context is the one of the user created for this id, not the caller's.
            UserAuthorityOptional<LoginUserField> login = context(AuthorityUserCreator.create(userId)).getLoginUserFieldOptional();
            if (!login.isPresent()) {
                return null;
            }
            LoginUserField field = login.get();
            // Table and field names are decoded from the stored ids. A decode that throws lands in
            // the catch below and yields null.
            return new LoginField(field.getFineTableId(), ServiceFieldIdUtils.decodeTableName(field.getFineTableId()),
                    field.getFineFieldId(), ServiceFieldIdUtils.getDecodeFieldNameFromFineFieldId(field.getFineFieldId()));
        } catch (Exception e) {
            // Any failure, including creating the user, is logged and becomes null. Callers cannot
            // tell an unconfigured login field from an unreadable one.
            FineLoggerFactory.getLogger().error("read login field of user " + userId + " failed: " + e.getMessage(), e);
            return null;
        }
    }

    private static UserAuthorityContext context(FineAuthorityUser user) {
        return user.getAuthority().getHelper().getContext();
    }
}
