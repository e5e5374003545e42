/*
 * Holds the labels of one entry as serializable beans: a FieldLabelInfo owns a list of Label, and
 * each Label owns a list of Content that carry only a field id. Both list setters swap null for a
 * new empty list, so the lists read back are never null. Equality and hash codes reach through all
 * three levels, so two infos are equal only when their ids and every label, value and content id
 * match in the same list order.
 */
package com.solberix.spider.common.api.structure.label;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The field labels of a table: each label has an id, a text (value) and the fields it is put on
 * (its contents, by field id).
 */
public class FieldLabelInfo implements Serializable {
    private static final long serialVersionUID = -3121652353301736286L;
    private String entryInfoId;
    /**
     * The getter hands out this same list, so callers that add to it change this object.
     */
    private List<Label> labels = new ArrayList<>();

    public String getEntryInfoId() {
        return entryInfoId;
    }

    public void setEntryInfoId(String entryInfoId) {
        this.entryInfoId = entryInfoId;
    }

    public List<Label> getLabels() {
        return labels;
    }

    public void setLabels(List<Label> labels) {
        this.labels = labels == null ? new ArrayList<>() : labels;
    }

    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so an instance of a subclass can equal a FieldLabelInfo.
        return o instanceof FieldLabelInfo && Objects.equals(entryInfoId, ((FieldLabelInfo) o).entryInfoId)
                && Objects.equals(labels, ((FieldLabelInfo) o).labels);
    }

    @Override
    public int hashCode() {
        // Uses the fields equals compares; the hash changes when they change, so mutate no
        // instance held in a hash set or used as a map key.
        return Objects.hash(entryInfoId, labels);
    }

    public static class Label implements Serializable {
        private static final long serialVersionUID = 5150384766003893616L;
        private String id;
        private String value;
        private List<Content> content = new ArrayList<>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<Content> getContent() {
            return content;
        }

        public void setContent(List<Content> content) {
            this.content = content == null ? new ArrayList<>() : content;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Label && Objects.equals(id, ((Label) o).id) && Objects.equals(value, ((Label) o).value)
                    && Objects.equals(content, ((Label) o).content);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, value, content);
        }
    }

    public static class Content implements Serializable {
        private static final long serialVersionUID = -3583212468329618163L;
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            // A content is identified by its field id alone, and two contents with null ids are
            // equal.
            return o instanceof Content && Objects.equals(id, ((Content) o).id);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(id);
        }
    }
}
