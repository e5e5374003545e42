/*
 * Attachment provider that does nothing. Lookups and stream requests return null, removal is a
 * no-op, FTP is reported closed and the root path is an empty string. None of these methods throws
 * the declared FineAttachmentAbsentException, so callers holding this provider see null results
 * instead of that exception.
 */
package com.solberix.common.impl.provider.empty;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.common.api.provider.AttachmentFileProvider;
import com.solberix.common.exception.FineAttachmentAbsentException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelSource;

import java.io.InputStream;

public class EmptyAttachmentFileProvider implements AttachmentFileProvider {
    @Override
    public FineAttachment getFineAttachment(String attachId) throws FineAttachmentAbsentException {
        return null;
    }

    @Override
    public void removeAttachment(String attachId) throws FineAttachmentAbsentException {
    }

    @Override
    public InputStream getAttachmentInputStream(String attachId) throws FineAttachmentAbsentException {
        return null;
    }

    @Override
    public boolean isFtpOpen() {
        return false;
    }

    @Override
    public ExcelSource getSourceWithUpdatedAttachment(ExcelSource excelSource) throws FineAttachmentAbsentException {
        return null;
    }

    @Override
    public String getRootPath() {
        return "";
    }
}
