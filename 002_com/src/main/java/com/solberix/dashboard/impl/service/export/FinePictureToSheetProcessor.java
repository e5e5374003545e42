/*
 * Places a picture on an SXSSF sheet as a drawing anchored over a block of cells. A base64 string
 * or an image is first turned into PNG bytes. getRegion then works out how many cells the image
 * covers, using the default row height and the width of column 0. Finally the picture is added to
 * the workbook and anchored to that region. This needs the workbook and sheet given to the
 * two-argument constructor.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.migrate.FineResourceExportException;
import com.solberix.dashboard.impl.helper.FineExportUtils;
import com.solberix.utils.StringUtils;
import com.fr.third.v2.org.apache.poi.ss.usermodel.ClientAnchor;
import com.fr.third.v2.org.apache.poi.ss.usermodel.CreationHelper;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Drawing;
import com.fr.third.v2.org.apache.poi.ss.util.Region;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFWorkbook;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

public class FinePictureToSheetProcessor {

    /**
     * Converts row height in points to pixels at 96 DPI (one point is 1/72 inch).
     */
    private static final double POINTS_TO_PX = 96.0 / 72.0;
    /**
     * Column whose width stands in for the width of every column when the region is sized.
     */
    private static final int COL_INDEX = 0;
    /**
     * The picture's top-left cell is row 2, column 2, counted from zero, which leaves two rows
     * above it and two columns to its left.
     */
    private static final int START_ROW_INDEX = 2;
    private static final int START_COL_INDEX = 2;
    private static final int END_ROW_DIFF = 3;
    private static final int END_COL_DIFF = 1;

    private SXSSFWorkbook workbook;
    private SXSSFSheet sheet;

    /**
     * Leaves workbook and sheet null, so any method that touches the workbook or the sheet needs
     * the other constructor.
     */
    public FinePictureToSheetProcessor() {
    }

    public FinePictureToSheetProcessor(SXSSFWorkbook workbook, SXSSFSheet sheet) {
        this.workbook = workbook;
        this.sheet = sheet;
    }

    public void addSheetPicture(String base64) throws FineEngineException {
        // Empty input adds nothing and skips decoding.
        if (StringUtils.isEmpty(base64)) {
            return;
        }
        BufferedImage image = FineExportUtils.base64Decoder(base64);
        addSheetPicture(image);
    }

    /**
     * 添加图片到sheet
     */
    public void addSheetPicture(BufferedImage image) throws FineEngineException {
        if (image == null) {
            return;
        }
        byte[] bytes = getBytesFromImage(image);
        Region region = getRegion(image);
        addSheetPicture(bytes, region);
    }

    public void addSheetPicture(byte[] bytes, Region region) {
        // The bytes are registered as PNG, so callers must pass PNG data, which is what
        // getBytesFromImage produces.
        int pictureIdx = workbook.addPicture(bytes, XSSFWorkbook.PICTURE_TYPE_PNG);
        CreationHelper helper = workbook.getCreationHelper();
        ClientAnchor anchor = helper.createClientAnchor();
        Drawing drawing = sheet.createDrawingPatriarch();
        setAnchorCoordinate(anchor, region);
        drawing.createPicture(anchor, pictureIdx);
    }

    /**
     * Any exception from ImageIO is rethrown as a FineResourceExportException that carries the
     * cause.
     */
    public byte[] getBytesFromImage(BufferedImage image) throws FineEngineException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", byteArrayOutputStream);
        } catch (Exception e) {
            throw new FineResourceExportException(e, "Get Image error ！");
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Example: a 300x150 image with a 64 px column and 15 pt (20 px) row spans columns 2 to 6 (300/64 = 4)
     * and rows 2 to 9 (150/20 = 7); the division truncates.
     */
    public Region getRegion(BufferedImage image) {
        short colStart = START_COL_INDEX;
        int rowStart = START_ROW_INDEX;
        // The cast truncates; a zero default row height or a zero-width column 0 makes the
        // division below throw an ArithmeticException.
        int hPixel = (int) (sheet.getDefaultRowHeightInPoints() * POINTS_TO_PX);
        int wPixel = (int) sheet.getColumnWidthInPixels(COL_INDEX);

        // 计算图片占用的行列范围
        int pictureHeight = image.getHeight();
        int pictureWidth = image.getWidth();
        int colEnd = (short) (pictureWidth / wPixel + colStart);
        short rowEnd = (short) (pictureHeight / hPixel + rowStart);
        return new Region(rowStart, colStart, rowEnd, (short) colEnd);
    }

    private void setAnchorCoordinate(ClientAnchor anchor, Region region) {
        // The picture is stretched between these two cell corners, so its drawn size follows the
        // region rather than the image's own pixel size.
        anchor.setCol1(region.getColumnFrom());
        anchor.setRow1(region.getRowFrom());
        anchor.setCol2(region.getColumnTo());
        anchor.setRow2(region.getRowTo());
    }
}
