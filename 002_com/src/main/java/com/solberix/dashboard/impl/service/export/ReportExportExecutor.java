/*
 * Widget-bean visitor producing BIResult and bound to TableWidgetBean subtypes; it declares no
 * members, so all its behaviour comes from AbstractWidgetBeanVisitor.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;
import com.solberix.foundation.api.structure.result.BIResult;

public class ReportExportExecutor<T extends TableWidgetBean> extends AbstractWidgetBeanVisitor<BIResult> {
}
