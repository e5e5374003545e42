// Stand-in for the report platform's com.fr.web.AttachmentHelper: finds attachments and keeps copies
// of them in the holder (the scope that is not dropped).
package com.fr.web;

import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.cache.type.AttachmentScope;

import java.util.UUID;

public class AttachmentHelper {

    private AttachmentHelper() {
    }

    /**
     * The attachment, or null when there is none with that id.
     */
    public static Attachment getAttachment(String id) {
        return AttachmentSource.getAttachment(id);
    }

    /**
     * A copy of the attachment under a new id, kept in the holder.
     */
    public static Attachment putAttachmentInHolder(Attachment attachment) {
        Attachment copy = new Attachment(UUID.randomUUID().toString(), attachment.getType(), attachment.getFilename(),
                attachment.getBytes(), attachment.getWidth(), attachment.getHeight(), AttachmentScope.HOLDER);
        AttachmentSource.putAttachment(copy);
        return copy;
    }
}
