/*
 * Reads a legacy .xls workbook by streaming its records through POI's event API instead of loading
 * a full object model. While holding the item's lock, read() opens the input as a POIFS file
 * system and feeds every record to an inner listener. That listener tracks workbook and sheet
 * boundaries with a small state machine, collects each sheet's cells row by row together with its
 * merged ranges, and hands each finished sheet to parseExcelRowData for the shared result. Row and
 * sheet limits are checked as records arrive, and any failure is rethrown as a reader exception,
 * which leaves the reader uninitialised.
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
import com.solberix.utils.CollectionUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.third.v2.org.apache.poi.hssf.eventusermodel.FormatTrackingHSSFListener;
import com.fr.third.v2.org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import com.fr.third.v2.org.apache.poi.hssf.eventusermodel.HSSFListener;
import com.fr.third.v2.org.apache.poi.hssf.eventusermodel.HSSFRequest;
import com.fr.third.v2.org.apache.poi.hssf.eventusermodel.MissingRecordAwareHSSFListener;
import com.fr.third.v2.org.apache.poi.hssf.eventusermodel.dummyrecord.LastCellOfRowDummyRecord;
import com.fr.third.v2.org.apache.poi.hssf.eventusermodel.dummyrecord.MissingCellDummyRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.BOFRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.BlankRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.BoolErrRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.BoundSheetRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.EOFRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.FormulaRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.LabelRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.LabelSSTRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.MergeCellsRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.NumberRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.Record;
import com.fr.third.v2.org.apache.poi.hssf.record.RowRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.SSTRecord;
import com.fr.third.v2.org.apache.poi.hssf.record.StringRecord;
import com.fr.third.v2.org.apache.poi.poifs.filesystem.POIFSFileSystem;
import com.fr.third.v2.org.apache.poi.ss.usermodel.Cell;
import com.fr.third.v2.org.apache.poi.ss.usermodel.FormulaError;
import com.fr.third.v2.org.apache.poi.ss.util.CellRangeAddress;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Excel2003Reader extends AbstractMSExcelReader {

    private POIFSFileSystem poifsFileSystem;

    public Excel2003Reader(ExcelReadItem excelItem,
                           ExcelReadContext context) {
        super(excelItem, context);
    }

    @Override
    public void read() throws ExcelReaderException {
        // After a successful read, a second call does nothing, so records are never parsed twice
        // into the same result.
        if (!inited) {
            long start = System.currentTimeMillis();
            // Synchronizes on the object returned for this item, so callers that get the same
            // object run one at a time.
            synchronized (getLock(excelReadItem)) {
                FineLoggerFactory.getLogger().debug("read excel03 {} get lock for start at {} ms",
                        excelReadItem, System.currentTimeMillis() - start);
                try {
                    initPOIFSFileSystem();
                    FineLoggerFactory.getLogger().debug("read excel03 {}  create input success at {} ms",
                            excelReadItem, System.currentTimeMillis() - start);
                    process(poifsFileSystem);
                    FineLoggerFactory.getLogger().debug("read excel03 {}  read success at {} ms",
                            excelReadItem, System.currentTimeMillis() - start);
                } catch (SheetOutOfMaxRuntimeException e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    throw new ExcelReaderSheetOutOfLimitException(excelReadItem, sheetContext.getSheetLimit());
                } catch (Throwable e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    throw new ExcelReaderParseException(String.format("read excel03 %s fail, cause: %s",
                            excelReadItem, e.getMessage()));
                }
            }
            // Reached only when parsing succeeded, so getResult() stays unavailable after a
            // failure.
            super.read();
            FineLoggerFactory.getLogger().debug("read excel03 {}  file for {} ms",
                    excelReadItem, System.currentTimeMillis() - start);
        }
    }

    private void initPOIFSFileSystem() throws ExcelReaderParseException {
        try {
            poifsFileSystem = new POIFSFileSystem(excelReadItem.getInputStream());
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ExcelReaderParseException(e.getMessage());
        }
    }


    private void process(POIFSFileSystem fs) throws IOException {
        if (null != fs) {
            // Starts a fresh count before the listener begins; each sheet start calls newSheet()
            // again.
            rowCount.newSheet();
            MyHSSFListener myHSSFListener = new MyHSSFListener(fs);
            myHSSFListener.process();
        }
    }

    /**
     * Receives the records of the workbook stream in file order. The globals region comes first,
     * with the shared string table and sheet names, followed by one BOF..EOF region per sheet with
     * its rows, cells and merged ranges. The listener is wrapped so that gaps in a row arrive as
     * MissingCellDummyRecord, each row ends with LastCellOfRowDummyRecord, and number formats can
     * be looked up per cell.
     */
    private class MyHSSFListener implements HSSFListener {

        private final POIFSFileSystem fs;
        private final FormatTrackingHSSFListener formatListener;
        private List<String> sheetNames = new ArrayList<String>();
        private RecordStatus recordStatus = RecordStatus.START;
        /**
         * sheetIndex counts every sheet region and indexes sheetNames. resultSheetIndex counts
         * only sheets that had a row, because parseDataIfSheetEnd undoes the increment for empty
         * ones. With sheets A (rows), B (empty) and C (rows), C is reported as index 1 under the
         * name C.
         */
        private int sheetIndex = -1;
        private int resultSheetIndex = -1;
        private boolean currentSheetNeedRead = true;
        private boolean currentSheetHasRow = false;
        /**
         * Per-sheet buffers, replaced at each sheet start.
         */
        private List<Object[]> tempSheetDataList;
        private Map<ExcelColumnRow, ExcelColumnRow> tempMergeCells;
        /**
         * Cells of the row being read; they are flushed into tempSheetDataList at the end of each
         * row.
         */
        private List<String> tempData = new ArrayList<String>();
        private String cellStr = null;
        /**
         * Set when a formula's cached result is text, which arrives in the StringRecord that
         * follows the formula.
         */
        private boolean outputNextStringRecord;
        private SSTRecord sstRecord;

        private MyHSSFListener(POIFSFileSystem fs) {
            this.fs = fs;
            this.formatListener = new FormatTrackingHSSFListener(new
                    MissingRecordAwareHSSFListener(this));
        }

        void process() throws IOException {
            HSSFEventFactory factory = new HSSFEventFactory();
            HSSFRequest request = new HSSFRequest();
            request.addListenerForAllRecords(formatListener);
            factory.processWorkbookEvents(request, fs);
        }

        /**
         * The order of checks matters. After END every record is ignored, and region markers, the
         * string table and sheet names are handled whatever the sheet state. Merged ranges are
         * kept even once the row limit is hit, while cells after that point are dropped.
         */
        public void processRecord(Record record) {
            if (RecordStatus.END == recordStatus) {
                return;
            }
            if (record.getSid() == BOFRecord.sid) {
                regionBegin((BOFRecord) record);
                return;
            }
            if (record.getSid() == EOFRecord.sid) {
                regionEnd((EOFRecord) record);
                return;
            }
            if (record.getSid() == SSTRecord.sid) {
                sstRecord = (SSTRecord) record;
                return;
            }
            if (record.getSid() == BoundSheetRecord.sid) {
                sheetNames.add(((BoundSheetRecord) record).getSheetname());
                return;
            }
            // Only the first RowRecord of a sheet is consumed here, to mark that the sheet has
            // rows; later ones reach parseCellValue, match no case and add nothing.
            if (!currentSheetHasRow && record.getSid() == RowRecord.sid) {
                currentSheetHasRow = true;
                return;
            }
            if (currentSheetNeedRead) {
                if (record.getSid() == MergeCellsRecord.sid) {
                    processMergeRecord((MergeCellsRecord) record, tempMergeCells);
                    return;
                }
                if (isRowOutOfLimit(rowCount)) {
                    return;
                }
                parseCellValue(record);
            }
        }


        private void processMergeRecord(MergeCellsRecord record, Map<ExcelColumnRow, ExcelColumnRow> mergeCells) {
            // A failure in one record stops the remaining areas of that record and is only logged,
            // so the read carries on.
            try {
                short num = record.getNumAreas();
                for (int i = 0; i < num; i++) {
                    CellRangeAddress address = record.getAreaAt(i);
                    String addressStr = address.formatAsString();
                    addMergeCells(addressStr, mergeCells);
                }
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage());
            }
        }

        /**
         * The first BOF opens the workbook globals, and any BOF after the globals or a sheet has
         * ended opens a new sheet. A BOF while a region is still open is logged and leaves the
         * state unchanged.
         */
        private void regionBegin(BOFRecord record) {
            switch (recordStatus) {
                case START:
                    recordStatus = RecordStatus.WORKBOOK_START;
                    return;
                case WORKBOOK_END:
                case SHEET_END:
                    recordStatus = RecordStatus.SHEET_START;
                    initIfSheetStart();
                    return;
                case SHEET_START:
                case WORKBOOK_START:
                    FineLoggerFactory.getLogger().error("read excel03 {} BOFRecord start new region with no end, record: {}",
                            excelReadItem, record);
                    return;
                default:
                    return;
            }
        }

        /**
         * Closing a sheet parses its buffered rows, then moves to END when ExcelReadLimit says no
         * further sheet fits the row limit, so the rest of the file is skipped. An EOF with no
         * open region is logged and ignored.
         */
        private void regionEnd(EOFRecord record) {
            switch (recordStatus) {
                case START:
                case WORKBOOK_END:
                case SHEET_END:
                    FineLoggerFactory.getLogger().error("read excel03 {} EOFRecord end region with no start, record: {}",
                            excelReadItem, record);
                    return;
                case SHEET_START:
                    recordStatus = RecordStatus.SHEET_END;
                    parseDataIfSheetEnd();
                    if (isNextSheetRowOutOfLimit(rowCount)) {
                        recordStatus = RecordStatus.END;
                    }
                    return;
                case WORKBOOK_START:
                    recordStatus = RecordStatus.WORKBOOK_END;
                    return;
                default:
            }
        }

        /**
         * checkSheetOutOfLimit throws before any buffer is set up, which aborts the whole read.
         */
        private void initIfSheetStart() {
            sheetIndex++;
            resultSheetIndex++;
            checkSheetOutOfLimit(resultSheetIndex);
            rowCount.newSheet();
            currentSheetHasRow = false;
            tempSheetDataList = new ArrayList<Object[]>();
            tempMergeCells = new HashMap<ExcelColumnRow, ExcelColumnRow>();
            // A sheet that is not needed is still walked for its region markers, but its cells and
            // merged ranges are not collected.
            currentSheetNeedRead = ExcelReadSheetContext.needRead(resultSheetIndex, sheetContext);
        }

        /**
         * A sheet with no RowRecord is left out of the result and gives its index back to the next
         * sheet. A sheet that has rows but is not needed keeps its index and is skipped.
         */
        private void parseDataIfSheetEnd() {
            if (currentSheetHasRow) {
                if (currentSheetNeedRead) {
                    ExcelReadResult.Sheet sheet = parseExcelRowData(new ExcelReadSheetInfo(resultSheetIndex, sheetNames.get(sheetIndex)),
                            tempSheetDataList, tempMergeCells);
                    readResult.addSheet(sheet);
                }
            } else {
                resultSheetIndex--;
            }
        }

        private void parseCellValue(Record record) {
            // Dummy records report sid -1. A missing cell becomes an empty string so that later
            // cells keep their column positions.
            if (-1 == record.getSid()) {
                if (record instanceof LastCellOfRowDummyRecord) {
                    addOneRow();
                }
                if (record instanceof MissingCellDummyRecord) {
                    tempData.add(escapeLineBreakAndTrim(""));
                }
            } else {
                // Reset for each record. It stays null for records that are not cells, for a
                // formula whose text comes later and for a StringRecord not preceded by such a
                // formula, so nothing is added for them.
                cellStr = null;
                parseCellStr(record);
                if (null != cellStr) {
                    tempData.add(escapeLineBreakAndTrim(cellStr));
                }
            }
        }

        private void addOneRow() {
            // A row with no collected cells is neither stored nor counted toward the row limit.
            if (CollectionUtils.isNotEmpty(tempData)) {
                tempSheetDataList.add(tempData.toArray(new String[0]));
                rowCount.addRow();
            }
            tempData = new ArrayList<String>();
        }

        private void parseCellStr(Record record) {
            switch (record.getSid()) {
                case NumberRecord.sid:
                    cellStr = getNumberRecordValue((NumberRecord) record);
                    break;
                case StringRecord.sid:
                    processStringRecordValue((StringRecord) record);
                    break;
                case LabelRecord.sid:
                    cellStr = ((LabelRecord) record).getValue();
                    break;
                case FormulaRecord.sid:
                    processFormulaRecordValue((FormulaRecord) record);
                    break;
                case BlankRecord.sid:
                    cellStr = "";
                    break;
                case BoolErrRecord.sid:
                    // An error cell is also a BoolErrRecord; it is shown as its error text, as the
                    // xlsx reader shows it.
                    cellStr = ((BoolErrRecord) record).isError()
                            ? errorText(((BoolErrRecord) record).getErrorValue())
                            : String.valueOf(((BoolErrRecord) record).getBooleanValue());
                    break;
                case LabelSSTRecord.sid:
                    cellStr = getLabelSSTRecordValue((LabelSSTRecord) record);
                    break;
            }
        }

        /**
         * The format string and index come from the format tracker, which lets
         * getNumberDateFormatCellValue render date-formatted numbers as dates.
         */
        private String getNumberRecordValue(NumberRecord record) {
            double value = record.getValue();
            String formatString = formatListener.getFormatString(record);
            int formatIndex = formatListener.getFormatIndex(record);
            return getNumberDateFormatCellValue(formatString, formatIndex, value);
        }

        /**
         * Boolean results become "true" or "false" and errors become their error text. Numeric
         * results are formatted by the format tracker itself rather than by
         * getNumberDateFormatCellValue.
         */
        private void processFormulaRecordValue(FormulaRecord record) {
            if (record.hasCachedResultString()) {
                // Store the string value for when we get it in the
                // next record
                outputNextStringRecord = true;
            } else if (record.getCachedResultType() == Cell.CELL_TYPE_BOOLEAN) {
                cellStr = String.valueOf(record.getCachedBooleanValue());
            } else if (record.getCachedResultType() == Cell.CELL_TYPE_ERROR) {
                cellStr = errorText(record.getCachedErrorValue());
            } else {
                cellStr = formatListener.formatNumberDateCell(record);
            }
        }

        /**
         * An error code is shown as "ERROR:" and its error text, e.g. "ERROR:#DIV/0!".
         */
        private String errorText(int errorCode) {
            return "ERROR:" + FormulaError.forInt(errorCode).getString();
        }

        private void processStringRecordValue(StringRecord record) {
            // The flag is cleared after one use, so only the StringRecord right after a text
            // formula becomes a cell.
            if (outputNextStringRecord) {
                // String for formula
                cellStr = record.getString();
                outputNextStringRecord = false;
            }
        }

        private String getLabelSSTRecordValue(LabelSSTRecord record) {
            // If no shared string table has been seen earlier in the stream, the label is read as
            // an empty string.
            if (sstRecord == null) {
                return "";
            } else {
                return sstRecord.getString(record.getSSTIndex()).toString();
            }
        }

    }

    /**
     * Tracks which region of the stream is open; END stops all further processing.
     */
    private enum RecordStatus {
        START,
        WORKBOOK_START,
        WORKBOOK_END,
        SHEET_START,
        SHEET_END,
        END
    }
}
