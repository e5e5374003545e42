/*
 * Converts between stored ReportStyle records and PlateStyleBean objects, using JSON in the
 * record's style field. Both directions use BeanHelper's exclude-null mapper, so null bean
 * properties are left out of the stored JSON. Failures are logged and do not propagate.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.dashboard.api.bean.plate.PlateStyleBean;
import com.solberix.foundation.api.bean.BeanHelper;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.solberix.data.report.ReportStyle;
import com.fr.log.FineLoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FineReportStyleTranslateHelper {
    /**
     * A null or empty list yields a new empty list; otherwise the output keeps the input order,
     * one bean per style.
     */
    public static List<PlateStyleBean> translates(List<ReportStyle> allGlobal) {
        if (CollectionUtils.isEmpty(allGlobal)) {
            return new ArrayList<>();
        }
        return allGlobal.stream().map(FineReportStyleTranslateHelper::translate).collect(Collectors.toList());
    }

    /**
     * A null style string or unreadable JSON yields a blank PlateStyleBean, so callers always get
     * a non-null bean for each record.
     */
    public static PlateStyleBean translate(ReportStyle reportStyle) {
        String style = reportStyle.getStyle();
        if (Objects.nonNull(style)) {
            try {

                return BeanHelper.excludeNullMapper().readValue(style, PlateStyleBean.class);
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e, "translate ReportStyle error is error ! error Style is " + reportStyle.getName() + " !");
            }
        }
        return new PlateStyleBean();

    }

    /**
     * The same global flag and creator are applied to every converted style.
     */
    public static List<ReportStyle> translates(List<PlateStyleBean> plateStyleBeans, boolean global, String userId) {
        if (CollectionUtils.isEmpty(plateStyleBeans)) {
            return new ArrayList<>();
        }
        return plateStyleBeans.stream().map(plateStyleBean -> translate(plateStyleBean, global, userId)).collect(Collectors.toList());

    }


    /**
     * Name and id are copied onto the record as well as embedded in the JSON. If serialization
     * fails, the style field stays unset while name, id, global flag and creator are still filled.
     */
    public static ReportStyle translate(PlateStyleBean plateStyleBean, boolean global, String userId) {
        ReportStyle style = new ReportStyle();
        style.setName(plateStyleBean.getName());
        style.setId(plateStyleBean.getId());
        try {
            style.setStyle(BeanHelper.excludeNullMapper().writeValueAsString(plateStyleBean));
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "translate PlateStyleBean error ! error style is " + plateStyleBean.getName() + " !");
        }
        style.setGlobal(global);
        style.setCreateBy(userId);
        return style;
    }
}
