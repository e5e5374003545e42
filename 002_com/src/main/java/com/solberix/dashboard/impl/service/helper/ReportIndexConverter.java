/*
 * Copies report index records between ReportIndex and ReportIndexBean in both directions, field by
 * field, with no state kept between calls. The list methods run each element through the
 * single-element overloads, which Java picks from the stream's element type. The single-element
 * methods pass the hangout value to VOToBeanConverter or BeanToVOConverter and the nested public
 * link to the private convertPublicLink overloads. A round trip from index to bean and back
 * therefore goes through both hangout converters and both link overloads.
 */
package com.solberix.dashboard.impl.service.helper;

import com.solberix.burger.impl.service.helper.BeanToVOConverter;
import com.solberix.burger.impl.service.helper.VOToBeanConverter;
import com.solberix.dashboard.api.response.report.dashboard.ReportIndexBean;
import com.solberix.dashboard.api.response.report.dashboard.ReportPublicLinkBean;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.solberix.data.report.ReportPublicLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ReportIndexConverter {

    /**
     * A null list gives a new empty ArrayList rather than null, and element order is kept.
     * Elements must be non-null, because convert(ReportIndex) reads its argument without a check.
     */
    public static List<ReportIndexBean> convert(List<ReportIndex> reportIndexList) {
        if (Objects.isNull(reportIndexList)) {
            return new ArrayList<>();
        }
        return reportIndexList
                .stream()
                .map(ReportIndexConverter::convert)
                .collect(Collectors.toList());
    }

    /**
     * Reverse of convert(List), with the same null handling and order; each element goes through
     * convertBean(ReportIndexBean).
     */
    public static List<ReportIndex> convertBean(List<ReportIndexBean> reportIndexList) {
        if (Objects.isNull(reportIndexList)) {
            return new ArrayList<>();
        }
        return reportIndexList
                .stream()
                .map(ReportIndexConverter::convertBean)
                .collect(Collectors.toList());
    }

    /**
     * Creates a new bean and copies thirteen fields. The getpId value lands in pid, the hangout
     * type is translated by VOToBeanConverter, and the public link is rebuilt by the private
     * overload. The link must be non-null, since convertPublicLink reads it without a check.
     */
    public static ReportIndexBean convert(ReportIndex reportIndex) {
        ReportIndexBean bean = new ReportIndexBean();
        bean.setCreateBy(reportIndex.getCreateBy());
        bean.setFolder(reportIndex.isFolder());
        bean.setHangout(VOToBeanConverter.convertHangoutType(reportIndex.getHangout()));
        bean.setId(reportIndex.getId());
        bean.setPid(reportIndex.getpId());
        bean.setInitTime(reportIndex.getInitTime());
        bean.setLastUpdateTime(reportIndex.getLastUpdateTime());
        bean.setName(reportIndex.getName());
        bean.setMountedDirIds(reportIndex.getMountedDirIds());
        bean.setApplyTime(reportIndex.getApplyTime());
        bean.setPublicLink(convertPublicLink(reportIndex.getPublicLink()));
        bean.setWatermark(reportIndex.isWatermark());
        bean.setShared(reportIndex.isShared());
        return bean;
    }

    /**
     * Inverse of convert(ReportIndex): pid goes back to pId, and the hangout type is translated by
     * BeanToVOConverter. The bean's public link must be non-null for the same reason.
     */
    public static ReportIndex convertBean(ReportIndexBean bean) {
        ReportIndex reportIndex = new ReportIndex();
        reportIndex.setCreateBy(bean.getCreateBy());
        reportIndex.setFolder(bean.isFolder());
        reportIndex.setHangout(BeanToVOConverter.convertHangoutType(bean.getHangout()));
        reportIndex.setId(bean.getId());
        reportIndex.setpId(bean.getPid());
        reportIndex.setInitTime(bean.getInitTime());
        reportIndex.setLastUpdateTime(bean.getLastUpdateTime());
        reportIndex.setName(bean.getName());
        reportIndex.setMountedDirIds(bean.getMountedDirIds());
        reportIndex.setApplyTime(bean.getApplyTime());
        reportIndex.setPublicLink(convertPublicLink(bean.getPublicLink()));
        reportIndex.setWatermark(bean.isWatermark());
        reportIndex.setShared(bean.isShared());
        return reportIndex;
    }

    /**
     * Copies six link fields, the password among them, into a new bean. Which overload runs is
     * fixed at compile time by the argument's static type.
     */
    private static ReportPublicLinkBean convertPublicLink(ReportPublicLink publicLink) {
        ReportPublicLinkBean bean = new ReportPublicLinkBean();
        bean.setPassProtected(publicLink.isPassProtected());
        bean.setPassword(publicLink.getPassword());
        bean.setReportId(publicLink.getReportId());
        bean.setShared(publicLink.isShared());
        bean.setUri(publicLink.getUri());
        bean.setUserId(publicLink.getUserId());
        return bean;
    }

    /**
     * Mirror of the overload above; it builds a new ReportPublicLink from the bean's six fields.
     */
    private static ReportPublicLink convertPublicLink(ReportPublicLinkBean bean) {
        ReportPublicLink publicLink = new ReportPublicLink();
        publicLink.setPassProtected(bean.isPassProtected());
        publicLink.setPassword(bean.getPassword());
        publicLink.setReportId(bean.getReportId());
        publicLink.setShared(bean.isShared());
        publicLink.setUri(bean.getUri());
        publicLink.setUserId(bean.getUserId());
        return publicLink;
    }
}
