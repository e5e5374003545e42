/*
 * Writes one image into a single-page PDF whose page is the image size plus a 20-unit margin on
 * every side. The stream overload does the work, and the File overload opens an output stream on
 * the file and passes it in.
 */
package com.solberix.dashboard.impl.service.export.graphics.builder;

import com.fr.third.com.lowagie.text.Document;
import com.fr.third.com.lowagie.text.Image;
import com.fr.third.com.lowagie.text.Rectangle;
import com.fr.third.com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * PDF生成工具
 *
 */
public class PdfBuilder {
    private static final int DEFAULT_PADDING = 20;

    public void build(BufferedImage image, OutputStream outputStream) throws Exception {

        Document document = new Document();
        PdfWriter pdfWriter = PdfWriter.getInstance(
                document, outputStream);
        // For example, an 800x600 image gives an 840x640 page, because the padding is added on
        // both sides.
        document.setPageSize(new Rectangle(image.getWidth() + DEFAULT_PADDING * 2,
                image.getHeight() + DEFAULT_PADDING * 2));
        document.open();
        //空余区域背景设置为白色
        Image ig = Image.getInstance(image, Color.WHITE);
        document.add(ig);
        document.close();
        // The writer is flushed after the document is closed, so the bytes reach the caller's
        // stream.
        pdfWriter.flush();
    }

    public void build(BufferedImage image, File out) throws Exception {
        // FileOutputStream creates the file or overwrites an existing one before delegating.
        FileOutputStream outputStream = new FileOutputStream(out);
        build(image, outputStream);
    }

}
