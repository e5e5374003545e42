/*
 * Config bundle wired to the platform managers: table ids and names go through a
 * DefaultTableIdNameStoreDelegate, and groups go through the instance returned by
 * PlatformGroupConfigImpl.getInstance().
 */
package com.solberix.spider.conf.internalimp.bo.bundle;

import com.solberix.spider.conf.id.DirectIdNameTranslator;
import com.solberix.spider.conf.internalimp.config.AnalysisPlatformConfigManager;
import com.solberix.spider.conf.internalimp.config.CommonPlatformConfigManager;
import com.solberix.spider.conf.internalimp.config.SnapshotPlatformConfigManager;
import com.solberix.spider.conf.internalimp.config.session.group.GroupSessionImpl;
import com.solberix.spider.conf.internalimp.config.store.group.GroupConfigImpl;
import com.solberix.spider.conf.internalimp.config.store.group.PlatformGroupConfigImpl;
import com.solberix.spider.conf.internalimp.config.store.id.DefaultTableIdNameStoreDelegate;

/**
 * 传统数据库
 */
public class PlatformConfigBundle extends AbstractSessionConfigBundle {


    public PlatformConfigBundle(ManagerBundle manager) {
        super(manager);
    }

    public PlatformConfigBundle() {
        this(platformManagerBundle());
    }


    /**
     * Unlike the memory stack, the common, analysis and snapshot managers are built without a
     * translator; the translator is set only on the bundle. It is also a different object from the
     * one that IdNameTranslatorFactory holds.
     */
    private static ManagerBundle platformManagerBundle() {
        ManagerBundle managerBundle = new ManagerBundle();
        managerBundle.setIdNameTranslator(new DirectIdNameTranslator(new DefaultTableIdNameStoreDelegate()));
        managerBundle.setGroupSession(new GroupSessionImpl(new GroupConfigImpl(PlatformGroupConfigImpl.getInstance())));
        managerBundle.setCommon(new CommonPlatformConfigManager());
        managerBundle.setAnalysis(new AnalysisPlatformConfigManager());
        managerBundle.setSnapshot(new SnapshotPlatformConfigManager());
        return managerBundle;
    }

}
