/*
 * Adapts the platform attachment cache to the AttachmentFileProvider interface. Every lookup goes
 * through getAttachment, which turns both a lookup exception and a missing entry into
 * FineAttachmentAbsentException, so callers see one failure type. getSourceWithUpdatedAttachment
 * rebuilds an ExcelSource so that its main item and each additional item refer to an attachment in
 * the HOLDER scope. It copies an attachment into the holder when it is not registered or not
 * already there. The remaining methods report whether the file server is open and give the current
 * workspace path.
 */
package com.solberix.common.impl.provider;

import com.solberix.burger.api.bean.configuration.table.attachment.FineAttachment;
import com.solberix.common.api.provider.AttachmentFileProvider;
import com.solberix.common.exception.FineAttachmentAbsentException;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelAttachmentSource;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelItem;
import com.solberix.spider.common.api.structure.entryinfo.excel.ExcelSource;
import com.solberix.utils.CollectionUtils;
import com.solberix.utils.CompareUtils;
import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.cache.type.AttachmentScope;
import com.fr.data.cache.AttachmentCacheManager;
import com.fr.decision.fileserver.FineFileServer;
import com.fr.log.FineLoggerFactory;
import com.fr.web.AttachmentHelper;
import com.fr.workspace.WorkContext;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DefaultAttachmentFileProvider implements AttachmentFileProvider {
    /**
     * A lookup exception is logged and then treated like absence; the thrown exception carries
     * attachId as its argument, not the cause.
     */
    private static Attachment getAttachment(String attachId) throws FineAttachmentAbsentException {
        Attachment attachment = null;
        try {
            attachment =  AttachmentCacheManager.getAttachment(attachId);
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e, "get attachment failed: " + e.getMessage());
        }
        if (null == attachment) {
            throw new FineAttachmentAbsentException("attachment to get by id {} is absent", attachId);
        }
        return attachment;
    }

    @Override
    public FineAttachment getFineAttachment(String attachId) throws FineAttachmentAbsentException {
        Attachment attachment = getAttachment(attachId);
        // The bean is built from the requested id plus the cached attachment's path, file name and
        // type.
        FineAttachment fineAttachment = new FineAttachment();
        fineAttachment.setId(attachId);
        fineAttachment.setPath(attachment.getPath());
        fineAttachment.setFileName(attachment.getFilename());
        fineAttachment.setType(attachment.getType());
        return fineAttachment;
    }

    @Override
    public void removeAttachment(String attachId) throws FineAttachmentAbsentException {
        // An absent attachment is rethrown as is. Any other Throwable, including one from remove,
        // becomes FineAttachmentAbsentException with the cause dropped.
        try {
            Attachment attachment = getAttachment(attachId);
            attachment.remove();
        } catch (FineAttachmentAbsentException e) {
            throw e;
        } catch (Throwable e) {
            throw new FineAttachmentAbsentException("remove attachment by id {} failed", attachId);
        }
    }

    @Override
    public InputStream getAttachmentInputStream(String attachId) throws FineAttachmentAbsentException {
        // The returned stream is not closed here, so the caller must close it.
        Attachment attachment = getAttachment(attachId);
        return attachment.getInputStream();
    }

    @Override
    public boolean isFtpOpen() {
        return FineFileServer.getInstance().isOpen();
    }

    @Override
    public ExcelSource getSourceWithUpdatedAttachment(ExcelSource excelSource) throws FineAttachmentAbsentException {
        // When the source has no main resource, a blank ExcelItem rather than null is passed to
        // create.
        ExcelItem persisItem = new ExcelItem();
        List<ExcelItem> additionPersistItems = new ArrayList<>();
        if (null != excelSource.getResource()) {
            persisItem = getPersistExcelItem(excelSource.getResource());
        }
        // Additional items keep their order. The first item whose attachment is absent aborts the
        // whole rebuild with FineAttachmentAbsentException.
        if (CollectionUtils.isNotEmpty(excelSource.getAdditionResources())) {
            for (ExcelItem additionResource : excelSource.getAdditionResources()) {
                additionPersistItems.add(getPersistExcelItem(additionResource));
            }
        }
        return ExcelAttachmentSource.create(persisItem, additionPersistItems);
    }

    @Override
    public String getRootPath() {
        return WorkContext.getCurrent().getPath();
    }

    private ExcelItem getPersistExcelItem(ExcelItem excelItem) throws FineAttachmentAbsentException {
        FineAttachment fineAttachment = excelItem.getAttachment();
        // The attachment must be in the cache, otherwise FineAttachmentAbsentException is thrown
        // before its scope is checked.
        Attachment originAttachment = getAttachment(fineAttachment.getId());
        // A holder copy is made when AttachmentSource has no record of the id or the scope is
        // anything other than HOLDER. The input item is returned unchanged only when both checks
        // pass.
        if (!AttachmentSource.hasAttachment(fineAttachment.getId())
                || !CompareUtils.isEqual(originAttachment.getAttachmentScope(), AttachmentScope.HOLDER)) {
            Attachment attachment = AttachmentHelper.putAttachmentInHolder(originAttachment);
            // The clone receives the holder copy's id, so the input item's bean keeps its original
            // id.
            FineAttachment persistAttachment = fineAttachment.clone();
            persistAttachment.setId(attachment.getID());
            ExcelItem persistExcelItem = ExcelItem.create(persistAttachment);
            return persistExcelItem;
        }
        return excelItem;
    }
}
