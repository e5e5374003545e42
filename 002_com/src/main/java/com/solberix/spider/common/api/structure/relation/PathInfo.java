/*
 * Immutable pair of start and end strings with value equality, used as a map key in
 * RelationAdditionConfig. Either field may be null.
 */
package com.solberix.spider.common.api.structure.relation;

import java.io.Serializable;

public class PathInfo implements Serializable {
    private final String pathStart;
    private final String pathEnd;

    public PathInfo(String pathStart, String pathEnd) {
        this.pathStart = pathStart;
        this.pathEnd = pathEnd;
    }

    public String getPathStart() {
        return pathStart;
    }

    public String getPathEnd() {
        return pathEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PathInfo)) {
            return false;
        }

        PathInfo pathInfo = (PathInfo) o;

        if (pathStart != null ? !pathStart.equals(pathInfo.pathStart) : pathInfo.pathStart != null) {
            return false;
        }
        return pathEnd != null ? pathEnd.equals(pathInfo.pathEnd) : pathInfo.pathEnd == null;

    }

    @Override
    public int hashCode() {
        // Null parts count as 0, so PathInfo(null, "b") hashes to 31*0 plus the hash of "b", which
        // equals the hash of "b" alone.
        int result = pathStart != null ? pathStart.hashCode() : 0;
        result = 31 * result + (pathEnd != null ? pathEnd.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Builds JSON-like text; a null field prints as the word null inside the quotes.
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"pathStart\":\"").append(pathStart).append('"');
        sb.append(",\"pathEnd\":\"").append(pathEnd).append('"');
        sb.append('}');
        return sb.toString();
    }
}
