// Stand-in for the report platform's com.fr.intelli.record.Original: where a recorded point comes from.
package com.fr.intelli.record;

public enum Original {
    EMBED(0), PLUGIN(1), BI(2);

    private final int value;

    Original(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
