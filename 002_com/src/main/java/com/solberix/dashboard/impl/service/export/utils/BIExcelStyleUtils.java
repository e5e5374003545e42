/*
 * Helpers that turn dashboard style settings into Apache POI XSSF styling for spreadsheet export.
 * Hex colour strings of the form "#rrggbb" are parsed into RGB values. A weighted brightness test
 * then picks light or dark handling. Row tints are made by blending the theme colour with white at
 * a set opacity, so the resulting fills are opaque colours. setThemColorByRow maps a row index (-2
 * header, -1 total, 0 and up body rows) to a fill colour, and setFont picks a readable font colour
 * for the same theme; other helpers set thin borders, column widths, alignment, font names and
 * cell text length.
 */
package com.solberix.dashboard.impl.service.export.utils;

import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.fr.locale.InterProviderFactory;
import com.fr.third.v2.org.apache.poi.ss.usermodel.HorizontalAlignment;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFSheet;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFCellStyle;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFColor;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFFont;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.awt.Color;

public class BIExcelStyleUtils {
    public static final String FONT_HEADER = "header";
    public static final String FONT_BODY = "body";

    //原格式的字体
    public static final String MICROSOFT_YAHEI = "\"Microsoft YaHei\", PingFangSC-Regular";
    public static final String HEITI = "STHeiti, Hei, SimHei";
    public static final String SONGTI = "STSong, Song, SimSun";
    public static final String FANGSONG = "STFangSong, \"Fang Song\", FangSong";
    public static final String KAITI = "STKaiti, Kai, KaiTi";

    //原格式字体的一部分
    public static final String ARIAL = "Arial";
    public static final String BI_ARIAL = "Arial";
    public static final String TAHOMA = "Tahoma";
    public static final String BI_TAHOMA = "Tahoma";
    public static final String VERDANA = "Verdana";
    public static final String BI_VERDANA = "Verdana";
    public static final String TIMES_NEW_ROMAN = "\"Times New Roman\"";
    public static final String BI_TIMES_NEW_ROMAN = "Times New Roman";

    public static final String PINGFANG = "PingFangSC-Light, \"Microsoft YaHei\"";
    public static final String GENERAL = "General";

    public static final String POSITIVE_INFINITY = "∞";
    public static final String NEGATIVE_INFINITY = "-∞";
    public static final String NaN = "NaN";
    public static final String PERCENT = "%";
    public static final String E = "E";

    /**
     * Extra width, in characters, that adjustWidth adds to every column on top of the value's byte
     * length.
     */
    private static final int AUTO_COLUMN_NUMBER = 10;
    public static Color BORDER_COLOR = new Color(0xeaeaea);
    /**
     * Built once from BORDER_COLOR when the class loads; setBorderStyle uses this same object for
     * all four edges.
     */
    public static XSSFColor XSSF_BORDER_COLOR = new XSSFColor(BORDER_COLOR);
    /**
     * Used by setFont and setThemColorByRow when the caller passes a null or empty colour.
     */
    private static String DEFAULT_THEME_COLOR = "#CDE1FC";
    private static Color BRIGHT_COLOR = Color.WHITE;
    private static Color DARK_COLOR = new Color(0x1a1a1a);
    /**
     * Sentinel colour string: isDark treats it as light, and setThemColorByRow leaves the cell
     * without any fill when it is given.
     */
    private static String TRANSPARENT_COLOR = "transparent";
    private static String WHITE_COLOR = "#ffffff";

