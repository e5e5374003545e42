/*
 * Describes one uploaded file by id, file name, path and type. It can be copied with clone and is
 * compared by all four values.
 */
package com.solberix.burger.api.bean.configuration.table.attachment;

import java.io.Serializable;
import java.util.Objects;

/**
 * An uploaded file, by its attachment id.
 */
public class FineAttachment implements Serializable, Cloneable {

    private String id;
    private String fileName;
    private String path;
    private String type;

    /**
     * Object.clone gives a shallow field-by-field copy. Since every field is an immutable String,
     * the copy shares no mutable state with the original.
     */
    @Override
    public FineAttachment clone() {
        try {
            return (FineAttachment) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable; wrapping it keeps clone free of
            // a checked exception.
            throw new IllegalStateException(e);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a FineAttachment.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FineAttachment that = (FineAttachment) o;
        return Objects.equals(id, that.id)
                && Objects.equals(fileName, that.fileName)
                && Objects.equals(path, that.path)
                && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, fileName, path, type);
    }
}
