/*
 * One sort key made of a field id and an int sortType code, both stored without any checks.
 */
package com.solberix.burger.api.bean.configuration.table.etl.operator.add.cumulative;

import java.io.Serializable;
import java.util.Objects;

public class CumulativeSortItemBean implements Serializable {

    private String id;
    private int sortType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Both parts must match, and ids compare by exact text. The same id with sortType 0 and with
     * sortType 1 therefore gives two distinct keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CumulativeSortItemBean that = (CumulativeSortItemBean) o;
        return Objects.equals(id, that.id)
                && sortType == that.sortType;
    }

    /**
     * Hashes the id and sortType that equals uses.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, sortType);
    }
}
