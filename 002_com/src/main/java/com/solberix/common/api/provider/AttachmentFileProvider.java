/*
 * Fetches, removes and streams attachments by id, with FineAttachmentAbsentException as the
 * failure signal, and also reports an FTP flag and a root path.
 */
package com.solberix.common.api.provider;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.common.exception.FineAttachmentAbsentException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelSource;

import java.io.InputStream;

/**
 * 附件文件提供者
 * 用以获取附件及其文件内容
 *
 */
public interface AttachmentFileProvider {
    FineAttachment getFineAttachment(String attachId) throws FineAttachmentAbsentException;

    void removeAttachment(String attachId) throws FineAttachmentAbsentException;

    InputStream getAttachmentInputStream(String attachId) throws FineAttachmentAbsentException;

    boolean isFtpOpen();

    /**
     * Returns an ExcelSource built from oldSource, and can fail with the same exception as the
     * id-based methods.
     */
    ExcelSource getSourceWithUpdatedAttachment(ExcelSource oldSource) throws FineAttachmentAbsentException;

    String getRootPath();
}