    /**
     * Expects "#rrggbb": characters 1-2, 3-4 and 5-6 are read as hex, so "#CDE1FC" gives {205,
     * 225, 252}. A null or empty string yields {197, 227, 255}. A shorter string throws
     * StringIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
     */
    public static Integer[] toColorIntegerFromString(String colorStr) {
        Integer[] color = new Integer[3];
        if (StringUtils.isNotEmpty(colorStr)) {
            color[0] = Integer.parseInt(colorStr.substring(1, 3), 16);
            color[1] = Integer.parseInt(colorStr.substring(3, 5), 16);
            color[2] = Integer.parseInt(colorStr.substring(5, 7), 16);
        } else {
            color[0] = 197;
            color[1] = 227;
            color[2] = 255;
        }
        return color;
    }

//特别长的数据，导出时采取特殊方式处理
    public static String cellContentAdapter(String text) {
        // 32767 characters is the most text one Excel cell holds, so longer text is cut to that
        // length before it is written; a null text throws NullPointerException.
        if (text.length() > 32767) {
            return text.substring(0, 32767);
        } else {
            return text;
        }
    }

    public static void adjustWidth(SXSSFCell cell, String value, int col) {
        if (value == null || cell == null) {
            return;
        }
        SXSSFSheet sheet = cell.getSheet();
        // Width comes from the byte count in the platform default charset, so multi-byte
        // characters widen the column more than single-byte ones; e.g. "Sales" is 5 bytes, plus 10
        // gives 15.
        int lent = value.getBytes().length + AUTO_COLUMN_NUMBER;
        // Capped at 255 characters and converted to POI's units of 1/256 of a character: 15
        // becomes 3840, and anything over 245 bytes becomes 65280.
        int length = (lent > 255 ? 255 : lent) * 256;
        sheet.setColumnWidth(col, length);
    }

    public static void setBorderStyle(XSSFCellStyle cellStyle) {
        cellStyle.setBorderBottom(XSSFCellStyle.BORDER_THIN);
        cellStyle.setBorderLeft(XSSFCellStyle.BORDER_THIN);
        cellStyle.setBorderTop(XSSFCellStyle.BORDER_THIN);
        cellStyle.setBorderRight(XSSFCellStyle.BORDER_THIN);
        cellStyle.setLeftBorderColor(XSSF_BORDER_COLOR);
        cellStyle.setTopBorderColor(XSSF_BORDER_COLOR);
        cellStyle.setBottomBorderColor(XSSF_BORDER_COLOR);
        cellStyle.setRightBorderColor(XSSF_BORDER_COLOR);
    }

    /**
     * Maps the style codes 1, 2 and 3 to left, centre and right; any other value falls back to
     * left.
     */
    public static HorizontalAlignment getHorizontalAlignment(int alignment) {
        switch (alignment) {
            case 1:
                return HorizontalAlignment.LEFT;
            case 2:
                return HorizontalAlignment.CENTER;
            case 3:
                return HorizontalAlignment.RIGHT;
            default:
                return HorizontalAlignment.LEFT;
        }
    }

    /**
     * Opaque colour taken straight from the hex string, with the same parsing rules and default as
     * toColorIntegerFromString.
     */
    public static XSSFColor getXSSFColor(String colorCode) {
        Integer[] colorInteger = toColorIntegerFromString(colorCode);
        return new XSSFColor(new Color(colorInteger[0], colorInteger[1], colorInteger[2]));
    }

    /**
     * Each call creates a new workbook font. Dark backgrounds get a white font and light ones the
     * near-black DARK_COLOR. With the default "#CDE1FC" the weighted brightness is about 220, so
     * the font is dark.
     */
    public static void setFont(XSSFWorkbook workBook, XSSFCellStyle cellStyle, String colorCode) {
        if (StringUtils.isEmpty(colorCode)) {
            colorCode = DEFAULT_THEME_COLOR;
        }
        XSSFFont font = workBook.createFont();
        if (isDark(colorCode)) {
            XSSFColor color = new XSSFColor(BRIGHT_COLOR);
            font.setColor(color);
        } else {
            XSSFColor color = new XSSFColor(DARK_COLOR);
            font.setColor(color);
        }
        cellStyle.setFont(font);
    }

