/*
 * Value object carrying one entry info id for InterceptModel; equals, hashCode and toString depend
 * on that id alone, so instances compare by id.
 */
package com.solberix.spider.conf.internalimp.config.intercept;

import com.solberix.spider.conf.structure.config.intercept.InterceptModel;

public class InterceptModelImpl implements InterceptModel {
    private String entryInfoId;

    public InterceptModelImpl(String entryInfoId) {
        this.entryInfoId = entryInfoId;
    }

    @Override
    public String getInterceptEntryInfoID() {
        return entryInfoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof rather than a class check lets subclasses compare equal to this type on
        // the id alone; a null argument fails instanceof and returns false.
        if (!(o instanceof InterceptModelImpl)) {
            return false;
        }

        InterceptModelImpl that = (InterceptModelImpl) o;

        return entryInfoId != null ? entryInfoId.equals(that.entryInfoId) : that.entryInfoId == null;

    }

    @Override
    public int hashCode() {
        return entryInfoId != null ? entryInfoId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "InterceptModelImpl{" +
                "entryInfoId='" + entryInfoId + '\'' +
                '}';
    }
}
