// Stand-in for the report platform's com.fr.cache.Attachment: an uploaded or generated file (image, export),
// kept in memory by AttachmentSource.
package com.fr.cache;

import com.fr.cache.type.AttachmentScope;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Attachment implements java.io.Serializable {

    private final String id;
    private final String type;
    private final String filename;
    private final byte[] bytes;
    private final int width;
    private final int height;
    private final AttachmentScope scope;

    public Attachment(String id, String type, String filename, byte[] bytes, int width, int height, AttachmentScope scope) {
        this.id = id;
        this.type = type;
        this.filename = filename;
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.width = width;
        this.height = height;
        this.scope = scope;
    }

    public String getID() {
        return id;
    }

    /** "image", "other" and so on. */
    public String getType() {
        return type;
    }

    public String getFilename() {
        return filename;
    }

    /** Where the store keeps it: scope, id and file name. */
    public String getPath() {
        return scope.name().toLowerCase() + "/" + id + "/" + filename;
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public AttachmentScope getAttachmentScope() {
        return scope;
    }

    /** Drops it from the store. */
    public void remove() {
        AttachmentSource.removeAttachment(id);
    }
}
