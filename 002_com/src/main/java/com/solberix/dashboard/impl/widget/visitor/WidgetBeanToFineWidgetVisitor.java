/*
 * Turns a widget bean into the matching engine widget. Each overridden visit wraps the bean in its
 * widget class and passes it through withUser, so every widget built here carries the user given
 * at construction. Bean kinds not overridden here get whatever AbstractWidgetBeanVisitor returns.
 * DefaultBeanToWidget calls these visits through bean.accept and then runs its processors on the
 * result.
 */
package com.solberix.dashboard.impl.widget.visitor;

import com.solberix.dashboard.api.bean.widget.chart.VanChartWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.number.NumberControlWidgetBean;
import com.solberix.dashboard.api.bean.widget.control.string.AbstractStringWidgetBean;
import com.solberix.dashboard.api.bean.widget.detail.DetailWidgetBean;
import com.solberix.dashboard.api.bean.widget.table.CrossTableBean;
import com.solberix.dashboard.api.bean.widget.table.TableWidgetBean;
import com.solberix.dashboard.api.bean.widget.visitor.AbstractWidgetBeanVisitor;
import com.solberix.dashboard.impl.widget.chart.VanChartWidget;
import com.solberix.dashboard.impl.widget.control.number.FineNumberControlWidget;
import com.solberix.dashboard.impl.widget.control.string.FineStringControlWidget;
import com.solberix.dashboard.impl.widget.detail.FineDetailWidget;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.dashboard.impl.widget.table.CrossTableWidget;
import com.solberix.dashboard.impl.widget.table.TableWidget;
import com.fr.decision.authority.data.User;

/**
 * Builds the engine-side widget of each kind of widget bean, for the given user (null when the
 * widget runs for nobody in particular). Content and tab widgets, which the engine does not run,
 * give null.
 */
public class WidgetBeanToFineWidgetVisitor extends AbstractWidgetBeanVisitor<AbstractTableWidget> {
    private final User user;

    public WidgetBeanToFineWidgetVisitor(User user) {
        this.user = user;
    }

    /**
     * Sets the user on the new widget and returns it with its own static type, so each visit stays
     * a single expression; a null user is passed on as given.
     */
    private <W extends AbstractTableWidget<?>> W withUser(W widget) {
        widget.setUser(user);
        return widget;
    }

    @Override
    public AbstractTableWidget visit(TableWidgetBean tableWidgetBean) {
        return withUser(new TableWidget(tableWidgetBean));
    }

    @Override
    public AbstractTableWidget visit(CrossTableBean crossTableBean) {
        return withUser(new CrossTableWidget(crossTableBean));
    }

    @Override
    public AbstractTableWidget visit(DetailWidgetBean detailWidgetBean) {
        return withUser(new FineDetailWidget(detailWidgetBean));
    }

    @Override
    public AbstractTableWidget visit(VanChartWidgetBean chartWidgetBean) {
        return withUser(new VanChartWidget(chartWidgetBean));
    }

    /**
     * Every number control bean becomes a FineNumberControlWidget; the slider and number filter
     * widgets are not built here.
     */
    @Override
    public AbstractTableWidget visit(NumberControlWidgetBean numberControlWidgetBean) {
        return withUser(new FineNumberControlWidget(numberControlWidgetBean));
    }

    /**
     * Every string control bean, whatever its subclass, becomes a FineStringControlWidget.
     */
    @Override
    public AbstractTableWidget visit(AbstractStringWidgetBean stringWidgetBean) {
        return withUser(new FineStringControlWidget(stringWidgetBean));
    }

    public User getUser() {
        return user;
    }
}
