/*
 * Reads an .xlsx workbook into the shared read result by streaming each worksheet's XML through
 * SAX, so the whole workbook is never built in memory. read() takes the per-item lock, copies the
 * source to a temporary file, opens it as a read-only OOXML package and walks the sheets in
 * workbook order. Each sheet is parsed by a fresh inner handler that collects rows as string
 * arrays plus merge ranges, and dealExcel turns those into result sheets. The inherited row
 * counter is shared state: it is reset per sheet, advanced per row, and checked inside the handler
 * and between sheets to stop early. The temporary file is removed even when parsing throws.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.context.ExcelReadSheetContext;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderParseException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderSheetOutOfLimitException;
import com.solberix.common.excel.api.reader.result.ExcelColumnRow;
import com.solberix.common.excel.api.reader.result.ExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadSheetInfo;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import com.fr.third.v2.org.apache.poi.openxml4j.opc.OPCPackage;
import com.fr.third.v2.org.apache.poi.openxml4j.opc.PackageAccess;
import com.fr.third.v2.org.apache.poi.ss.usermodel.BuiltinFormats;
import com.fr.third.v2.org.apache.poi.ss.usermodel.DataFormatter;
import com.fr.third.v2.org.apache.poi.xssf.eventusermodel.ReadOnlySharedStringsTable;
import com.fr.third.v2.org.apache.poi.xssf.eventusermodel.XSSFReader;
import com.fr.third.v2.org.apache.poi.xssf.model.StylesTable;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFCellStyle;
import com.fr.third.v2.org.apache.poi.xssf.usermodel.XSSFRichTextString;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析07版本坐标
 * 使用SAX逐行解析
 */
public class Excel2007Reader extends AbstractMSExcelReader {

    public Excel2007Reader(ExcelReadItem excelReadItem, ExcelReadContext context) {
        super(excelReadItem, context);
    }

    @Override
    public void read() throws ExcelReaderException {
        // Parsing and super.read() run only while inited is false; an already initialised reader
        // skips both.
        if (!inited) {
            // SAX逐行读取
            long start = System.currentTimeMillis();
            // The lock comes from getLock for this read item, so concurrent reads of the same item
            // parse one at a time; the first debug line measures the wait for it.
            synchronized (getLock(excelReadItem)) {
                FineLoggerFactory.getLogger().debug("read excel07 get lock for start at {} ms", System.currentTimeMillis() - start);
                ExcelFilePathAdapter adapter = new ExcelFilePathAdapter();
                String tempFile = createTempFilePath(excelReadItem, adapter);
                FineLoggerFactory.getLogger().debug("read excel07 create temp file success at {} ms", System.currentTimeMillis() - start);
                // A null path skips parsing and adds nothing to readResult; creation failures
                // never reach here because createTempFilePath turns them into an exception.
                if (null != tempFile) {
                    try {
                        dealExcel(tempFile);
                        FineLoggerFactory.getLogger().debug("read excel07 success at {} ms", System.currentTimeMillis() - start);
                    } finally {
                        // 读取结束后，删除临时文件
                        clearTempFile(adapter, tempFile);
                        FineLoggerFactory.getLogger().debug("read excel07 close temp file at {} ms", System.currentTimeMillis() - start);
                    }
                }
            }
            // Runs after the lock is released, once every selected sheet has been added to
            // readResult.
            super.read();
            FineLoggerFactory.getLogger().debug("read excel07 file for {} ms", System.currentTimeMillis() - start);
        }

    }

    /**
     * Any Throwable from the adapter, errors included, is logged and rethrown as
     * ExcelReaderParseException carrying its message, so read() only sees the checked reader
     * exception.
     */
    private String createTempFilePath(ExcelReadItem excelItem, ExcelFilePathAdapter adapter) throws ExcelReaderParseException {
        try {
            long start = System.currentTimeMillis();
            String tempFile = adapter.createTempFile(excelItem);
            FineLoggerFactory.getLogger().debug("create temp xlsx file cost {} ms", System.currentTimeMillis() - start);
            return tempFile;
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ExcelReaderParseException(String.format("temp file create fail: %s", e.getMessage()));
        }
    }

    /**
     * Guards against null itself, so callers need no check before the copy is removed.
     */
    private void clearTempFile(ExcelFilePathAdapter adapter, String tempFile) {
        if (null != tempFile) {
            adapter.removeTargetFile(tempFile);
        }
    }

