// Stand-in for the report platform's com.fr.data.cache.AttachmentCacheManagerProvider: creates cached attachments.
package com.fr.data.cache;

import com.fr.cache.Attachment;

public interface AttachmentCacheManagerProvider {

    Attachment addAttachment(String type, String filename, byte[] bytes);

    Attachment addAttachment(String type, String filename, byte[] bytes, int width, int height);
}
