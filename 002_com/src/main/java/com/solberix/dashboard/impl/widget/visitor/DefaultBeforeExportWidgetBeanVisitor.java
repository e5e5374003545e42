/*
 * Export visitor that records the exporting user on each table-type bean by overriding
 * setExportUser, and leaves the parent's other export steps unchanged.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.fr.decision.authority.data.User;
import com.fr.log.FineLoggerFactory;

/**
 * @Decription 接口导出的visitor
 */
public class DefaultBeforeExportWidgetBeanVisitor extends BeforeExportWidgetBeanVisitor {

    private User user;

    public DefaultBeforeExportWidgetBeanVisitor(User user) {
        this.user = user;
    }


    @Override
    protected void setExportUser(TableWidgetBean widgetBean) {
        // Any failure, including a null user, is logged and swallowed so the export continues. If
        // getUserName fails, the id is already set.
        try {
            widgetBean.setUserId(user.getId());
            widgetBean.setUserName(user.getUserName());
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }
}
