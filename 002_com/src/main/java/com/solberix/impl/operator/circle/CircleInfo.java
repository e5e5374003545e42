/*
 * Read view shared by both circle settings classes; getType names the concrete kind.
 */
package com.solberix.impl.operator.circle;

import java.util.List;

public interface CircleInfo {
    String getGistField();

    List<String> getShowFields();

    List<String> getHierarchyNames();

    CircleType getType();
}
