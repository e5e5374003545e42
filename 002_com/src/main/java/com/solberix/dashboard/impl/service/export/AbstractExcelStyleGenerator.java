/*
 * Writes values into streaming Excel cells and gives them cached workbook styles. Callers use
 * setCell either with a raw value and an int type, or with an ExcelCellData that carries the
 * value, number format, row and column index, and cell type. Each path writes the value, gets or
 * builds a style, and adjusts the column width for cells in row 0, adding the time spent to
 * adjustWidthTime. Styles are cached in cellStyleMap, so each distinct key creates only one
 * workbook style. Subclasses must implement initFormatMap.
 */
package com.solberix.dashboard.impl.service.export;

import com.solberix.dashboard.api.bean.widget.dimension.chart.DimensionSettingsBean;
import com.solberix.dashboard.impl.service.export.detail.ExcelCellData;
import com.solberix.dashboard.impl.service.export.utils.BIExcelStyleUtils;
import com.solberix.dashboard.impl.service.export.utils.ExcelColumnType;
import com.solberix.dashboard.impl.widget.table.AbstractTableWidget;
import com.solberix.utils.CompareUtils;
import com.solberix.utils.StringUtils;
import com.solberix.utils.data.NullUtils;
import com.fr.third.v2.org.apache.poi.ss.usermodel.CellStyle;
import com.fr.third.v2.org.apache.poi.xssf.streaming.SXSSFCell;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFCellStyle;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractExcelStyleGenerator {


    protected Map<String, CellStyle> formatMap = new HashMap<String, CellStyle>();

    protected XSSFWorkbook xssfWorkbook;
    protected AbstractTableWidget widget;
    protected Map<String, DimensionSettingsBean> targetSettingBeanMap = new HashMap<String, DimensionSettingsBean>();
    /**
     * Style cache whose key is the type from BIExcelStyleUtils.getType, optionally followed by "_"
     * and a number format. Each key maps to exactly one style created in xssfWorkbook.
     */
    protected Map<String, CellStyle> cellStyleMap = new HashMap<String, CellStyle>();
    /**
     * Total milliseconds spent in BIExcelStyleUtils.adjustWidth, summed over every setWidth call
     * made for row 0.
     */
    private long adjustWidthTime = 0;


    public AbstractExcelStyleGenerator(XSSFWorkbook xssfWorkbook, AbstractTableWidget widget) {
        this.xssfWorkbook = xssfWorkbook;
        this.widget = widget;
    }


    public long getAdjustWidthTime() {
        return adjustWidthTime;
    }

    abstract void initFormatMap();


    /**
     * Doubles and Integers are written as numeric cells, and any other value as its toString text.
     * Values that NullUtils treats as null, and values whose text is empty, leave the cell without
     * a value.
     */
    private void setCellValue(Object cellValue, SXSSFCell cell) {
        if (!NullUtils.isNull(cellValue)) {
            if (cellValue instanceof Double) {
                cell.setCellValue(((Double) cellValue).doubleValue());
            } else if (cellValue instanceof Integer) {
                cell.setCellValue(((Integer) cellValue).intValue());
            } else {
                String value = cellValue.toString();
                if (StringUtils.isNotEmpty(value)) {
                    cell.setCellValue(value);
                }
            }
        }
    }

    /**
     * cellType is passed to getCellStyle as its row argument, so it selects the style. The row and
     * col arguments are used only for the width adjustment.
     */
    public void setCell(SXSSFCell cell, Object value, int cellType, int row, int col) {
        setCellValue(value, cell);
        CellStyle cellStyle = getCellStyle(cellType);
        cell.setCellStyle(cellStyle);
        setWidth(cell, value, row, col);
    }

    public void setWidth(SXSSFCell cell, Object value, int row, int col) {
        // Only cells in row 0 with a non-null value trigger width adjustment, which keeps this
        // timed work limited to one row.
        if (isFirstRow(row) && value != null) {
            long start = System.currentTimeMillis();
            BIExcelStyleUtils.adjustWidth(cell, value.toString(), col);
            adjustWidthTime = System.currentTimeMillis() - start + adjustWidthTime;
        }
    }

    private boolean isFirstRow(int row) {
        return row == 0;
    }


    /**
     * The order here is width first, then value, then a style that includes the data format from
     * cellData.
     */
    public void setCell(ExcelCellData cellData, SXSSFCell cell) {
        /**
         * get excel cell data and style
         */
        Object value = cellData.getValue();
        String format = cellData.getFormat();
        int row = cellData.getRowIndex();
        int col = cellData.getColIndex();
        /**
         * cell width
         */
        setWidth(cell, value, row, col);
        int cellType = cellData.getCellType();
        /**
         * cell value
         */
        setCellValue(value, cell);
        CellStyle cellStyle = getCellStyle(cellType, format);
        cell.setCellStyle(cellStyle);
    }

    public void setCellStyle(XSSFCellStyle cellStyle, int row) {

        // Without widget settings or a table style, the new style keeps workbook defaults: no
        // theme colour, no font and no alignment.
        if (this.widget.getWidgetSettings() != null && widget.getWidgetSettings().getTableStyle() != null) {
            String color = getThemeColor();
            BIExcelStyleUtils.setThemColorByRow(cellStyle, row, color);
            // The row argument is really the style type passed down by getCellStyle. The header
            // type additionally gets a font in the theme colour.
            if (row == ExcelColumnType.HEAD.getValue()) {
                BIExcelStyleUtils.setFont(this.xssfWorkbook, cellStyle, color);
            }
            // vertical center, horizontal center
            cellStyle.setVerticalAlignment((short) 1);
            cellStyle.setAlignment((short) 2);
        }
    }

    private String getThemeColor() {
        // Types 1 and 6, and types 2 and 4, are handled the same way: the table style's own colour
        // is used if it is not empty, otherwise the template theme colour. Any other widget type
        // yields null.
        if (CompareUtils.isEqual(Integer.valueOf(this.widget.getType()), Integer.valueOf(1)) || CompareUtils.isEqual(Integer.valueOf(this.widget.getType()), Integer.valueOf(6))) {
            String color = this.widget.getWidgetSettings().getTableStyle().getThemeColor();
            if (StringUtils.isEmpty(color)) {
                return widget.getTemplateThemeColor();
            } else {
                return color;
            }

        } else if (CompareUtils.isEqual(Integer.valueOf(this.widget.getType()), Integer.valueOf(2)) || CompareUtils.isEqual(Integer.valueOf(this.widget.getType()), Integer.valueOf(4))) {
            String color = this.widget.getWidgetSettings().getTableStyle().getThemeColor();
            if (StringUtils.isEmpty(color)) {
                //若没有选择主题色的情况，设置模版的主题色
                return widget.getTemplateThemeColor();
            } else {
                return color;
            }

        }
        return null;
    }


    public XSSFCellStyle getCellStyle(int row, String format) {
        // The format is part of the key, so the same type with two formats produces two cached
        // styles.
        String key = BIExcelStyleUtils.getType(row) + "_" + format;

        if (cellStyleMap.containsKey(key)) {
            return (XSSFCellStyle) cellStyleMap.get(key);
        }
        XSSFCellStyle cellStyle = xssfWorkbook.createCellStyle();
        setCellStyle(cellStyle, row);
        // The new format index is the current number-format count plus one. For example, with 5
        // formats already registered, this format is stored at index 6. The index is computed
        // again on every cache miss.
        short index = new Integer(this.xssfWorkbook.getStylesSource().getNumberFormats().size() + 1).shortValue();
        this.xssfWorkbook.createDataFormat().putFormat(index, format);
        cellStyle.setDataFormat(index);
        cellStyleMap.put(key, cellStyle);
        return cellStyle;
    }


    /**
     * This overload sets no data format. Its key is the bare type with no "_" suffix, so it never
     * collides with the keys of the formatted overload.
     */
    public XSSFCellStyle getCellStyle(int row) {
        String key = BIExcelStyleUtils.getType(row);
        if (cellStyleMap.containsKey(key)) {
            return (XSSFCellStyle) cellStyleMap.get(key);
        }
        XSSFCellStyle cellStyle = xssfWorkbook.createCellStyle();
        setCellStyle(cellStyle, row);
        cellStyleMap.put(key, cellStyle);
        return cellStyle;
    }

    /**
     * Returns null when no settings are stored under the id.
     */
    public DimensionSettingsBean getDimensionSettingsBean(String id) {

        return this.targetSettingBeanMap.get(id);
    }

}
