/*
 * Forwards authority-record changes to the platform security system as events. Each method fires
 * one AuthorityControlProvider event through EventDispatcher with the given id or table name as
 * its argument. The events are deletes for group, package, table and analysis-table records, plus
 * moving an analysis table to public. Every method returns true no matter what the listeners do.
 */
package com.solberix.common.impl.provider;

import com.solberix.common.api.provider.AuthorityControlProvider;
import com.fr.decision.authority.event.AnalysisTableEvent;
import com.fr.decision.authority.event.GroupAuthorityRecordEvent;
import com.fr.decision.authority.event.PackageAuthorityRecordEvent;
import com.fr.decision.authority.event.TableAuthorityRecordEvent;
import com.fr.event.EventDispatcher;

/**
 * FR安全系统交互，删除权限记录
 */
public class DefaultAuthorityControlProvider implements AuthorityControlProvider {

    @Override
    public boolean removeGroupRecord(String groupId) {
        EventDispatcher.fire(GroupAuthorityRecordEvent.DELETE, groupId);
        return true;
    }

    @Override
    public boolean removePackageRecord(String packageId) {
        EventDispatcher.fire(PackageAuthorityRecordEvent.DELETE, packageId);
        return true;
    }

    @Override
    public boolean removeTableRecord(String tableName) {
        EventDispatcher.fire(TableAuthorityRecordEvent.DELETE, tableName);
        return true;
    }

    @Override
    public boolean removeAnalysisTable(String tableName) {
        EventDispatcher.fire(AnalysisTableEvent.DELETE, tableName);
        return true;
    }

    @Override
    public boolean moveAnalysisTable(String tableName) {
        // Unlike the other methods this one deletes nothing; it uses the same AnalysisTableEvent
        // family as removeAnalysisTable.
        EventDispatcher.fire(AnalysisTableEvent.MOVE_TO_PUBLIC, tableName);
        return true;
    }
}
