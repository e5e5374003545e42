/*
 * Plain holder for what a configuration session works against: common, analysis and snapshot
 * session managers, a group session and an id name translator. It does no checking, so each getter
 * returns null until its setter has been called. Both the memory and the platform bundle builders
 * fill all five before handing the holder over.
 */
package com.solberix.spider.conf.internalimp.bo.bundle;

import com.solberix.spider.conf.id.IdNameTranslator;
import com.solberix.spider.conf.internalimp.config.CommonConfSessionManager;
import com.solberix.spider.conf.internalimp.config.ConfSessionManager;
import com.solberix.spider.conf.structure.config.session.GroupSession;

/**
 * 用于会话获取配置操作
 *
 */
public class ManagerBundle {

    private CommonConfSessionManager common;
    private ConfSessionManager analysis;
    private GroupSession groupSession;


    /**
     * In the memory stack this is the same instance passed to all three managers; the platform
     * stack sets a translator here only.
     */
    private IdNameTranslator idNameTranslator;

    private ConfSessionManager snapshot;

    public CommonConfSessionManager getCommon() {
        return common;
    }

    public void setCommon(CommonConfSessionManager common) {
        this.common = common;
    }

    public void setGroupSession(GroupSession groupSession) {
        this.groupSession = groupSession;
    }

    public void setIdNameTranslator(IdNameTranslator idNameTranslator) {
        this.idNameTranslator = idNameTranslator;
    }

    public ConfSessionManager getAnalysis() {
        return analysis;
    }

    public GroupSession getGroupSession() {
        return groupSession;
    }

    public void setAnalysis(ConfSessionManager analysis) {
        this.analysis = analysis;
    }

    public ConfSessionManager getSnapshot() {
        return snapshot;
    }

    public IdNameTranslator getIdNameTranslator() {
        return idNameTranslator;
    }

    public void setSnapshot(ConfSessionManager snapshot) {
        this.snapshot = snapshot;
    }
}
