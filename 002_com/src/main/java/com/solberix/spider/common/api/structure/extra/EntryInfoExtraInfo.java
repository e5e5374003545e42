/*
 * Holds a free-text comment attached to an entry, keyed by the entry's id, and can be serialized.
 * Instances are made through the nested Builder because the constructor is private; once built,
 * both fields can still be changed through setters. Equality and hashing use both the entry id and
 * the comment.
 */
package com.solberix.spider.common.api.structure.extra;

import com.fr.stable.AssistUtils;

import java.io.Serializable;

public class EntryInfoExtraInfo implements Serializable {
    /**
     * Fixes the serialized form's version so stored or transmitted copies keep loading while the
     * class shape stays compatible.
     */
    private static final long serialVersionUID = 1296238914706813131L;

    private String entryInfoId;

    private String comment;

    /**
     * Private so that construction goes through the Builder.
     */
    private EntryInfoExtraInfo(String entryInfoId, String comment) {
        this.entryInfoId = entryInfoId;
        this.comment = comment;
    }

    public String getEntryInfoId() {
        return entryInfoId;
    }

    public void setEntryInfoId(String entryInfoId) {
        this.entryInfoId = entryInfoId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public boolean equals(Object o) {
        // Two extra-info objects are equal only when both the entry id and the comment match, with
        // null matching null.
        return o instanceof EntryInfoExtraInfo
                && AssistUtils.equals(entryInfoId, ((EntryInfoExtraInfo) o).entryInfoId)
                && AssistUtils.equals(comment, ((EntryInfoExtraInfo) o).comment);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(entryInfoId, comment);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }

    /**
     * Collects the entry id and comment step by step; any value not set stays null in the built
     * object.
     */
    public static class Builder {
        private String entryInfoId;
        private String comment;

        public Builder setEntryInfoId(String entryInfoId) {
            this.entryInfoId = entryInfoId;
            return this;
        }

        public Builder setComment(String comment) {
            this.comment = comment;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several instances.
         */
        public EntryInfoExtraInfo build() {
            return new EntryInfoExtraInfo(entryInfoId, comment);
        }
    }
}
