/*
 * Value object describing a table through a name, a transfer name, a type code, a list of field
 * VOs and an ordered name map. It stores these five fields and gives them value equality and a
 * matching hash.
 */
package com.solberix.common.api.vo.etl.operator.join;

import com.solberix.common.api.vo.VO;
import com.fr.stable.AssistUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class JoinUnionBeanValueTableVO implements VO {
    private String name;
    /**
     * Each entry is a JoinUnionBeanValueTableFieldVO. The setter stores the given list as it is
     * and does not copy it.
     */
    private List<JoinUnionBeanValueTableFieldVO> fields;
    /**
     * fieldsMap is typed as LinkedHashMap, so its entries keep insertion order and the setter
     * accepts only that concrete class.
     */
    private LinkedHashMap<String, String> fieldsMap;
    private String transferName;
    /**
     * type is a primitive int, so an unset type reads as 0.
     */
    private int type;

    public String getTransferName() {
        return transferName;
    }

    public void setTransferName(String transferName) {
        this.transferName = transferName;
    }

    public List<JoinUnionBeanValueTableFieldVO> getFields() {
        return fields;
    }

    public void setFields(List<JoinUnionBeanValueTableFieldVO> fields) {
        this.fields = fields;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LinkedHashMap<String, String> getFieldsMap() {
        return fieldsMap;
    }

    public void setFieldsMap(LinkedHashMap<String, String> fieldsMap) {
        this.fieldsMap = fieldsMap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JoinUnionBeanValueTableVO && AssistUtils.equals(type, ((JoinUnionBeanValueTableVO) o).type)
                && AssistUtils.equals(name, ((JoinUnionBeanValueTableVO) o).name)
                && AssistUtils.equals(fields, ((JoinUnionBeanValueTableVO) o).fields)
                && AssistUtils.equals(fieldsMap, ((JoinUnionBeanValueTableVO) o).fieldsMap)
                && AssistUtils.equals(transferName, ((JoinUnionBeanValueTableVO) o).transferName);
    }

    @Override
    public int hashCode() {
        // Covers the same five fields as equals, which keeps equal objects hashing alike.
        return AssistUtils.hashCode(name, fields, fieldsMap, transferName, type);
    }

    @Override
    public String toString() {
        return AssistUtils.toString(this);
    }
}
