// Stand-in for the report platform's com.fr.graph.g2d.canvas.CustomImageProvider: serves images the chart scripts ask for by URL.
package com.fr.graph.g2d.canvas;

import java.awt.image.BufferedImage;

public interface CustomImageProvider {

    boolean isCustom(String url);

    BufferedImage getImage(String url);
}
