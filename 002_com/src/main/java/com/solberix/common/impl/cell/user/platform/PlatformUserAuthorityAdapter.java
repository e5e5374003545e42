/*
 * Supplies the platform filters with row filters, departments and roles, authority tree queries,
 * sharing checks and package configuration lookups. Each factory returns a new anonymous subclass
 * of an inner abstract class. Every default method returns a neutral value: an empty collection or
 * Optional, null, false, or for queryTree the tree it was given. A subclass can therefore override
 * only the factories and methods it needs.
 */
package com.solberix.common.impl.cell.user.platform;

import com.solberix.common.api.cell.user.authority.structure.LoginUserField;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.solberix.spider.common.api.structure.entryinfo.EntryInfo;
import com.solberix.spider.common.api.structure.fieldinfo.FieldInfo;
import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.common.api.structure.pack.PackageInfo;
import com.fr.decision.authority.base.AuthorityTreeNode;
import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.Department;
import com.fr.decision.authority.data.personnel.DepRole;
import com.fr.decision.solberix.data.PackageRowFilter;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Declares no abstract methods, so it is abstract only to force a subclass. The inner classes are
 * non-static, so each adapter object is bound to its outer instance.
 */
abstract class PlatformUserAuthorityAdapter {

    /**
     * A new adapter object is created on each call, and nothing is cached between calls.
     */
    FilterAdapter filters() {
        return new FilterAdapter() {

        };
    }

    DepRoleAdapter depRole() {
        return new DepRoleAdapter() {

        };
    }

    /**
     * The default ignores userId.
     */
    AuthorityQueryAdapter authority(String userId) {
        return new AuthorityQueryAdapter() {

        };
    }

    ShareQueryAdapter share() {
        return new ShareQueryAdapter() {
        };
    }

    ConfigAdapter config() {
        return new ConfigAdapter() {
        };
    }

    abstract class FilterAdapter {
        /**
         * An empty list means that no package row filter applies.
         */
        List<PackageRowFilter> allPackageRowFilters() throws FineAuthorityExecuteException {
            return Collections.emptyList();
        }

        List<PackageRowFilter> tableRowFilters(String fineTableId) throws FineAuthorityExecuteException {
            return Collections.emptyList();
        }
    }

    abstract class DepRoleAdapter {
        /**
         * Returns null rather than an Optional, so callers must check for null.
         */
        DepRole getDepRole(String roleId) throws FineAuthorityExecuteException {
            return null;
        }

        Department getDepartment(String sonDepartmentId) throws FineAuthorityExecuteException {
            return null;
        }

        List<Department> getUserDepartments(String userId) throws FineAuthorityExecuteException {
            return Collections.emptyList();
        }
    }


    abstract class AuthorityQueryAdapter {
        /**
         * The default returns the same tree object, so no accept flag is changed by the query.
         */
        AuthorityTreeNode queryTree(AuthorityTreeNode treeNode, AuthorityType type, String userId) throws FineAuthorityExecuteException {
            return treeNode;
        }

        List<PackageRowFilter> getUserPackageRowFilters(String userId) throws FineAuthorityExecuteException {
            return Collections.emptyList();
        }

        /**
         * Returns null when no login field is known.
         */
        LoginUserField getLoginField() throws FineAuthorityExecuteException {
            return null;
        }
    }

    abstract class ShareQueryAdapter {

        /**
         * By default no table counts as shared.
         */
        boolean isTableShared(String fineTableId) throws FineAuthorityExecuteException {
            return false;
        }

        /**
         * An empty map means that no table ids are shared for any of the requested authority
         * types.
         */
        Map<String, List<AuthorityType>> querySharedTableIds(String userId, AuthorityType... authorityTypes) throws FineAuthorityExecuteException {
            return Collections.emptyMap();
        }

        boolean isTableSharedToUser(String userId, String fineTableId, AuthorityType authorityType) throws FineAuthorityExecuteException {
            return false;
        }
    }


    abstract class ConfigAdapter {
        /**
         * Each config lookup defaults to an empty Optional or an empty set, so callers treat the
         * group, package, entry or field as not found.
         */
        Optional<PackageGroupInfo> findGroup(String groupId) {
            return Optional.empty();
        }

        Collection<PackageGroupInfo> findRootGroups() {
            return Collections.emptySet();
        }


        Optional<PackageInfo> findPackage(String packageId) {
            return Optional.empty();
        }

        Optional<PackageGroupInfo> fineGroupByPackageId(String packageId) {
            return Optional.empty();
        }

        Optional<EntryInfo> findEntryInfoById(String entryInfoId) {
            return Optional.empty();
        }

        Optional<EntryInfo> findEntryInfoByName(String entryInfoName) {
            return Optional.empty();
        }

        Optional<PackageInfo> findPackageByEntry(EntryInfo entryInfo) {
            return Optional.empty();
        }

        Optional<FieldInfo> findFieldInfoByName(String tableName) {
            return Optional.empty();
        }


    }
}
