/*
 * Mutable value object for one floor's preview. It is filled either all at once through the
 * three-argument constructor or field by field through the no-argument constructor and the
 * setters. Equality and hashing both use name, data and length, so two previews match only when
 * all three do.
 */
package com.solberix.common.api.vo.etl;

import com.fr.stable.AssistUtils;
import com.solberix.common.api.vo.VO;

import java.util.List;

/**
 * Preview of one floor (level) of a circulate operator: its name, its values and its id length.
 */
public class FloorPreviewItemVO implements VO {
    private String name;
    private List<String> data;
    /**
     * A plain int, so a preview built with the no-argument constructor has length 0 until it is
     * set.
     */
    private int length;

    public FloorPreviewItemVO() {
    }

    public FloorPreviewItemVO(String name, List<String> data, int length) {
        this.name = name;
        this.data = data;
        this.length = length;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FloorPreviewItemVO &&
                AssistUtils.equals(name, ((FloorPreviewItemVO) o).name) &&
                AssistUtils.equals(data, ((FloorPreviewItemVO) o).data) &&
                AssistUtils.equals(length, ((FloorPreviewItemVO) o).length);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(name, data, length);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
