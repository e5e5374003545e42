// Stand-in for the designer's com.fr.design.layout.FRGUIPaneFactory: creates layouts and panes with
// the designer's usual layouts.
package com.fr.design.layout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class FRGUIPaneFactory {

    private FRGUIPaneFactory() {
    }

    public static LayoutManager createBorderLayout() {
        return new BorderLayout();
    }

    /**
     * A pane that flows its components from the left with small gaps.
     */
    public static JPanel createNormalFlowInnerContainer_S_Pane() {
        return new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
    }

    /**
     * A pane that stacks its components vertically (see VerticalFlowLayout); alignLeft keeps them
     * at the left edge, otherwise they are centred.
     */
    public static JPanel createVerticalFlowLayout_Pane(boolean alignLeft, int align, int hGap, int vGap) {
        VerticalFlowLayout layout = new VerticalFlowLayout(align, hGap, vGap);
        layout.setAlignLeft(alignLeft);
        return new JPanel(layout);
    }
}
