/*
 * Renders one in-memory image as a single-page PDF and streams it to the HTTP response as a
 * download. The export method sets the response headers from the encoded file name and lets any
 * registered ExportHandleProvider wrap the output stream for GLOBAL_PDF. It then sizes the page to
 * the image and embeds the image as PNG. A missing image or any failure is only logged, so the
 * caller never sees an exception.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.com.lowagie.text.Document;
import com.fr.third.com.lowagie.text.Image;
import com.fr.third.com.lowagie.text.Rectangle;
import com.fr.third.com.lowagie.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultPDFResultAdapter implements PDFResultAdapter {
    private BufferedImage bufferedImage;
    private String fileName;

    public DefaultPDFResultAdapter(BufferedImage bufferedImage, String fileName) {
        this.bufferedImage = bufferedImage;
        this.fileName = fileName;
    }


    /**
     * Scales a pixel count by 100/96 in long arithmetic, truncating the result; for example 960 px
     * gives 1000, and 100 px gives 10000/96 = 104.
     */
    private long valueOfPix(int pix) {
        //百分比换算
        return pix * 100L / 96L;
    }

    @Override
    public BufferedImage getBufferedImage() {
        return bufferedImage;
    }

    @Override
    public String getPDFName() {
        return fileName;
    }

    @Override
    public void export(HttpServletRequest req, HttpServletResponse res) {
        if (null != bufferedImage) {
            String pdfName = null;
            try {
                Document document = new Document();
                pdfName = FineExportUtils.getEncodedFileName(fileName, req);
                FineExportUtils.setPDFContent(res, pdfName, false);
                OutputStream outputStream = ExportHandleUtils.handleOutputStream(res.getOutputStream(),ExportType.GLOBAL_PDF);
                PdfWriter pdfWriter = PdfWriter.getInstance(document, outputStream);
                // The page size must be set before document.open(), because the first page takes
                // the size in force when the document opens.
                Rectangle rectangle = new Rectangle(valueOfPix(bufferedImage.getWidth()), valueOfPix(bufferedImage.getHeight()));
                document.setPageSize(rectangle);
                document.open();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ImageIO.write(bufferedImage, "png", byteArrayOutputStream);
                Image ig = Image.getInstance(byteArrayOutputStream.toByteArray());
                document.add(ig);
                document.close();
                pdfWriter.flush();
            } catch (Exception e) {
                // pdfName is still null in this message if the failure happens before the file
                // name is encoded.
                FineLoggerFactory.getLogger().error("export {} pdf error :", pdfName);
            }

        } else {
            FineLoggerFactory.getLogger().error("export pdf {} error not have image: ", fileName);

        }


    }

}
