/*
 * Copies the input stream of an ExcelReadItem into a file under the JVM temp directory named by
 * the item id, and returns that path. It can also delete such a file. An item whose file already
 * exists reuses it without copying.
 */
package com.solberix.common.excel.impl.reader;

import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.exception.EngineException;
import com.fr.log.FineLoggerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExcelFilePathAdapter {

    private static final int BUFFER_SIZE = 8 * 1024;


    public String createTempFile(ExcelReadItem excelItem) throws IOException {
        InputStream inputStream = excelItem.getInputStream();
        BufferedOutputStream outputStream = null;
        try {
            if (null == inputStream) {
                throw new EngineException("inputStream can not null");
            }
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            String outputPath = getOutPutPath(excelItem);
            File outputFile = new File(outputPath);
            // A file already at this path is taken as the earlier copy and returned unchanged. Its
            // content is not compared with the stream.
            if (outputFile.exists()) {
                FineLoggerFactory.getLogger().info("excel temp file has created");
                return outputPath;
            }
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            byte[] bytes = new byte[BUFFER_SIZE];
            int len;
            // Copies in 8 KB chunks until read() returns -1 at end of stream.
            while ((len = bufferedInputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            return outputPath;
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
            throw new EngineException(e);
        } finally {
            // The input stream is closed on every path, including the early return for an existing
            // file, so callers must not reuse it afterwards.
            if (null != inputStream) {
                inputStream.close();
            }
            if (null != outputStream) {
                outputStream.close();
            }

        }
    }

    /**
     * Missing files are ignored, and the boolean result of delete() is not checked.
     */
    public void removeTargetFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The item id is used unchanged as the file name, so two items with the same id share one temp
     * file.
     */
    private String getOutPutPath(ExcelReadItem excelItem) {
        String parentPath = System.getProperty("java.io.tmpdir");
        String filePath = excelItem.getId();
        return parentPath + File.separator + filePath;
    }
}
