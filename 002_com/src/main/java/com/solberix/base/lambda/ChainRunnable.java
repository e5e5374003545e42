package com.solberix.base.lambda;

import java.util.Objects;

/**
 * Runnable whose andThen builds chains of ChainRunnable rather than plain Runnable.
 */
public interface ChainRunnable extends Runnable {

    /**
     * Shared no-op, usable as the start of a chain.
     */
    ChainRunnable EMPTY = () -> {
    };

    /**
     * Returns a composed {@code Runnable} that performs, in sequence, this
     * operation followed by the {@code after} operation. If performing either
     * operation throws an exception, it is relayed to the caller of the
     * composed operation.  If performing this operation throws an exception,
     * the {@code after} operation will not be performed.
     *
     * @param after the operation to perform after this operation
     * @return a composed {@code Runnable} that performs in sequence this
     * operation followed by the {@code after} operation
     * @throws NullPointerException if {@code after} is null
     */
    default ChainRunnable andThen(ChainRunnable after) {
        Objects.requireNonNull(after);
        return () -> {
            run();
            after.run();
        };
    }

    /**
     * Each call creates a new mutable holder around this runnable, so chains built on different
     * wrappers do not affect each other.
     */
    default Wrapper wrapper() {
        return new Wrapper(this);
    }

    /**
     * Unlike the default andThen, which returns a new composed object, this andThen replaces the
     * held chain and returns the same wrapper. Every reference to the wrapper sees the appended
     * steps.
     */
    class Wrapper implements ChainRunnable {

        private ChainRunnable chainRunnable;

        private Wrapper(ChainRunnable chainRunnable) {
            this.chainRunnable = chainRunnable;
        }

        @Override
        public void run() {
            this.chainRunnable.run();
        }

        @Override
        public Wrapper andThen(ChainRunnable chainRunnable) {
            // The wrapper stays mutable, so appending while another thread runs it is not
            // coordinated.
            this.chainRunnable = this.chainRunnable.andThen(chainRunnable);
            return this;
        }

    }
}
