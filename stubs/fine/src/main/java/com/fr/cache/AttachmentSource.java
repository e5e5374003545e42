// Stand-in for the report platform's com.fr.cache.AttachmentSource: the attachments of the server by id, in memory.
package com.fr.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttachmentSource {

    private static final Map<String, Attachment> ATTACHMENTS = new ConcurrentHashMap<>();

    private AttachmentSource() {
    }

    public static Attachment getAttachment(String id) {
        return id == null ? null : ATTACHMENTS.get(id);
    }

    public static boolean hasAttachment(String id) {
        return id != null && ATTACHMENTS.containsKey(id);
    }

    public static void putAttachment(Attachment attachment) {
        ATTACHMENTS.put(attachment.getID(), attachment);
    }

    public static void removeAttachment(String id) {
        if (id != null) {
            ATTACHMENTS.remove(id);
        }
    }
}
