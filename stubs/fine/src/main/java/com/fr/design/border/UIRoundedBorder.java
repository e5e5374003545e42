// Stand-in for the designer's com.fr.design.border.UIRoundedBorder: a line border with rounded
// corners of the given radius.
package com.fr.design.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.LineBorder;

public class UIRoundedBorder extends LineBorder {

    private final int roundedCorner;

    public UIRoundedBorder(Color color, int thickness, int roundedCorner) {
        super(color, thickness, roundedCorner > 0);
        this.roundedCorner = roundedCorner;
    }

    public int getRoundedCorner() {
        return roundedCorner;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getLineColor());
        for (int i = 0; i < getThickness(); i++) {
            g2.drawRoundRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1, roundedCorner, roundedCorner);
        }
        g2.dispose();
    }
}
