/*
 * Serves report style requests by translating between PlateStyleBean and the stored ReportStyle
 * through FineReportStyleTranslateHelper, and hands every read and write to the ReportStyleCell
 * from DashboardCellCreator. Writes pass a flag to the translate helper: true for global additions
 * and updates, false for the user-scoped replace and update. getAllGlobalStyle reads from
 * FineTemplateStyleUtils instead of the cell. Lookups by id throw FineReportStyleAbsentException
 * when nothing matches.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.common.exception.conf.dashboard.FineReportStyleAbsentException;
import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.dashboard.api.bean.plate.style.GlobalStylesBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportStyleCell;
import com.solberix.dashboard.api.service.FineReportStyleService;
import com.solberix.dashboard.impl.helper.FineTemplateStyleUtils;
import com.solberix.dashboard.impl.service.helper.FineReportStyleTranslateHelper;
import com.fr.decision.solberix.data.report.ReportStyle;
import com.fr.third.springframework.stereotype.Service;

import java.util.List;
import java.util.Optional;

@Service
public class FineReportStyleServiceImpl implements FineReportStyleService {


    @Override
    public GlobalStylesBean getAllGlobalStyle() throws Exception {
        // A new bean is filled on each call, so every caller gets its own copy of custom styles,
        // predefined styles, chart colours and the selected style.
        GlobalStylesBean globalStylesBean = new GlobalStylesBean();
        //自定义样式
        globalStylesBean.setCustomStyles(FineTemplateStyleUtils.getGlobalTemplateStyleList());
        //预置样式
        globalStylesBean.setPredefinedStyles(FineTemplateStyleUtils.getPlateStyleList());
        globalStylesBean.setChartColor(FineTemplateStyleUtils.getPlateChartColors());
        globalStylesBean.setSelectedStyle(FineTemplateStyleUtils.getBISelectStyle());
        return globalStylesBean;
    }

    /**
     * The cell is fetched again on each use, not kept in a field, so no state is held between
     * calls.
     */
    private ReportStyleCell reportStyle() {
        return DashboardCellCreator.reportStyle();
    }

    @Override
    public boolean replaceStyle(List<PlateStyleBean> plateStyleBeans, String userId) throws Exception {
        // The translated list is added only after removeByUserId returns true; when removal
        // reports false, nothing is translated or added and false is returned.
        boolean remove = reportStyle().removeByUserId(userId);
        if (remove) {
            return reportStyle().addAll(FineReportStyleTranslateHelper.translates(plateStyleBeans, false, userId));
        }
        return false;
    }

    @Override
    public boolean addNewGlobalStyle(List<PlateStyleBean> plateStyleBeans, String userId) throws Exception {
        // Passing true marks these styles as global, while replaceStyle and updateStyle pass false
        // for the same helper.
        return reportStyle().addAll(FineReportStyleTranslateHelper.translates(plateStyleBeans, true, userId));
    }


    @Override
    public boolean updateStyle(PlateStyleBean plateStyleBean, String userId) throws Exception {
        return reportStyle().update(FineReportStyleTranslateHelper.translate(plateStyleBean, false, userId));
    }

    @Override
    public boolean updateGlobalStyle(PlateStyleBean plateStyleBean, String userId) throws Exception {
        return reportStyle().update(FineReportStyleTranslateHelper.translate(plateStyleBean, true, userId));
    }

    @Override
    public boolean deleteStyle(String id) throws Exception {
        return reportStyle().remove(id);
    }

    @Override
    public boolean renameStyle(String id, String name) throws Exception {
        // The style is looked up first so that an unknown id raises FineReportStyleAbsentException
        // instead of giving back false.
        Optional<ReportStyle> byId = reportStyle().getById(id);
        if (byId.isPresent()) {
            return reportStyle().rename(byId.get(), name);
        } else {
            throw new FineReportStyleAbsentException(id);
        }
    }

    @Override
    public boolean selectStyle(String id) throws Exception {
        return reportStyle().selected(id);
    }

    @Override
    public PlateStyleBean getById(String id) throws Exception {
        Optional<ReportStyle> byId = reportStyle().getById(id);
        if (byId.isPresent()) {
            return FineReportStyleTranslateHelper.translate(byId.get());
        } else {
            throw new FineReportStyleAbsentException(id);
        }
    }


}
