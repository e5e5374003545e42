/*
 * Carries a locale and a map from names to string arrays, set directly or through the nested
 * Builder.
 */
package com.solberix.common.api.vo.table.parameter;

import java.util.Hashtable;
import java.util.Locale;

/**
 * 用来带参数值
 */
public class Parameters {

    private Locale locale;
    private Hashtable<String, String[]> refer;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public Hashtable<String, String[]> getRefer() {
        return refer;
    }

    public void setRefer(Hashtable<String, String[]> refer) {
        this.refer = refer;
    }

    /**
     * Each builder wraps a single Parameters object, and build returns that same object every
     * time. Setter calls on the builder after build therefore also change the object already
     * handed out.
     */
    public static class Builder {
        private Parameters parameters = new Parameters();

        public Builder setLocale(Locale locale) {
            parameters.setLocale(locale);
            return this;
        }

        public Builder setRefer(Hashtable<String, String[]> refer) {
            parameters.setRefer(refer);
            return this;
        }

        public Parameters build() {
            return parameters;
        }
    }
}
