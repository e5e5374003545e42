/*
 * Guards methods annotated with ReportSaveAuth: before the method runs, it checks that the user
 * created every report being moved and owns the target parent, throwing FineNoAuthException or
 * FineReportAbsentException otherwise. Only when both checks pass does the call proceed.
 */
package com.solberix.dashboard.api.annotation;

import com.solberix.common.exception.conf.FineNoAuthException;
import com.solberix.common.exception.conf.dashboard.FineReportAbsentException;
import com.solberix.dashboard.api.bean.report.MoveReportDirBean;
import com.solberix.dashboard.api.bean.report.ReportDirBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.dashboard.api.cell.ReportAuthCell;
import com.solberix.dashboard.api.cell.ReportIndexCell;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.decision.solberix.data.report.ReportIndex;
import com.fr.locale.InterProviderFactory;
import com.fr.third.aspectj.lang.ProceedingJoinPoint;
import com.fr.third.aspectj.lang.annotation.Around;
import com.fr.third.aspectj.lang.annotation.Aspect;
import com.fr.third.aspectj.lang.annotation.Pointcut;
import com.fr.third.springframework.stereotype.Component;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@Aspect
@Component
public class ReportSaveAuthAspect {

    @Pointcut("@annotation(com.solberix.dashboard.api.annotation.ReportSaveAuth)")
    public void reportAop() {
    }

    private ReportAuthCell getReportAuthCell() {
        return DashboardCellCreator.reportAuthCell();
    }

    private ReportIndexCell getReportIndexCell() {
        return DashboardCellCreator.reportIndex();
    }

    @Around("reportAop()")
    public Object checkAuth(ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The advised method must take a MoveReportDirBean first and a String user id second;
        // other signatures fail here with a cast or index error before any check.
        MoveReportDirBean reportDirBean = (MoveReportDirBean)proceedingJoinPoint.getArgs()[0];
        String userId = (String)proceedingJoinPoint.getArgs()[1];
        List<ReportDirBean> from = reportDirBean.getFrom();
        // An empty source list skips the creator check, leaving only the target check.
        if(CollectionUtils.isNotEmpty(from)){
            List<String> collect = from.stream().map(ReportDirBean::getReportId).collect(Collectors.toList());
            boolean createByMe = getReportAuthCell().isCreateByMe(collect, userId);
            if(!createByMe){
                throw new FineNoAuthException();
            }
        }

        String reportId = reportDirBean.getTo().getParentId();
        // A parent id equal to the user id skips the lookup; any other id must name an existing
        // report whose creator is this user.
        if(!CompareUtils.isEqual(reportId,userId)){
            Optional<ReportIndex> optional = getReportIndexCell().find(reportId);
            if (!optional.isPresent()) {
                throw new FineReportAbsentException(InterProviderFactory.getProvider().getLocText("BI-Foundation_Report_Absent"), reportId);
            }
            ReportIndex reportIndex = optional.get();
            if (!CompareUtils.isEqual(userId, reportIndex.getCreateBy()) ) {
                throw new FineNoAuthException();
            }
        }
        // Reached only after both checks pass; the method's own result or exception is passed
        // through unchanged.
        return proceedingJoinPoint.proceed();
    }
}
