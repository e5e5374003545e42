/*
 * Image URL prefixes for attachments and static images, and the classpath folder that static
 * images are read from.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

public class ImageExportConstants {
    public static final String RESOURCE_PATH = "/com/solberix/web/resources/images/1x/";
    public static final String HEAD = "attach:image/";
    public static final String STATIC_HEAD = "static:image/";
}
