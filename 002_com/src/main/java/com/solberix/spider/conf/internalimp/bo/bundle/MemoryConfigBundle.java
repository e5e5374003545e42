/*
 * Config bundle whose whole stack lives in memory: a map-backed id name store, an in-memory group
 * config, and the memory common, analysis and snapshot managers.
 */
package com.solberix.spider.conf.internalimp.bo.bundle;

import com.solberix.spider.conf.id.DirectIdNameTranslator;
import com.solberix.spider.conf.id.IdNameTranslator;
import com.solberix.spider.conf.internalimp.config.MemoryAnalysisConfigManager;
import com.solberix.spider.conf.internalimp.config.MemoryCommonConfigManager;
import com.solberix.spider.conf.internalimp.config.MemorySnapshotConfigManager;
import com.solberix.spider.conf.internalimp.config.session.group.GroupSessionImpl;
import com.solberix.spider.conf.internalimp.config.store.group.MemoryGroupConfigImpl;
import com.solberix.spider.conf.internalimp.config.store.id.MapTableIdNameStore;

/**
 * 构建到MemoryManager
 */
public class MemoryConfigBundle extends AbstractSessionConfigBundle {

    public MemoryConfigBundle(ManagerBundle manager) {
        super(manager);
    }

    public MemoryConfigBundle() {
        this(memoryManagerBundle());
    }

    /**
     * Builds a new store, translator and set of managers on each call. The single translator is
     * passed to all three managers, so their table id and name mappings go through one shared
     * store.
     */
    private static ManagerBundle memoryManagerBundle() {
        ManagerBundle managerBundle = new ManagerBundle();
        IdNameTranslator idNameTranslator = new DirectIdNameTranslator(new MapTableIdNameStore());
        managerBundle.setIdNameTranslator(idNameTranslator);
        managerBundle.setIdNameTranslator(idNameTranslator);
        managerBundle.setGroupSession(new GroupSessionImpl(new MemoryGroupConfigImpl()));
        managerBundle.setCommon(new MemoryCommonConfigManager(idNameTranslator));
        managerBundle.setAnalysis(new MemoryAnalysisConfigManager(idNameTranslator));
        managerBundle.setSnapshot(new MemorySnapshotConfigManager(idNameTranslator));
        return managerBundle;
    }


}
