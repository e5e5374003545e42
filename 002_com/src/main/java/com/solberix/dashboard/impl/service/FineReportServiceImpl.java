/*
 * Builds the nodes of the dashboard tree a user can see by concatenating three sources. These are
 * indexes the user created, indexes shared to the user through the report auth cell, and platform
 * entries and home pages from EntryService. Each source becomes a RemarriageReportBean tagged with
 * an originType of "isMine", "isShared" or "isPlatform". Root-level items get a sentinel pId that
 * differs by source, so each source hangs under its own root.
 */
package com.solberix.dashboard.impl.service;

import com.solberix.dashboard.api.bean.report.RemarriageReportBean;
import com.solberix.dashboard.api.bean.report.RemarriageReportBeanBuilder;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportAuthCell;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.dashboard.api.service.FineReportService;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.decision.solberix.bean.BiReportBean;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.decision.webservice.bean.entry.DirectoryBean;
import com.fr.decision.webservice.bean.entry.EntryBean;
import com.fr.decision.webservice.bean.entry.HomePageBean;
import com.fr.decision.webservice.v10.entry.EntryService;
import com.fr.third.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Service
public class FineReportServiceImpl implements FineReportService {
    private ReportAuthCell getReportAuthCellIml() {
        return DashboardCellCreator.reportAuthCell();
    }

    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    public List<RemarriageReportBean> findAllTemplates(String userId) throws Exception {
        // The sources are appended in order with no deduplication between them.
        List<RemarriageReportBean> result = new ArrayList<>();
        result.addAll(findCreateByMe(userId));
        result.addAll(findShareToMe(userId));
        result.addAll(findMounted(userId));
        return result;
    }

    public List<RemarriageReportBean> findCreateByMe(String userId) throws Exception {
        List<RemarriageReportBean> createByMeIndexes = new ArrayList<>();
        List<ReportIndex> allReportIndex = getReportIndexCell().findReportIndexByUserId(userId);
        for (ReportIndex reportIndex : allReportIndex) {
            RemarriageReportBean tempReportIndex = getRespondReportIndex(reportIndex);
            tempReportIndex.setId(reportIndex.getId());
            // An index whose pId equals its creator sits at the user's root and is moved under
            // "-1"; for example createBy "u1", pId "u1" gives "-1", while pId "f9" is kept.
            tempReportIndex.setpId(CompareUtils.isEqual(reportIndex.getCreateBy(), reportIndex.getpId()) ? "-1" : reportIndex.getpId());
            tempReportIndex.setOriginType("isMine");
            createByMeIndexes.add(tempReportIndex);
        }
        return createByMeIndexes;
    }

    public List<RemarriageReportBean> findShareToMe(String userId) throws Exception {
        List<ReportIndex> shareToMeLists = getReportAuthCellIml().getShareToMeReports(userId);
        List<RemarriageReportBean> shareToMeIndexes = new ArrayList<>();
        // Null entries from the auth cell are skipped.
        shareToMeLists.stream().filter(Objects::nonNull).forEach(reportIndex -> {
            RemarriageReportBean tempReportIndex = getRespondReportIndex(reportIndex);
            // Same root rule as created reports but with "-2", and the creator is copied so the
            // node keeps its owner.
            tempReportIndex.setpId(CompareUtils.isEqual(reportIndex.getCreateBy(), reportIndex.getpId()) ? "-2" : reportIndex.getpId());
            tempReportIndex.setOriginType("isShared");
            tempReportIndex.setId(reportIndex.getId());
            tempReportIndex.setCreateBy(reportIndex.getCreateBy());
            shareToMeIndexes.add(tempReportIndex);
        });
        return shareToMeIndexes;
    }

    public List<RemarriageReportBean> findMounted(String userId) throws Exception {
        List<EntryBean> catalogBeans = EntryService.getInstance().getAllEntries(userId);
        List<EntryBean> homepageBeans = EntryService.getInstance().getAllHomePages(userId);
        return Stream.of(catalogBeans, homepageBeans)
                .flatMap(Collection::stream)
                .filter(bean -> getRespondDirectoryReportIndex(bean).isPresent())
                .map(bean -> getRespondDirectoryReportIndex(bean).get())
                .collect(Collectors.toList());
    }

    private RemarriageReportBean getRespondReportIndex(ReportIndex reportIndex) {
        RemarriageReportBeanBuilder builder = new RemarriageReportBeanBuilder();
        String reportId = reportIndex.getId();
        String text = reportIndex.getName();
        builder.setFolder(reportIndex.isFolder())
                .setReportID(reportId)
                .setpId(reportIndex.getpId())
                .setText(text);
        return builder.build();
    }

    /**
     * 将平台目录节点转换为报表数据，非目录、首页或BI报表的节点返回空
     *
     * @param bean 目录节点
     * @return 转换结果
     */
    private Optional<RemarriageReportBean> getRespondDirectoryReportIndex(EntryBean bean) {
        RemarriageReportBeanBuilder builder = new RemarriageReportBeanBuilder();
        // Id, text and originType are set for every kind of entry before the kind-specific branch
        // fills in the rest.
        builder.setId(bean.getId())
                .setText(bean.getText())
                .setOriginType("isPlatform");
        if (bean instanceof DirectoryBean) {
            // A directory with no pId is placed under "-4".
            String pid = StringUtils.isEmpty(bean.getpId()) ? "-4" : bean.getpId();
            builder.setpId(pid).setFolder(true);
        } else if (bean instanceof HomePageBean) {
            int type = ((HomePageBean) bean).getHomePageType();
            // Only home page type 3 yields a non-folder node, and the node's report id is the PC
            // home page value.
            builder.setFolder(type != 3);
            builder.setReportID(((HomePageBean) bean).getPcHomePage());
            builder.setpId(bean.getpId());
        } else if (bean instanceof BiReportBean) {
            // A BI report becomes a non-folder node whose report id is its template id.
            builder.setFolder(false).setpId(bean.getpId()).setReportID(((BiReportBean) bean).getTemplateId());
        } else {
            return Optional.empty();
        }
        return Optional.of(builder.build());
    }

}
