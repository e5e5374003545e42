/*
 * Holds one entry of a type transfer step, an id, a name and an int type, and compares by all
 * three.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.basic.type;

import java.io.Serializable;
import java.util.Objects;

public class ConfTransferBeanItem implements Serializable {

    private String id;
    private String name;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An object of any other class, including subclasses, is unequal, and null returns false
        // before the cast.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConfTransferBeanItem that = (ConfTransferBeanItem) o;
        return Objects.equals(id, that.id)
                && Objects.equals(name, that.name)
                && type == that.type;
    }

    @Override
    public int hashCode() {
        // The hash uses the same fields as equals. Changing a field after the item is stored as a
        // map value changes the hash of the containing map.
        return Objects.hash(id, name, type);
    }
}
