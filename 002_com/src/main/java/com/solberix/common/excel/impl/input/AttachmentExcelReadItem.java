/*
 * Wraps the attachment of an ExcelItem as a readable Excel source with an id, a file name and a
 * storage path. The path is settled at creation: it is taken from the attachment, or looked up
 * through the attachment provider by id when it is empty. Reading first asks the provider for a
 * stream by id. It then falls back to a file under the provider's root path joined with the stored
 * path, and throws EngineException if neither yields a stream.
 */
package com.solberix.common.excel.impl.input;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.common.api.provider.ProviderFactory;
import com.solberix.common.excel.api.reader.ExcelReadItem;
import com.solberix.common.exception.FineAttachmentAbsentException;
import com.solberix.exception.EngineException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.utils.StringUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.stable.AssistUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class AttachmentExcelReadItem implements ExcelReadItem {

    /**
     * All three fields are set once in the constructor and are all null when the item or its
     * attachment is absent.
     */
    private final String id;
    private final String path;
    private final String excelName;

    /**
     * Private, so instances come only from create.
     */
    private AttachmentExcelReadItem(String id, String fileName, String path) {
        this.id = id;
        this.path = path;
        excelName = fileName;
    }

    public static ExcelReadItem create(ExcelItem excelItem) {
        // A null item or attachment does not throw here; it yields an item whose id, name and path
        // are all null.
        if (null != excelItem && null != excelItem.getAttachment()) {
            FineAttachment attachment = excelItem.getAttachment();
            String path = attachment.getPath();
            String id = attachment.getId();
            String fileName = attachment.getFileName();
            // The lookup runs only when the path is empty; if it fails, the failure is logged and
            // the empty path is kept, which the file fallback later uses as is.
            if (StringUtils.isEmpty(path)) {
                try {
                    FineAttachment fineAttachment = ProviderFactory.INSTANCE.getAttachmentFileProvider().getFineAttachment(id);
                    path = fineAttachment.getPath();
                } catch (FineAttachmentAbsentException e) {
                    FineLoggerFactory.getLogger().error(e, "get path for attachid {} failed", id);
                }
            }
            return new AttachmentExcelReadItem(id, fileName, path);
        } else {
            return new AttachmentExcelReadItem(null, null, null);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getExcelName() {
        return excelName;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public InputStream getInputStream() {
        // The provider stream is tried first and the file second. Any exception from either is
        // logged and swallowed, so the method returns a non-null stream or ends at the
        // EngineException below.
        try {
            FineLoggerFactory.getLogger().debug("attachment get success");
            InputStream inputStream = ProviderFactory.INSTANCE.getAttachmentFileProvider().getAttachmentInputStream(id);
            if (null != inputStream) {
                FineLoggerFactory.getLogger().debug("attachment inputstream got");
                return inputStream;
            } else {
                FineLoggerFactory.getLogger().error("inputStream can not be null with attachid: " + id);
                InputStream inputStreamFromFile = getInputStreamFromFile();
                if (null != inputStreamFromFile) {
                    return inputStreamFromFile;
                }
            }
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error("attachment is null", e);
        }
        throw new EngineException("Could not open attachment file, id: " + id);

    }

    /**
     * Returns null both when the file is missing and when it cannot be opened, and the caller
     * treats either case as failure.
     */
    private InputStream getInputStreamFromFile() {
        File file = new File(getHome());
        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                FineLoggerFactory.getLogger().error("file not found: " + file.getAbsolutePath());
                return null;
            }
        } else {
            return null;
        }

    }

    private String getHome() {
        // A root R and a stored path P give R, the platform separator, then P; a null path is
        // joined as the literal text null.
        return ProviderFactory.INSTANCE.getAttachmentFileProvider().getRootPath() + File.separator + path;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
