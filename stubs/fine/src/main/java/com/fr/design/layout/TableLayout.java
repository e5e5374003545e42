// Stand-in for the designer's com.fr.design.layout.TableLayout: a grid layout whose rows and
// columns are sized absolutely (>= 1 pixel), as a fraction of the space (0..1), at the largest
// preferred size of their components (PREFERRED) or by sharing what is left (FILL). Components are
// added with the constraint "column,row".
package com.fr.design.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class TableLayout implements LayoutManager2 {

    public static final double FILL = -1.0;
    public static final double PREFERRED = -2.0;

    private final double[] columns;
    private final double[] rows;
    private final int hGap;
    private final int vGap;
    private final Map<Component, int[]> cells = new HashMap<Component, int[]>();

    /**
     * @param size {column sizes, row sizes}
     */
    public TableLayout(double[][] size, int hGap, int vGap) {
        this.columns = size[0].clone();
        this.rows = size[1].clone();
        this.hGap = hGap;
        this.vGap = vGap;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        // Only the first two numbers, column and row, are read here, so anything after them is
        // ignored and the component fills just that one cell, unlike the designer's TableLayout,
        // which also takes a four-number constraint to span from one cell to another and alignment
        // letters for the component within its cell.
        String[] parts = String.valueOf(constraints).split(",");
        cells.put(comp, new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())});
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, name);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        cells.remove(comp);
    }

    private int[] preferredSizes(Container parent, double[] specs, boolean column, boolean minimum) {
        int[] sizes = new int[specs.length];
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] >= 1) {
                sizes[i] = (int) specs[i];
            }
        }
        for (Component comp : parent.getComponents()) {
            int[] cell = cells.get(comp);
            if (cell == null || !comp.isVisible()) {
                continue;
            }
            int index = column ? cell[0] : cell[1];
            if (index < specs.length && specs[index] == PREFERRED) {
                Dimension d = minimum ? comp.getMinimumSize() : comp.getPreferredSize();
                sizes[index] = Math.max(sizes[index], column ? d.width : d.height);
            }
        }
        return sizes;
    }

    /**
     * Sizes of all rows or columns for the given available length.
     */
    private int[] layoutSizes(Container parent, double[] specs, boolean column, int available) {
        int[] sizes = preferredSizes(parent, specs, column, false);
        int gaps = (column ? hGap : vGap) * Math.max(0, specs.length - 1);
        int free = available - gaps;
        int fillCount = 0;
        for (int i = 0; i < specs.length; i++) {
            if (specs[i] > 0 && specs[i] < 1) {
                sizes[i] = (int) (specs[i] * (available - gaps));
            }
            if (specs[i] == FILL) {
                fillCount++;
            } else {
                free -= sizes[i];
            }
        }
        if (fillCount > 0) {
            int share = Math.max(0, free) / fillCount;
            for (int i = 0; i < specs.length; i++) {
                if (specs[i] == FILL) {
                    sizes[i] = share;
                }
            }
        }
        return sizes;
    }

    private Dimension size(Container parent, boolean minimum) {
        int[] widths = preferredSizes(parent, columns, true, minimum);
        int[] heights = preferredSizes(parent, rows, false, minimum);
        Insets insets = parent.getInsets();
        int width = insets.left + insets.right + hGap * Math.max(0, columns.length - 1);
        int height = insets.top + insets.bottom + vGap * Math.max(0, rows.length - 1);
        for (int w : widths) {
            width += w;
        }
        for (int h : heights) {
            height += h;
        }
        // FILL rows and columns take the largest preferred size of their components.
        width += fillSize(parent, columns, true);
        height += fillSize(parent, rows, false);
        return new Dimension(width, height);
    }

    private int fillSize(Container parent, double[] specs, boolean column) {
        int[] sizes = new int[specs.length];
        for (Component comp : parent.getComponents()) {
            int[] cell = cells.get(comp);
            if (cell == null || !comp.isVisible()) {
                continue;
            }
            int index = column ? cell[0] : cell[1];
            if (index < specs.length && specs[index] == FILL) {
                Dimension d = comp.getPreferredSize();
                sizes[index] = Math.max(sizes[index], column ? d.width : d.height);
            }
        }
        int total = 0;
        for (int s : sizes) {
            total += s;
        }
        return total;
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
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int[] widths = layoutSizes(parent, columns, true, parent.getWidth() - insets.left - insets.right);
        int[] heights = layoutSizes(parent, rows, false, parent.getHeight() - insets.top - insets.bottom);
        int[] xs = new int[widths.length];
        int[] ys = new int[heights.length];
        int x = insets.left;
        for (int i = 0; i < widths.length; i++) {
            xs[i] = x;
            x += widths[i] + hGap;
        }
        int y = insets.top;
        for (int i = 0; i < heights.length; i++) {
            ys[i] = y;
            y += heights[i] + vGap;
        }
        for (Component comp : parent.getComponents()) {
            int[] cell = cells.get(comp);
            if (cell == null || cell[0] >= widths.length || cell[1] >= heights.length) {
                continue;
            }
            comp.setBounds(xs[cell[0]], ys[cell[1]], widths[cell[0]], heights[cell[1]]);
        }
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
