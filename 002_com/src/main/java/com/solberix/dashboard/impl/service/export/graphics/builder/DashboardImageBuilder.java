/*
 * Renders a dashboard image from the widgets and contents held by a TemplateExportGenerator.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import java.awt.image.BufferedImage;

public interface DashboardImageBuilder {
    BufferedImage build(TemplateExportGenerator generator) throws Exception;
}
