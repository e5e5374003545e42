package com.solberix.api.criterion.group;

import com.solberix.api.criterion.Immutable;

import java.io.Serializable;
import java.util.List;

/**
 * Per-column lookup of custom groups, indexed by group column position.
 */
public interface CustomGroupInfo extends Serializable, Immutable{
    /**
     *
     * @param value current group row value
     * @param index group column index
     * @return custom group name
     */
    String getCustomGroup(Object value, int index);

    /**
     * multi select for custom group
     *
     * @param value current group row value
     * @param index group column index
     * @return custom group list
     */
    List<String> getCustomGroups(Object value, int index);
    /**
     *
     * @param index group column index
     * @return  has custom group column or not
     */
    boolean hasCustomGroup(int index);


    /**
     * get CustomGroupColumn
     *
     * @param index
     * @return
     */
    CustomGroupColumn getCustomGroupColumn(int index);
}
