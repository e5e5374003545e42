/*
 * Mutable bean for one field of a table in join or union settings: an id, a name, a transfer name,
 * an int type code and two separate boolean flags. All six fields take part in equals and
 * hashCode, so two field VOs that differ only in a flag or in the transfer name are unequal.
 */
package com.solberix.common.api.vo.etl.operator.join;

import com.fr.stable.AssistUtils;
import com.solberix.common.api.vo.VO;

/**
 * A field of a table in join or union settings.
 */
public class JoinUnionBeanValueTableFieldVO implements VO {
    private String id;
    private String name;
    /**
     * Kept apart from name; both are stored and compared as given.
     */
    private String transferName;
    /**
     * An int code, 0 until set.
     */
    private int type;
    /**
     * enable and usable are independent flags, both false until set.
     */
    private boolean enable;
    private boolean usable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    @Override
    public boolean equals(Object o) {
        // Compares fields in the same order hashCode lists them, keeping the two consistent.
        return o instanceof JoinUnionBeanValueTableFieldVO &&
                AssistUtils.equals(id, ((JoinUnionBeanValueTableFieldVO) o).id) &&
                AssistUtils.equals(name, ((JoinUnionBeanValueTableFieldVO) o).name) &&
                AssistUtils.equals(transferName, ((JoinUnionBeanValueTableFieldVO) o).transferName) &&
                AssistUtils.equals(type, ((JoinUnionBeanValueTableFieldVO) o).type) &&
                AssistUtils.equals(enable, ((JoinUnionBeanValueTableFieldVO) o).enable) &&
                AssistUtils.equals(usable, ((JoinUnionBeanValueTableFieldVO) o).usable);
    }

    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id, name, transferName, type, enable, usable);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
