/*
 * A no-argument action that also works as a Runnable; andThen runs this then next, and
 * ensureFinally runs next even when this throws.
 */
package com.solberix.base.lambda;

public interface Action0 extends Runnable {
    void apply();

    default void run() {
        this.apply();
    }

    default Action0 andThen(Action0 next) {
        return () -> {
            apply();
            next.apply();
        };
    }

    public default Action0 ensureFinally(Action0 next) {
        return () -> {
            try {
                this.apply();
            } finally {
                next.apply();
            }
        };
    }
}
