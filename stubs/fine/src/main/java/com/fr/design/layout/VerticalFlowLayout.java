// Stand-in for the designer's com.fr.design.layout.VerticalFlowLayout: stacks the components from top
// to bottom at their preferred heights and widths, at the left or centred.
package com.fr.design.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {

    public static final int TOP = 0;
    public static final int CENTER = 1;
    public static final int BOTTOM = 2;

    private final int align;
    private final int hGap;
    private final int vGap;
    private boolean alignLeft = true;

    public VerticalFlowLayout() {
        this(TOP, 5, 5);
    }

    public VerticalFlowLayout(int align, int hGap, int vGap) {
        this.align = align;
        this.hGap = hGap;
        this.vGap = vGap;
    }

    public void setAlignLeft(boolean alignLeft) {
        this.alignLeft = alignLeft;
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    private Dimension size(Container parent, boolean minimum) {
        int width = 0;
        int height = 0;
        int visible = 0;
        for (Component comp : parent.getComponents()) {
            if (comp.isVisible()) {
                Dimension d = minimum ? comp.getMinimumSize() : comp.getPreferredSize();
                width = Math.max(width, d.width);
                height += d.height;
                visible++;
            }
        }
        Insets insets = parent.getInsets();
        return new Dimension(width + 2 * hGap + insets.left + insets.right,
                height + vGap * (visible + 1) + insets.top + insets.bottom);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int available = parent.getWidth() - insets.left - insets.right - 2 * hGap;
        int used = preferredLayoutSize(parent).height - insets.top - insets.bottom;
        int free = Math.max(0, parent.getHeight() - insets.top - insets.bottom - used);
        int y = insets.top + vGap + (align == CENTER ? free / 2 : align == BOTTOM ? free : 0);
        for (Component comp : parent.getComponents()) {
            if (!comp.isVisible()) {
                continue;
            }
            Dimension d = comp.getPreferredSize();
            int width = Math.min(d.width, available);
            int x = insets.left + hGap + (alignLeft ? 0 : (available - width) / 2);
            comp.setBounds(x, y, width, d.height);
            y += d.height + vGap;
        }
    }
}
