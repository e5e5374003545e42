/*
 * Holds the field array of one entry together with the entry id, and can be serialized. getFields
 * returns only fields whose isUsable is true, built fresh on each call, while
 * getFieldsIncludingUnused returns the stored array itself. Instances come from static factories,
 * including two that produce an empty field list.
 */
package com.solberix.spider.common.api.structure.fieldinfo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class FieldInfoImpl implements FieldInfo, Serializable {
    /**
     * The array passed to create is kept as is, not copied, so later changes to it by the caller
     * show up here.
     */
    private Field[] fields;
    private String entryId;

    private FieldInfoImpl(Field[] fields, String entryId) {
        this.fields = fields;
        this.entryId = entryId;
    }

    @Override
    public Field[] getFields() {
        // The filter unboxes isUsable, so a field reporting null would throw; for example, fields
        // flagged true, false, true produce an array of two.
        List<Field> usedFields = Arrays.stream(fields).filter(Field::isUsable).collect(Collectors.toList());
        return usedFields.toArray(new Field[0]);
    }

    @Override
    public Field[] getFieldsIncludingUnused() {
        // Returns the internal array itself, so a caller writing into it changes this object's
        // contents.
        return fields;
    }

    @Override
    public String getEntryId() {
        return entryId;
    }

    public static FieldInfoImpl create(String entryId, Field[] fields) {
        return new FieldInfoImpl(fields, entryId);
    }

    public static FieldInfoImpl createEmptyFieldInfo() {
        Field[] fields = new Field[]{};
        // Fixed placeholder id for an empty info when the caller gives none.
        String entryId = "emtry";
        return new FieldInfoImpl(fields, entryId);
    }

    /**
     * Use this overload when the empty result should still be tied to a real entry.
     */
    public static FieldInfoImpl createEmptyFieldInfo(String entryId) {
        Field[] fields = new Field[]{};
        return new FieldInfoImpl(fields, entryId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldInfoImpl)) return false;

        FieldInfoImpl fieldInfo = (FieldInfoImpl) o;

        // Arrays.equals compares the fields element by element in order, so the same fields in a
        // different order are not equal.
        if (!Arrays.equals(fields, fieldInfo.fields)) return false;
        return entryId != null ? entryId.equals(fieldInfo.entryId) : fieldInfo.entryId == null;

    }

    @Override
    public int hashCode() {
        // Arrays.hashCode depends on element order, matching the ordered comparison in equals.
        int result = Arrays.hashCode(fields);
        result = 31 * result + (entryId != null ? entryId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"fields\":").append(Arrays.toString(fields));
        sb.append(",\"entryId\":\"").append(entryId).append('"');
        sb.append('}');
        return sb.toString();
    }
}
