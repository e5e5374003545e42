/*
 * Declares group operations over PackageGroupInfo with checked failures. Lookup returns an
 * Optional. Adding an existing group throws GroupConfigDuplicateException. Update, delete, rename,
 * and package add, delete or move on a group each throw GroupConfigAbsentException.
 */
package com.solberix.spider.conf.structure.config.session;

import com.solberix.spider.common.api.structure.group.PackageGroupInfo;
import com.solberix.spider.conf.exception.GroupConfigAbsentException;
import com.solberix.spider.conf.exception.GroupConfigDuplicateException;

import java.util.List;
import java.util.Optional;

public interface GroupSession {
    /**
     * A missing group comes back as an empty Optional rather than null, while contains gives a
     * boolean check for the same id.
     */
    Optional<PackageGroupInfo> getGroupById(String groupId);

    boolean contains(String groupId);

    boolean addGroup(PackageGroupInfo groupInfo) throws GroupConfigDuplicateException;

    boolean updateGroup(PackageGroupInfo groupInfo) throws GroupConfigAbsentException;


    boolean deleteGroup(String groupId) throws GroupConfigAbsentException;

    boolean renameGroup(String groupId, String newName) throws GroupConfigAbsentException;

    boolean addPackage(String groupId, String packageId) throws GroupConfigAbsentException;

    boolean deletePackage(String groupId, String packageId) throws GroupConfigAbsentException;

    boolean movePackage(String packageId, String fromGroupId, String toGroupId) throws GroupConfigAbsentException;


    List<PackageGroupInfo> getAllGroups();

}
