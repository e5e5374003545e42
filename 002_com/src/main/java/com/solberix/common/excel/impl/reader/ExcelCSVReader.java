/*
 * Reads a comma-separated text file into a single sheet of the read result. read() takes the
 * per-item lock, detects the charset from one input stream, opens a BufferedReader on a second
 * stream in that charset, then pulls logical records with readLine and splits them with
 * createRowData. The first record becomes the column names and the rest become rows, until end of
 * input, the shared row limit or a record that cannot be parsed. The reader is closed and cleared
 * in a finally block, and super.read() runs after the lock is released.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.excel.api.reader.context.ExcelReadContext;
import com.solberix.common.excel.api.reader.exception.ExcelReaderException;
import com.solberix.common.excel.api.reader.exception.ExcelReaderParseException;
import com.solberix.common.excel.api.reader.result.DefaultExcelReadResult;
import com.solberix.common.excel.api.reader.result.ExcelReadSheetInfo;
import com.fr.log.FineLoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ExcelCSVReader extends AbstractExcelReader {

    private final static String QUATE = "\"";
    private final static String SEPARATOR = ",";

    /**
     * Set by initCharSet; its name opens the reader and its key character is stripped from every
     * line.
     */
    protected CSVCharset charset;

    /**
     * Open only during read(); closeReader sets it back to null.
     */
    protected BufferedReader reader;

    public ExcelCSVReader(ExcelReadItem excelReadItem, ExcelReadContext readContext) {
        super(excelReadItem, readContext);
    }

    @Override
    public void read() throws ExcelReaderException {
        // read source file
        if (!inited) {
            long start = System.currentTimeMillis();
            // Lock per read item, so concurrent reads of the same item run one at a time.
            synchronized (getLock(excelReadItem)) {
                try {
                    FineLoggerFactory.getLogger().debug("read csv file got lock at {} ms", System.currentTimeMillis() - start);
                    initReadContext();
                    // start is reset here, so the final log covers reading and super.read() rather
                    // than the lock wait.
                    start = System.currentTimeMillis();
                    readAllData(charset, reader);
                    FineLoggerFactory.getLogger().debug("read csv file got data at {} ms", System.currentTimeMillis() - start);
                } finally {
                    closeReader();
                }
            }
            super.read();
            FineLoggerFactory.getLogger().debug("read csv file for {} ms", System.currentTimeMillis() - start);
        }
    }

    /**
     * The charset must be detected first because initReader needs its name; the two steps use
     * separate streams, so getInputStream has to supply the content afresh on each call.
     */
    protected void initReadContext() throws ExcelReaderException {
        long start = System.currentTimeMillis();
        initCharSet(excelReadItem);
        FineLoggerFactory.getLogger().debug("read csv file got charset at {} ms", System.currentTimeMillis() - start);
        start = System.currentTimeMillis();
        initReader(excelReadItem, charset);
        FineLoggerFactory.getLogger().debug("read csv file open at {} ms", System.currentTimeMillis() - start);
    }

    /**
     * Detection closes its stream afterwards, and any failure, errors included, becomes
     * ExcelReaderParseException.
     */
    private CSVCharset initCharSet(ExcelReadItem excelReadItem) throws ExcelReaderException {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(excelReadItem.getInputStream());
            FineLoggerFactory.getLogger().debug("read csv file got charset inputstream");
            this.charset = CSVCharset.getCharSetName(bis);
            return charset;
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ExcelReaderParseException(e.getMessage());
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Only reader construction is guarded; an IOException from it, such as an unsupported charset
     * name, becomes ExcelReaderParseException.
     */
    private BufferedReader initReader(ExcelReadItem excelReadItem, CSVCharset charset) throws ExcelReaderException {
        BufferedReader br;
        try {
            br = new BufferedReader(new InputStreamReader(excelReadItem.getInputStream(), charset.getCharsetName()));
        } catch (IOException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ExcelReaderParseException(e.getMessage());
        }
        this.reader = br;
        return this.reader;
    }

    /**
     * Setting reader to null in the finally block makes a second call do nothing, even if close
     * failed.
     */
    protected void closeReader() {
        if (null != reader) {
            try {
                reader.close();
            } catch (IOException e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            } finally {
                reader = null;
            }
        }
    }

    /**
     * Wraps any Throwable, including the UncheckedIOException thrown by readLine, into
     * ExcelReaderParseException.
     */
    private void readAllData(CSVCharset charset, BufferedReader r) throws ExcelReaderException {
        try {
            Character charKey = charset.getCharKey();
            readWholeCSVTable(r, charKey);
        } catch (Throwable e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new ExcelReaderParseException(e.getMessage());
        }
    }

    private void readWholeCSVTable(BufferedReader r, Character charKey) {
        // The first logical record is the header; a null or unparsable header yields zero column
        // names and reading continues with the next record.
        String ln = readLine(r, charKey);
        String[] columnNames = initCSVColumns(ln);
        List<Object[]> rowDataList = new ArrayList<Object[]>();
        while (true) {
            ln = readLine(r, charKey);
            // The same branch ends reading at end of input and at the row limit, which is checked
            // before the record is parsed.
            if (null == ln || isRowOutOfLimit(rowCount)) {
                FineLoggerFactory.getLogger().info("csv resolving reach to limit at: {}", rowCount);
                break;
            }
            String[] rowData = createRowData(ln);
            // A record that fails to parse ends the whole table; rows read so far are kept.
            if (null == rowData) {
                FineLoggerFactory.getLogger().info("csv resolving stopped at: {}", rowCount);
                break;
            }
            rowDataList.add(rowData);
            rowCount.addRow();
        }
        // The sheet is added even when there are no rows, with index 0 and an empty name.
        readResult.addSheet(new DefaultExcelReadResult.Sheet(createCSVSheetInfo(), columnNames, rowDataList));
    }

    @Nullable
    protected String[] initCSVColumns(String ln) {
        // The header counts as the first row of the new sheet in the shared counter; without a
        // usable header, newSheet is not called here.
        if (null != ln) {
            String[] header = createRowData(ln);
            if (null != header) {
                String[] columns = createColumns(header);
                rowCount.newSheet();
                rowCount.addRow();
                return columns;
            }

        }
        FineLoggerFactory.getLogger().info("csv resolving header with empty line");
        return new String[0];
    }

    protected ExcelReadSheetInfo createCSVSheetInfo() {
        return new ExcelReadSheetInfo(0, "");
    }

    /**
     * 读取csv文本的一行数据
     * 如果遇到双引号且为单数个的时候，认为换行为当前数据中的换行
     */
    protected String readLine(BufferedReader bufferedReader, Character charKey) {
        // Physical lines are joined with \r\n while the total number of double quotes so far is
        // odd, meaning a quoted field is still open. Example: a,"x has one quote, so y",b is read
        // next, giving a,"x\r\ny",b with two quotes, and reading stops.
        StringBuilder readLine = new StringBuilder();
        boolean needReadNextLine = true;
        while (needReadNextLine) {
            if (readLine.length() > 0) {
                readLine.append("\r\n");
            }
            String strReadLine = null;
            try {
                strReadLine = bufferedReader.readLine();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // End of input inside an open quoted field returns null, so the partial record is
            // dropped.
            if (strReadLine == null) {
                return null;
            }
            // 去掉行数据中的bom字符
            if (null != charKey) {
                // Every occurrence of the key character is removed, not just a leading one, and
                // before quotes are counted.
                strReadLine = strReadLine.replaceAll(charKey + "", "");
            }
            readLine.append(strReadLine);
            needReadNextLine = countChar(readLine.toString(), '"', 0) % 2 == 1;
        }
        return readLine.toString();
    }

    /**
     * Splits one record into fields, unquoting quoted ones and turning doubled quotes into one.
     * Returns null, after logging, when a quoted field has no closing quote; an empty record gives
     * an empty array, and a trailing separator adds one empty field.
     */
    protected String[] createRowData(String ln) {
        boolean isEndSeparator = false;
        int currentIndex = 0;
        List<String> currentRowData = new ArrayList<String>();
        while (currentIndex < ln.length()) {
            try {
                StringBuilder token = new StringBuilder();
                if (ln.startsWith(QUATE, currentIndex)) {
                    String rec = ln.substring(currentIndex + QUATE.length());
                    while (true) {
                        int end = rec.indexOf(QUATE);
                        if (end < 0) {
                            throw new IllegalArgumentException("Illegal format");
                        }
                        // A doubled quote is kept as one quote; currentIndex++ accounts for the
                        // second quote, which is not in token but occupies a position in the line.
                        if (rec.startsWith(QUATE, end + 1)) {
                            token.append(rec, 0, end + 1);
                            rec = rec.substring(end + QUATE.length() * 2);
                            currentIndex++;
                        } else {
                            token.append(rec, 0, end);
                            // 跳过两侧引号和分隔符
                            currentIndex += token.toString().length() + QUATE.length() * 2 + SEPARATOR.length();
                            // For a quoted last field the arithmetic passes the line end by one,
                            // so this is false and no empty field is added; it is true only when a
                            // final separator follows the quoted field.
                            isEndSeparator = currentIndex == ln.length();
                            break;
                        }
                    }

                } else {
                    int end = ln.indexOf(SEPARATOR, currentIndex);
                    if (end >= 0) {
                        token = new StringBuilder(ln.substring(currentIndex, end));
                        currentIndex = end + SEPARATOR.length();
                        // Set so that a line ending right after this separator gets one trailing
                        // empty field.
                        isEndSeparator = true;
                    } else {
                        token = new StringBuilder(ln.substring(currentIndex));
                        currentIndex = ln.length();
                        isEndSeparator = false;
                    }
                }
                currentRowData.add(escapeLineBreakAndTrim(token.toString()));
            } catch (Exception e) {
                // 解析异常时记录日志，返回null停止解析
                FineLoggerFactory.getLogger().error(e, "error in csv resolving, stopped! line: {}, cause: {}", ln, e.getMessage());
                return null;
            }
        }
        if (isEndSeparator) {
            currentRowData.add("");
        }
        return currentRowData.toArray(new String[0]);
    }

    // 获取字符串str中包含字符c的个数
    private int countChar(String str, char c, int start) {
        // Counts every occurrence of c from start onward; readLine uses the parity of this count
        // to detect an open quote.
        int i = 0;
        int index = str.indexOf(c, start);
        // Counted in a loop, so any number of quotes is handled without deep recursion.
        while (index != -1) {
            i++;
            index = str.indexOf(c, index + 1);
        }
        return i;
    }

}