    /**
     * Header fill uses the theme colour unblended.
     */
    public static XSSFColor getTitleAlphaColor(String colorCode) {
        Integer[] colorInteger = toColorIntegerFromString(colorCode);
        int r = colorInteger[0];
        int g = colorInteger[1];
        int b = colorInteger[2];
        return new XSSFColor(new Color(r, g, b));
    }

    public static XSSFColor getSumAlphaColor(String colorCode) {
        Integer[] colorInteger = toColorIntegerFromString(colorCode);
        int r = colorInteger[0];
        int g = colorInteger[1];
        int b = colorInteger[2];
        // Bright colours are blended at 128/255 opacity (255 * 0.5 rounded) and dark ones at
        // 38/255, so darker themes give paler total rows.
        if (r * 0.299 + g * 0.578 + b * 0.114 >= 192) {//如果比较亮，不透明度0.5
            int alpha = (int) Math.round(255 * 0.5);
            return getXSSFColor(r, g, b, alpha);
        } else {//如果比较暗，不透明度0.15
            int alpha = (int) Math.round(255 * 0.15);
            return getXSSFColor(r, g, b, alpha);
        }
    }

    /**
     * A weighted brightness below 192 counts as dark. "transparent" returns false before parsing,
     * so it never reaches the hex parser, while an empty code is judged on the default {197, 227,
     * 255}.
     */
    public static boolean isDark(String colorCode) {
        if (CompareUtils.isEqual(colorCode, TRANSPARENT_COLOR)) {
            return false;
        }
        Integer[] colorInteger = toColorIntegerFromString(colorCode);
        int r = colorInteger[0];
        int g = colorInteger[1];
        int b = colorInteger[2];
        return r * 0.299 + g * 0.578 + b * 0.114 < 192;
    }

    public static XSSFColor getOddAlphaColor(String colorCode) {
        Integer[] colorInteger = toColorIntegerFromString(colorCode);
        int r = colorInteger[0];
        int g = colorInteger[1];
        int b = colorInteger[2];
        // Opacity is 64/255 for bright colours and 20/255 for dark ones.
        if (r * 0.299 + g * 0.578 + b * 0.114 >= 192) {//如果比较亮，不透明度0.25
            int alpha = (int) Math.round(255 * 0.25);
            return getXSSFColor(r, g, b, alpha);
        } else {//如果比较暗，不透明度0.08
            int alpha = (int) Math.round(255 * 0.08);
            return getXSSFColor(r, g, b, alpha);
        }
    }

    public static XSSFColor getEvenAlphaColor(String colorCode) {
        Integer[] colorInteger = toColorIntegerFromString(colorCode);
        int r = colorInteger[0];
        int g = colorInteger[1];
        int b = colorInteger[2];
        // Opacity is 26/255 for bright colours and 10/255 for dark ones, so these rows come out
        // lighter than those from getOddAlphaColor.
        if (r * 0.299 + g * 0.578 + b * 0.114 >= 192) {//如果比较亮，不透明度0.1
            int alpha = (int) Math.round(255 * 0.1);
            return getXSSFColor(r, g, b, alpha);
        } else {//如果比较暗，不透明度0.04
            int alpha = (int) Math.round(255 * 0.04);
            return getXSSFColor(r, g, b, alpha);
        }
    }

    /**
     * Blends each channel with white as (c * alpha + 255 * (255 - alpha)) / 255, using integer
     * division. For c = 205 and alpha = 64 this is (13120 + 48705) / 255 = 242. Inputs in 0-255
     * keep the results in the range Color accepts.
     */
    public static XSSFColor getXSSFColor(int r, int g, int b, int alpha) {
        r = r * alpha + 255 * (255 - alpha);
        g = g * alpha + 255 * (255 - alpha);
        b = b * alpha + 255 * (255 - alpha);
        return new XSSFColor(new Color(r / 255, g / 255, b / 255));
    }

