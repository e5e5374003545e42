/*
 * Menu action that, when fired, appends another order condition row to a SpiderOrderPane, reusing
 * the field list of an existing row.
 */
package com.fr.plugin.spider.action;

import com.fr.design.actions.UpdateAction;
import com.fr.plugin.spider.ui.SpiderOrderContentPane;
import com.fr.plugin.spider.ui.SpiderOrderPane;

import java.awt.event.ActionEvent;

public class SpiderHighLightAction extends UpdateAction {
    private SpiderOrderContentPane conditionPane;
    private SpiderOrderPane spiderOrderPane;


    public SpiderHighLightAction(String name, SpiderOrderPane orderPane, SpiderOrderContentPane conditionPane) {
        setName(name);
        this.conditionPane = conditionPane;
        this.spiderOrderPane = orderPane;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The trimmed action command becomes the new row's first argument, together with the
        // fields of the row this action was built for and the same order pane.
        SpiderOrderContentPane wrapConditionPane = new SpiderOrderContentPane(actionEvent.getActionCommand().trim(), conditionPane.getSpiderFields(), spiderOrderPane);
        spiderOrderPane.addOrderConditionAttr(wrapConditionPane);
    }
}
