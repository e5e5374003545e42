/*
 * Describes one level by a length, a name and a circle flag. All three are final, and equals and
 * hashCode use all three. toJson writes the keys length, name and circle, and Builder.parse reads
 * the same keys back, so a Floor survives a trip through toJson and parse. The Builder can also be
 * filled with setters and then built.
 */
package com.solberix.api.datamodel.circle;

import com.fr.general.ComparatorUtils;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;

/**
 * 层级
 */
public class Floor {
    private final int length;//层级长度
    private final String name;//层级名
    private final boolean circle;

    public Floor(int length, String name, boolean circle) {
        this.length = length;
        this.name = name;
        this.circle = circle;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public boolean isCircle() {
        return circle;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = JSONObject.create();
        json.put("length", length);
        json.put("name", name);
        json.put("circle", circle);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        // circle and length are compared as primitives, and name goes through
        // ComparatorUtils.equals.
        return (o instanceof Floor) && this.circle == ((Floor) o).circle
                && ComparatorUtils.equals(this.name, ((Floor) o).name)
                && this.length == ((Floor) o).length;
    }

    @Override
    public int hashCode() {
        // For example, length 2 with a null name and circle true gives 2, then 31*2+0=62, then
        // 31*62+1=1923.
        int result = length;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (circle ? 1 : 0);
        return result;
    }

    public static class Builder {
        private int length;//层级长度
        private String name;//层级名
        private boolean circle;

        public Builder setLength(int length) {
            this.length = length;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /**
         * parse overwrites all three builder fields with the values read from the JSON, so earlier
         * setter values are discarded and the builder keeps the parsed ones for any later build.
         */
        public Floor parse(JSONObject json) {
            this.length = json.optInt("length");
            this.name = json.optString("name");
            this.circle = json.optBoolean("circle");
            return new Floor(length, name, circle);
        }

        public Floor build() {
            return new Floor(length, name, circle);
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("\"length\":")
                .append(length);
        // The name is wrapped in quotes. A null name is appended by StringBuilder as the text
        // null, which also ends up inside the quotes.
        sb.append(",\"name\":\"")
                .append(name).append('\"');
        sb.append(",\"circle\":")
                .append(circle);
        sb.append('}');
        return sb.toString();
    }
}
