/*
 * Contract for a PDF export result: the image to render, the file name, and writing the PDF to an
 * HTTP response.
 */
package com.solberix.dashboard.impl.service.export;

import java.awt.image.BufferedImage;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface PDFResultAdapter {
    BufferedImage getBufferedImage();

    String getPDFName();

    void export(HttpServletRequest req, HttpServletResponse res);
}
