/*
 * Extends the grammar check result with a flag for fields the source lost and a list of fields it
 * gained; the flag feeds into isMissInfo, while addedFields only takes part in cloning, equality
 * and hashing.
 */
package com.solberix.burger.api.bean.configuration.table.grammar;

import com.solberix.burger.api.bean.configuration.table.field.FineBusinessField;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The check of a table's selected fields: the fields the source lost (missField) and the fields it
 * gained (addedFields).
 */
public class ConfSelectFieldParseResultBean extends GrammarCheckResultBean {

    private boolean missField;
    private List<FineBusinessField> addedFields = new ArrayList<>();

    /**
     * True when missField is set, even if all three inherited lists are empty; an object with
     * added fields but no flag and empty lists reports false.
     */
    @Override
    public boolean isMissInfo() {
        return missField || super.isMissInfo();
    }

    @Override
    public ConfSelectFieldParseResultBean clone() {
        // super.clone already copies the three inherited lists and keeps the runtime class, so the
        // cast holds; addedFields then gets its own list, so adding to the copy's list leaves the
        // original's alone, while the FineBusinessField entries stay shared.
        ConfSelectFieldParseResultBean clone = (ConfSelectFieldParseResultBean) super.clone();
        clone.addedFields = null == addedFields ? null : new ArrayList<>(addedFields);
        return clone;
    }

    public boolean isMissField() {
        return missField;
    }

    public void setMissField(boolean missField) {
        this.missField = missField;
    }

    public List<FineBusinessField> getAddedFields() {
        return addedFields;
    }

    public void setAddedFields(List<FineBusinessField> addedFields) {
        this.addedFields = addedFields;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // super.equals has already rejected null and any other exact class, so the cast below
        // cannot fail.
        if (!super.equals(o)) {
            return false;
        }
        ConfSelectFieldParseResultBean that = (ConfSelectFieldParseResultBean) o;
        return missField == that.missField
                && Objects.equals(addedFields, that.addedFields);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), missField, addedFields);
    }
}
