/*
 * Canvas image provider that passes both of its checks to the shared ImageExportHelper instance:
 * it tells whether a URL is custom and returns the image for it.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.fr.graph.g2d.canvas.CustomImageProvider;

import java.awt.image.BufferedImage;

/**
 * g2d扩展可选项
 *
 */
public class TemplateImageProvider implements CustomImageProvider {
    @Override
    public boolean isCustom(String url) {
        return ImageExportHelper.getInstance().isCustom(url);
    }

    @Override
    public BufferedImage getImage(String url) {
        return ImageExportHelper.getInstance().getImage(url);
    }
}