    /**
     * Opens the temporary copy, loads shared strings and styles once, and feeds each sheet stream
     * to its own handler in workbook order. The package is closed in the finally block whatever
     * happens; a sheet-count overflow becomes ExcelReaderSheetOutOfLimitException, while XML, I/O
     * and package errors become ExcelReaderParseException.
     */
    private void dealExcel(String fileName) throws ExcelReaderException {
        OPCPackage xlsxPackage = null;
        try {
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            // 禁止加载外部实体和外部DTD
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // One XMLReader is created and reused for every sheet; parseSheetData installs that
            // sheet's handler before each parse.
            XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
            xlsxPackage = OPCPackage.open(fileName, PackageAccess.READ);
            // Shared strings and the styles table are read once per package and handed to every
            // sheet handler.
            BIReadOnlySharedStringTable strings = new BIReadOnlySharedStringTable(xlsxPackage);

            XSSFReader xssfReader = new XSSFReader(xlsxPackage);
            StylesTable stylesTable = xssfReader.getStylesTable();
            XSSFReader.SheetIterator sheetsDataIterator = (XSSFReader.SheetIterator) xssfReader.getSheetsData();
            // Counts only sheets that contain at least one row element; starting at -1 makes the
            // first sheet index 0.
            int realReadSheetIndex = -1;
            boolean sheetReadEnd = false;
            while (!sheetReadEnd && sheetsDataIterator.hasNext()) {
                InputStream sheetsData = sheetsDataIterator.next();
                realReadSheetIndex += 1;
                // The limit check runs on the incremented index, before the sheet is parsed.
                checkSheetOutOfLimit(realReadSheetIndex);

                // Resets the shared row counter that the handler's row-limit checks and
                // isNextSheetRowOutOfLimit read.
                rowCount.newSheet();
                // Unselected sheets are still streamed so the handler can tell whether they have
                // rows, which keeps later indices consistent; their cells are not collected.
                boolean currentSheetNeedRead = ExcelReadSheetContext.needRead(realReadSheetIndex, sheetContext);
                String sheetName = sheetsDataIterator.getSheetName();
                MyXSSFSheetHandler handler = new MyXSSFSheetHandler(stylesTable, strings, currentSheetNeedRead);
                parseSheetData(handler, xmlReader, sheetsData);

                List<Object[]> sheetData = handler.getSheetData();

                if (handler.isSheetHasRow()) {
                    if (currentSheetNeedRead) {
                        ExcelReadResult.Sheet sheet = parseExcelRowData(new ExcelReadSheetInfo(realReadSheetIndex, sheetName), sheetData, handler.getMergeCells());
                        readResult.addSheet(sheet);
                    }
                } else {
                    // A sheet without any row element gives its index back, so indices count
                    // non-empty sheets only: for sheets [data, empty, data] the second data sheet
                    // gets index 1, not 2.
                    realReadSheetIndex -= 1;
                }

                // Stops before the next sheet once the shared row counter reports that its rows
                // would exceed the limit; the current sheet is already stored.
                sheetReadEnd = isNextSheetRowOutOfLimit(rowCount);
            }
        } catch (AbstractMSExcelReader.SheetOutOfMaxRuntimeException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            // The runtime sheet-overflow exception raised inside the loop is turned into the
            // checked exception carrying the item and the configured sheet limit.
            throw new ExcelReaderSheetOutOfLimitException(excelReadItem, sheetContext.getSheetLimit());
        } catch (IOException | SAXException | OpenXML4JException | ParserConfigurationException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ExcelReaderParseException(String.format("read excel fail, cause: %s", e.getMessage()));
        } finally {
            if (null != xlsxPackage) {
                try {
                    // A close failure is only logged, so it cannot replace an exception already in
                    // flight or discard the parsed result.
                    xlsxPackage.close();
                } catch (IOException e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Parses one sheet stream with the given handler and closes the stream afterwards, even on
     * failure; parse errors become ExcelReaderParseException, which dealExcel lets propagate.
     */
    private void parseSheetData(ContentHandler handler, XMLReader sheetParser, InputStream sheetsData)
            throws ExcelReaderParseException {
        try {
            sheetParser.setContentHandler(handler);
            sheetParser.parse(new InputSource(sheetsData));
        } catch (IOException | SAXException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ExcelReaderParseException(String.format("read excel sheet xml fail, cause: %s", e.getMessage()));
        } finally {
            if (null != sheetsData) {
                try {
                    sheetsData.close();
                } catch (IOException e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * SAX handler for one worksheet: it tracks the cell being read (column, data type, number
     * format) and the row being built, turning each closed value element into a string and each
     * closed row into an array of strings. Cells and merges are collected only when sheetNeedRead
     * is set, while sheetHasRow is tracked for every sheet.
     */
    private class MyXSSFSheetHandler extends DefaultHandler {
        private static final String R = "r";
        private static final String S = "s";
        private static final String B = "b";
        private static final String E = "e";
        private static final String V = "v";
        private static final String T = "t";
        private static final String IS = "is";
        private static final String F = "f";
        private static final String REF = "ref";
        private static final String STR = "str";
        private static final String INLINE_STR = "inlineStr";
        private static final String ROW = "row";
        private static final String C = "c";
        private static final String MERGE_CELL = "mergeCell";

        private final DataFormatter formatter = new DataFormatter();
        private final StylesTable stylesTable;
        private final ReadOnlySharedStringsTable sharedStringsTable;
        private final boolean sheetNeedRead;
        /**
         * Zero-based column of the current c element, taken from its reference; -1 before the
         * first cell of a row.
         */
        private int thisColumn;
        /**
         * Column of the last value added to tempData, used to pad skipped columns; -1 at the start
         * of a row.
         */
        private int lastValueColumn;
        /**
         * True while inside a value or text element; gates characters() so only that text is
         * buffered.
         */
        private boolean vIsOpen;
        private StringBuffer vStringBuffer;
        /**
         * True while inside an is element, so that a nested t element counts as text.
         */
        private boolean isIsOpen;
        /**
         * Type of the current cell; reset to NUMBER at each c element and refined by its t
         * attribute or a following f element.
         */
        private xssfDataType nextDataType;
        /**
         * Number format of the current cell from its style; -1 with a null formatString when the
         * cell has no usable style.
         */
        private int formatIndex;
        private String formatString;
        private final List<Object[]> sheetData = new ArrayList<>();
        private final Map<ExcelColumnRow, ExcelColumnRow> mergeCells = new HashMap<>();
        private boolean sheetHasRow = false;
        /**
         * Values of the current row in column order, with empty strings filling skipped columns.
         */
        private List<String> tempData;

        private MyXSSFSheetHandler(StylesTable styles, ReadOnlySharedStringsTable strings, boolean sheetNeedRead) {
            this.stylesTable = styles;
            this.sharedStringsTable = strings;
            this.sheetNeedRead = sheetNeedRead;
            // Both resets are needed so the first row and first cell start from the same state as
            // later ones.
            initRowParams();
            initCellParams();
        }

        public List<Object[]> getSheetData() {
            return sheetData;
        }

        public Map<ExcelColumnRow, ExcelColumnRow> getMergeCells() {
            return mergeCells;
        }

        public boolean isSheetHasRow() {
            return sheetHasRow;
        }

        private void initRowParams() {
            tempData = new ArrayList<>();
            lastValueColumn = -1;
            thisColumn = -1;
            vStringBuffer = new StringBuffer();
        }

        private void initCellParams() {
            nextDataType = xssfDataType.NUMBER;
            formatIndex = -1;
            formatString = null;
        }

        @Override
        public void startElement(String uri, String localName, String name,
                                 Attributes attributes)
                throws SAXException {
            // Any row element marks the sheet as non-empty, even when the sheet is not read or the
            // row limit is reached.
            if (!sheetHasRow && ROW.equals(name)) {
                sheetHasRow = true;
            }
            if (sheetNeedRead) {
                // Once the row limit is reached no new cells or values are opened, but merge cells
                // below are still collected.
                if (!isRowOutOfLimit(rowCount)) {
                    if (isTextTag(name)) {
                        vIsOpen = true;
                        // Clear contents cache
                        vStringBuffer.setLength(0);
                    } else if (IS.equals(name)) {
                        isIsOpen = true;
                    } else if (F.equals(name)) {
                        // A formula on a plain cell keeps numeric formatting but becomes
                        // FORMULA_NUMBER; string, boolean and other typed cells keep their type.
                        if (nextDataType == xssfDataType.NUMBER) {
                            nextDataType = xssfDataType.FORMULA_NUMBER;
                        }
                    } else if (C.equals(name)) {
                        // Update column
                        parseCell(attributes);
                    }
                }
                if (MERGE_CELL.equals(name)) {
                    String merge = attributes.getValue(REF);
                    // The ref attribute holds the merged range, handed to the inherited
                    // addMergeCells.
                    addMergeCells(merge, mergeCells);
                }
            }
        }

        /**
         * A t element is text only inside an is element; elsewhere it is ignored.
         */
        private boolean isTextTag(String name) {
            return V.equals(name) ||
                    INLINE_STR.equals(name) ||
                    isIsOpen && T.equals(name);
        }

        /**
         * Resets the per-cell state, then reads the cell's column, its data type and, for untyped
         * cells with a style, its number format.
         */
        private void parseCell(Attributes attributes) {
            initCellParams();
            String r = attributes.getValue(R);
            // c => cell
            int firstDigit = -1;
            for (int c = 0; c < r.length(); ++c) {
                if (Character.isDigit(r.charAt(c))) {
                    firstDigit = c;
                    break;
                }
            }
            // Example: reference AB12 splits at index 2 into the letters AB, which gives column
            // 27.
            thisColumn = nameToColumn(r.substring(0, firstDigit));
            // Set up defaults.
            String cellType = attributes.getValue(T);
            String cellStyleStr = attributes.getValue(S);
            if (B.equals(cellType)) {
                nextDataType = xssfDataType.BOOL;
            } else if (E.equals(cellType)) {
                nextDataType = xssfDataType.ERROR;
            } else if (INLINE_STR.equals(cellType)) {
                nextDataType = xssfDataType.INLINESTR;
            } else if (S.equals(cellType)) {
                nextDataType = xssfDataType.SSTINDEX;
            } else if (STR.equals(cellType)) {
                nextDataType = xssfDataType.FORMULA;
            } else if (cellStyleStr != null) {
                // It's a number, but almost certainly one
                //  with a special style or format
                try {
                    // Only cells without a recognised t attribute reach here; a non-numeric s
                    // attribute leaves the defaults, and a style with no custom format string
                    // falls back to the built-in format for its index.
                    XSSFCellStyle style = stylesTable.getStyleAt(Integer.parseInt(cellStyleStr));
                    formatIndex = style.getDataFormat();
                    formatString = style.getDataFormatString();
                    if (formatString == null) {
                        formatString = BuiltinFormats.getBuiltinFormat(formatIndex);
                    }
                } catch (NumberFormatException ignore) {

                }
            }
        }

        /**
         * Converts column letters to a zero-based index in base 26 with no zero digit: A gives
         * (-1+1)*26+0 = 0, Z gives 25, AA gives (0+1)*26+0 = 26 and AB gives 27. Letters are taken
         * as upper case; an empty name returns -1.
         */
        private int nameToColumn(String name) {
            int column = -1;
            for (int i = 0; i < name.length(); ++i) {
                int c = name.charAt(i);
                column = (column + 1) * 26 + c - 'A';
            }
            return column;
        }

        @Override
        public void endElement(String uri, String localName, String name)
                throws SAXException {
            // End tags are ignored once the row limit is reached, so rows after that point are
            // never added.
            if (sheetNeedRead && !isRowOutOfLimit(rowCount)) {
                // Closing a value or text element converts the buffered text into a cell value
                // before capture stops.
                if (isTextTag(name)) {
                    addValue();
                    vIsOpen = false;
                } else if (IS.equals(name)) {
                    isIsOpen = false;
                } else if (ROW.equals(name)) {
                    addRow();
                }
            }
        }

        /**
         * Stores the row as a String array, advances the shared row counter that the limit checks
         * read, and resets the row state with a fresh buffer.
         */
        private void addRow() {
            sheetData.add(tempData.toArray(new String[0]));
            rowCount.addRow();
            initRowParams();
        }

        /**
         * Appends the current cell's value after padding with empty strings up to its column.
         * Example: a first value at column C (2) pads indices 0 and 1; a next value at E (4) pads
         * index 3 only. Cells with no value element add nothing, and trailing empty cells are not
         * padded.
         */
        private void addValue() {
            String cellValue = switchNextDataType();
            if (lastValueColumn == -1) {
                lastValueColumn = 0;
            }
            for (int i = lastValueColumn; i < thisColumn; i++) {
                // The size check stops padding exactly at thisColumn, so tempData.size() equals
                // the column index before the value is added.
                if (tempData.size() < thisColumn) {
                    tempData.add("");
                }
            }
            tempData.add(cellValue);
            if (thisColumn > -1) {
                lastValueColumn = thisColumn;
            }
        }

        /**
         * Turns the buffered raw text into display text according to nextDataType, then passes
         * every result through escapeLineBreakAndTrim.
         */
        private String switchNextDataType() {
            String cellValue;
            switch (nextDataType) {
                // 包含布尔值的单元格
                case BOOL:
                    // Only a leading '0' means false; any other first character gives TRUE.
                    cellValue = vStringBuffer.charAt(0) == '0' ? "FALSE" : "TRUE";
                    break;
                // 单元格错误类型
                case ERROR:
                    cellValue = "ERROR:" + vStringBuffer.toString();
                    break;
                // 公式单元格的结果是字符串
                case FORMULA:
                    cellValue = getFormulaValue(formatter, vStringBuffer.toString(), formatString, formatIndex);
                    break;
                // 公式单元格的结果是数字
                case FORMULA_NUMBER:
                case NUMBER: // 所有种类的数值，包含日期的单元格
                    cellValue = getFormulaNumberValue(vStringBuffer.toString(), formatString, formatIndex);
                    break;
                // 这种类型的单元格是（instantiated inline string），其值存储在cell里面单独的is子标签里
                case INLINESTR:
                    cellValue = getInlineStr(vStringBuffer.toString());
                    break;
                //这种类型的cell是字符串表里面的索引值（index in the shared string table）
                case SSTINDEX:
                    cellValue = getSstIndex(vStringBuffer.toString(), sharedStringsTable);
                    break;
                default:
                    cellValue = "";
                    break;
            }
            return escapeLineBreakAndTrim(cellValue);
        }

        /**
         * Formatting is tried only when a format string exists; text that does not parse as a
         * double comes back unchanged.
         */
        private String getFormulaValue(DataFormatter formatter, String value, String formatString, int formatIndex) {
            if (formatString != null) {
                try {
                    double sstIndex = Double.parseDouble(value);
                    return formatter.formatRawCellContents(sstIndex, formatIndex, formatString);
                } catch (NumberFormatException ignore) {

                }
            }
            return value;
        }

        /**
         * Numeric text goes through the inherited getNumberDateFormatCellValue with the cell's
         * format; if parsing or formatting throws anything, the raw text is returned.
         */
        private String getFormulaNumberValue(String value, String formatString, int formatIndex) {
            try {
                double dValue = Double.parseDouble(value);
                value = getNumberDateFormatCellValue(formatString, formatIndex, dValue);
            } catch (Exception ignore) {

            }
            return value;

        }

        private String getInlineStr(String s) {
            return new XSSFRichTextString(s).toString();
        }

        /**
         * The value is an index into the shared strings table; only a NumberFormatException is
         * swallowed, returning the raw text.
         */
        private String getSstIndex(String value, ReadOnlySharedStringsTable sharedStringsTable) {
            try {
                int idx = Integer.parseInt(value);
                value = getInlineStr(sharedStringsTable.getEntryAt(idx));
            } catch (NumberFormatException ignore) {

            }
            return value;
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // SAX may deliver one element's text in several chunks, so text is appended while a
            // value element is open and read as a whole at its end tag.
            if (vIsOpen) {
                vStringBuffer.append(ch, start, length);
            }
        }
    }

    /**
     * These are the different kinds of cells we support.
     * We keep track of the current one between
     * the start and end.
     */
    private enum xssfDataType {
        /**
         * 包含布尔值的单元格
         */
        BOOL,
        /**
         * 单元格错误类型
         */
        ERROR,
        /**
         * 公式单元格的结果是字符串
         */
        FORMULA,
        /**
         * 公式单元格的结果是数字
         */
        FORMULA_NUMBER,
        /**
         * 这种类型的单元格是（instantiated inline string），其值存储在cell里面单独的is子标签里
         */
        INLINESTR,
        /**
         * 这种类型的cell是字符串表里面的索引值（index in the shared string table）
         */
        SSTINDEX,
        /**
         * 所有种类的数值，包含日期的单元格
         */
        NUMBER
    }

}
