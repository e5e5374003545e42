/*
 * Declares plate style handling: reading all global styles, adding, replacing and updating user or
 * global styles for a user id, and deleting, renaming, selecting and fetching one style by its id.
 */
package com.solberix.dashboard.api.service;

import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.plate.style.GlobalStylesBean;
import com.solberix.foundation.api.service.FineService;

import java.util.List;

/**
 * Dashboard plate styles, user and global.
 */
public interface FineReportStyleService extends FineService {

    GlobalStylesBean getAllGlobalStyle() throws Exception;

    boolean replaceStyle(List<PlateStyleBean> plateStyleBeans, String userId) throws Exception;

    boolean addNewGlobalStyle(List<PlateStyleBean> plateStyleBeans, String userId) throws Exception;

    boolean updateStyle(PlateStyleBean plateStyleBean, String userId) throws Exception;

    boolean updateGlobalStyle(PlateStyleBean plateStyleBean, String userId) throws Exception;

    /**
     * This and the id-only methods below take no user id, unlike the add, replace and update
     * methods above.
     */
    boolean deleteStyle(String id) throws Exception;

    boolean renameStyle(String id, String name) throws Exception;

    boolean selectStyle(String id) throws Exception;

    PlateStyleBean getById(String id) throws Exception;
}

