/*
 * Describes one column entry of a join result with six stored fields. equals, hashCode and clone
 * each list all six, so a new field has to be added to all three to keep copies equal to their
 * source and equal objects hashing alike.
 */
package com.solberix.common.api.vo.etl.operator.join;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

public class JoinNameItemVO implements VO {
    private String columnId;
    private int fromType;
    /**
     * left is a primitive boolean, so an unset item reads as false.
     */
    private boolean left;
    private String name;
    private String id;
    private int type;

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument, or one that is not a JoinNameItemVO, fails instanceof and yields false.
        return o instanceof JoinNameItemVO && AssistUtils.equals(id, ((JoinNameItemVO) o).id)
                && AssistUtils.equals(type, ((JoinNameItemVO) o).type)
                && AssistUtils.equals(name, ((JoinNameItemVO) o).name)
                && AssistUtils.equals(columnId, ((JoinNameItemVO) o).columnId)
                && AssistUtils.equals(left, ((JoinNameItemVO) o).left)
                && AssistUtils.equals(fromType, ((JoinNameItemVO) o).fromType);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id, type, name, columnId, left, fromType);
    }

    @Override
    public JoinNameItemVO clone() {
        // clone copies field by field rather than going through BeanCloneUtils. The String fields
        // become shared references, which cannot change because String is immutable, and the
        // primitives are copied by value.
        JoinNameItemVO bean = new JoinNameItemVO();
        bean.setColumnId(columnId);
        bean.setFromType(fromType);
        bean.setId(id);
        bean.setLeft(left);
        bean.setName(name);
        bean.setType(type);
        return bean;
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
