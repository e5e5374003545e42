// Stand-in for the decision platform's authority records: which user or role (the holder) has which
// kind of authority on which item (an entry, a template, a connection, a module ...), in memory.
// A user has an authority when it is granted to him or to one of his roles; administrators have all.
package com.fr.decision.authority.controller;

import com.fr.decision.authority.base.constant.type.authority.AuthorityType;
import com.fr.decision.authority.data.CustomRole;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AuthorityController {

    private final CustomRoleController roleController;
    private final Set<Record> records = new LinkedHashSet<Record>();

    public AuthorityController(CustomRoleController roleController) {
        this.roleController = roleController;
    }

    public synchronized void grant(String holderId, String targetId, AuthorityType type) {
        records.add(new Record(holderId, targetId, type));
    }

    private Set<String> holderIds(String userId) {
        Set<String> holders = new LinkedHashSet<String>();
        holders.add(userId);
        for (CustomRole role : roleController.findByUser(userId, null)) {
            holders.add(role.getId());
        }
        return holders;
    }

    public boolean hasAuthority(String userId, String targetId, AuthorityType type) {
        if (userId == null) {
            return false;
        }
        if (roleController.isAdmin(userId)) {
            return true;
        }
        Set<String> holders = holderIds(userId);
        synchronized (this) {
            for (Record r : records) {
                if (holders.contains(r.holderId) && Objects.equals(r.targetId, targetId) && r.type == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether anybody holds an authority on the item.
     */
    public synchronized boolean hasAnyRecord(String targetId) {
        for (Record r : records) {
            if (Objects.equals(r.targetId, targetId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids of the users holding any of the given authorities on any of the items, directly or
     * through a role.
     */
    public synchronized List<String> findUserIds(Set<String> targetIds, AuthorityType type) {
        Set<String> users = new LinkedHashSet<String>();
        for (Record r : records) {
            if (targetIds.contains(r.targetId) && r.type == type) {
                CustomRole role = roleController.getById(r.holderId);
                if (role != null) {
                    users.addAll(roleController.findUserIds(role.getId()));
                } else {
                    users.add(r.holderId);
                }
            }
        }
        return new ArrayList<String>(users);
    }

    private static final class Record {
        private final String holderId;
        private final String targetId;
        private final AuthorityType type;

        private Record(String holderId, String targetId, AuthorityType type) {
            this.holderId = holderId;
            this.targetId = targetId;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Record && Objects.equals(holderId, ((Record) o).holderId)
                    && Objects.equals(targetId, ((Record) o).targetId) && type == ((Record) o).type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(holderId, targetId, type == null ? 0 : type.toInteger());
        }
    }
}
