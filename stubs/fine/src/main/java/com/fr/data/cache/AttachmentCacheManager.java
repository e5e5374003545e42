// Stand-in for the report platform's com.fr.data.cache.AttachmentCacheManager: attachments kept in the cache scope.
package com.fr.data.cache;

import com.fr.cache.Attachment;
import com.fr.cache.AttachmentSource;
import com.fr.cache.type.AttachmentScope;

import java.util.UUID;

public class AttachmentCacheManager implements AttachmentCacheManagerProvider {

    static final AttachmentCacheManager INSTANCE = new AttachmentCacheManager();

    /** The attachment of the id, from any scope, or null. */
    public static Attachment getAttachment(String id) {
        return AttachmentSource.getAttachment(id);
    }

    @Override
    public Attachment addAttachment(String type, String filename, byte[] bytes) {
        return addAttachment(type, filename, bytes, -1, -1);
    }

    @Override
    public Attachment addAttachment(String type, String filename, byte[] bytes, int width, int height) {
        Attachment attachment = new Attachment(UUID.randomUUID().toString(), type, filename, bytes, width, height,
                AttachmentScope.DEFAULT);
        AttachmentSource.putAttachment(attachment);
        return attachment;
    }
}
