/*
 * Options of a string control, read from JSON with unknown properties ignored; the nested
 * TextOptions holds one int for how the text is shown.
 */
package com.solberix.dashboard.api.bean.widget.control.string;

import com.fr.third.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StringControlOptions {
    private TextOptions textOptions;

    public TextOptions getTextOptions() {
        return textOptions;
    }

    public void setTextOptions(TextOptions textOptions) {
        this.textOptions = textOptions;
    }

    /**
     * How the control shows its text; type 1 shows the length only.
     */
    public static class TextOptions {
        /**
         * A plain int, so it reads as 0 whenever the JSON leaves it out.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
