/*
 * Logs watermark switch operations for methods annotated with WatermarkLog. Before such a method
 * runs, the advice reads its first argument as a list of status beans and its second as the acting
 * User, then hands logging to a shared thread pool so the call does not wait. Each report id in
 * each bean becomes one record with the report's full path, open or close, the user's display name
 * and the server IP.
 */
package com.solberix.dashboard.api.annotation;

import com.solberix.base.concurrent.ExecutorServiceFactory;
import com.solberix.dashboard.api.bean.report.WatermarkStatusBean;
import com.solberix.dashboard.api.cell.DashboardCellCreator;
import com.solberix.foundation.api.utils.IPFactory;
import com.solberix.utils.CollectionUtils;
import com.fr.decision.authority.data.User;
import com.fr.decision.record.OperateMessage;
import com.fr.intelli.record.MetricRegistry;
import com.fr.third.aspectj.lang.JoinPoint;
import com.fr.third.aspectj.lang.annotation.Aspect;
import com.fr.third.aspectj.lang.annotation.Before;
import com.fr.third.aspectj.lang.annotation.Pointcut;
import com.fr.third.springframework.stereotype.Component;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;

@Aspect
@Component
public class WatermarkLogAspect {

    /**
     * Static, so all aspect instances share these three threads; a task's failure stays in its
     * Future and never reaches the advised method.
     */
    private static ExecutorService executorService = ExecutorServiceFactory.newFixedThreadPool(3, "watermark-log");

    @Pointcut("@annotation(com.solberix.dashboard.api.annotation.WatermarkLog)")
    public void run() {

    }

    @Before("run()")
    public void record(JoinPoint point) {
        Object[] args = point.getArgs();
        List<WatermarkStatusBean> watermarkStatusBeans = getWatermarkStatusBeans(args);
        // A missing or non-User second argument gives an empty display name rather than skipping
        // the record.
        String userName = getUser(args).map(User::getDisplayName).orElse("");
        executorService.submit(() -> record(watermarkStatusBeans, userName));
    }

    private void record(List<WatermarkStatusBean> watermarkStatusBeans, String userName) {
        // Beans with empty report ids add nothing; e.g. beans with ids [a, b] and [] submit two
        // records.
        watermarkStatusBeans.forEach(watermarkStatusBean -> {
            List<String> reportIds = watermarkStatusBean.getReportIds();
            if (CollectionUtils.isNotEmpty(reportIds)) {
                reportIds.forEach(reportId -> MetricRegistry.getMetric()
                        .submit(OperateMessage.build("Dec-Management_Security",
                                "Dec-Security_Global_Watermark",
                                getFullPathName(reportId),
                                getOperate(watermarkStatusBean.getStatus()),
                                userName,
                                "",
                                IPFactory.INSTANCE.getServerIP()
                        )));
            }

        });
    }

    private String getFullPathName(String reportId) {

        try {
            // Any failure in the lookup yields an empty path, so the record is still submitted.
            return DashboardCellCreator.reportIndex().getReportFullPathName(reportId);
        } catch (Exception e) {
            return "";
        }
    }

    private String getOperate(boolean status) {
        return status ? "Dec-Log_Open" : "Dec-Log_Close";
    }

    private Optional<User> getUser(Object[] args) {
        try {
            if (args.length > 1 && args[1] instanceof User) {
                return Optional.of((User) args[1]);
            }
        } catch (Exception e) {
            return Optional.empty();
        }
        return Optional.empty();
    }

    @SuppressWarnings("unchecked")
    private List<WatermarkStatusBean> getWatermarkStatusBeans(Object[] args) {
        try {
            if (args.length > 0 && args[0] instanceof List) {
                return (List<WatermarkStatusBean>) args[0];
            }
        } catch (Exception e) {
            throw new UnsupportedOperationException("the method first arg is not watermarkStatusBean list !");
        }
        throw new UnsupportedOperationException("the method first arg is not watermarkStatusBean list !");
    }
}
