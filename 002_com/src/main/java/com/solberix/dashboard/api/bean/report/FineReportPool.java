/*
 * Bundles seven maps of loosely typed values and a router string; MobileReportBean carries one of
 * these as its pool. Each map starts as an empty HashMap, so a new pool can be filled by key
 * without setup. Values are plain Objects, so readers must cast what they take out. The maps are
 * unsynchronised HashMaps, so concurrent writers need outside locking.
 */
package com.solberix.dashboard.api.bean.report;

import java.util.HashMap;
import java.util.Map;

/**
 * The data pools a dashboard page is started with.
 */
public class FineReportPool {
    /**
     * Keys and value types are left to whoever fills each pool. This class imposes none and keeps
     * the seven maps apart, so the same key may appear in several of them.
     */
    private Map<String, Object> parameterPool = new HashMap<>();
    private Map<String, Object> userInfoPool = new HashMap<>();
    private Map<String, Object> confPool = new HashMap<>();
    private Map<String, Object> transferPool = new HashMap<>();
    private Map<String, Object> dataPool = new HashMap<>();
    private Map<String, Object> authPool = new HashMap<>();
    private Map<String, Object> systemPool = new HashMap<>();
    /**
     * Starts null, unlike the maps, so readers must check it before use.
     */
    private String moduleRouter;

    public Map<String, Object> getParameterPool() {
        return parameterPool;
    }

    /**
     * Every setter swaps the whole map reference rather than merging entries. Passing null makes
     * the matching getter return null, where before it returned an empty map.
     */
    public void setParameterPool(Map<String, Object> parameterPool) {
        this.parameterPool = parameterPool;
    }

    public Map<String, Object> getUserInfoPool() {
        return userInfoPool;
    }

    public void setUserInfoPool(Map<String, Object> userInfoPool) {
        this.userInfoPool = userInfoPool;
    }

    public Map<String, Object> getConfPool() {
        return confPool;
    }

    public void setConfPool(Map<String, Object> confPool) {
        this.confPool = confPool;
    }

    public Map<String, Object> getTransferPool() {
        return transferPool;
    }

    public void setTransferPool(Map<String, Object> transferPool) {
        this.transferPool = transferPool;
    }

    public Map<String, Object> getDataPool() {
        return dataPool;
    }

    public void setDataPool(Map<String, Object> dataPool) {
        this.dataPool = dataPool;
    }

    public Map<String, Object> getAuthPool() {
        return authPool;
    }

    public void setAuthPool(Map<String, Object> authPool) {
        this.authPool = authPool;
    }

    public Map<String, Object> getSystemPool() {
        return systemPool;
    }

    public void setSystemPool(Map<String, Object> systemPool) {
        this.systemPool = systemPool;
    }

    /**
     * The front-end module the page opens in.
     */
    public String getModuleRouter() {
        return moduleRouter;
    }

    public void setModuleRouter(String moduleRouter) {
        this.moduleRouter = moduleRouter;
    }
}