    /**
     * Matches the whole font-family string exactly, so a list must equal one of the constants
     * character for character. Chinese families map to localized names, the Latin ones to the
     * plain name without CSS quotes, and anything unknown to the localized SongTi name. A null
     * argument throws NullPointerException from the string switch.
     */
    public static String transToPOIFontName(String fontFamily) {
        switch (fontFamily) {
            case BIExcelStyleUtils.MICROSOFT_YAHEI:
                return InterProviderFactory.getProvider().getLocText("BI-EXCEL_Font_YaHei");
            case BIExcelStyleUtils.HEITI:
                return InterProviderFactory.getProvider().getLocText("BI-EXCEL_Font_HeiTi");
            case BIExcelStyleUtils.FANGSONG:
                return InterProviderFactory.getProvider().getLocText("BI-EXCEL_Font_FangSong");
            case BIExcelStyleUtils.KAITI:
                return InterProviderFactory.getProvider().getLocText("BI-EXCEL_Font_KaiTi");
            case BIExcelStyleUtils.PINGFANG:
                return InterProviderFactory.getProvider().getLocText("BI-EXCEL_Font_PingFang");
            case BIExcelStyleUtils.SONGTI:
                return InterProviderFactory.getProvider().getLocText("BI-EXCEL_Font_SongTi");
            case BIExcelStyleUtils.ARIAL:
                return BIExcelStyleUtils.BI_ARIAL;
            case BIExcelStyleUtils.TIMES_NEW_ROMAN:
                return BIExcelStyleUtils.BI_TIMES_NEW_ROMAN;
            case BIExcelStyleUtils.VERDANA:
                return BIExcelStyleUtils.BI_VERDANA;
            case BIExcelStyleUtils.TAHOMA:
                return BIExcelStyleUtils.BI_TAHOMA;
            default:
                return InterProviderFactory.getProvider().getLocText("BI-EXCEL_Font_SongTi");
        }
    }

    /**
     * -2 is HEAD and -1 is SUM. Other negatives fall through to the parity test, where Java's
     * remainder is 0 or -1, so -4 gives EVEN and -3 reaches the final ODD return.
     */
    public static String getType(int i) {
        if (i < 0) {
            switch (i) {
                case -2:
                    return ExcelColumnType.HEAD.toString();
                case -1:
                    return ExcelColumnType.SUM.toString();
                default:
                    break;
            }
        }
        if (i % 2 == 0) {
            return ExcelColumnType.EVEN.toString();
        } else if ((i % 2) == 1) {
            return ExcelColumnType.ODD.toString();
        }
        return ExcelColumnType.ODD.toString();
    }

    /**
     * Uses the same index convention as getType. "transparent" leaves the style untouched, and a
     * null or empty colour uses the default theme.
     */
    public static void setThemColorByRow(XSSFCellStyle cellStyle, int i, String color) {
        if (!CompareUtils.isEqual(color, TRANSPARENT_COLOR)) {
            if (StringUtils.isEmpty(color)) {
                color = DEFAULT_THEME_COLOR;
            }
            if (i < 0) {
                switch (i) {
                    case -2:
                        cellStyle.setFillForegroundColor(BIExcelStyleUtils.getTitleAlphaColor(color));
                        break;
                    case -1:
                        cellStyle.setFillForegroundColor(BIExcelStyleUtils.getSumAlphaColor(color));
                        break;
                    default:
                        break;
                }
            } else {
                // Index 0 and the other even indexes take the getOddAlphaColor tint; odd indexes
                // take the getEvenAlphaColor tint.
                if ((i % 2) == 0) {
                    cellStyle.setFillForegroundColor(BIExcelStyleUtils.getOddAlphaColor(color));
                }
                if ((i % 2) == 1) {
                    cellStyle.setFillForegroundColor(BIExcelStyleUtils.getEvenAlphaColor(color));
                }
            }
            // Excel only shows the foreground fill colour once a solid fill pattern is set.
            cellStyle.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
        }
    }

}
