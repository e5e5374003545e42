/*
 * Holds a value, a failure exception, or neither, and neither means not initialised. get() first
 * throws any stored failure, then returns the value, and otherwise throws a fresh not-initialised
 * exception. orThrow, orElse and orElseGet check in the same order, but they log a warning and
 * then convert the exception or substitute a fallback.
 */
package com.solberix.common.api.cell.user.authority;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.platform.FineAuthorityExecuteException;
import com.fr.log.FineLoggerFactory;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class UserAuthorityOptional<VALUE> {

    /**
     * One shared instance serves every VALUE type, since both of its fields are null.
     */
    public static final UserAuthorityOptional EMPTY = new UserAuthorityOptional(null, null);
    private VALUE value;
    private FineAuthorityExecuteException exception;

    private UserAuthorityOptional(VALUE value, FineAuthorityExecuteException exception) {
        this.value = value;
        this.exception = exception;
    }


    public static <VALUE> UserAuthorityOptional<VALUE> create(@NotNull VALUE value) {
        // requireNonNull throws NullPointerException on null, so create never yields the empty
        // state; ofNullable handles values that may be null.
        return new UserAuthorityOptional<>(Objects.requireNonNull(value), null);
    }

    public static <VALUE> UserAuthorityOptional<VALUE> ofNullable(VALUE value) {
        return null != value ? create(value) : empty();
    }

    public static <VALUE> UserAuthorityOptional<VALUE> empty() {
        return EMPTY;
    }

    public static <VALUE> UserAuthorityOptional<VALUE> fail(FineAuthorityExecuteException exception) {
        // Passing null yields the not-initialised state rather than a failure.
        return new UserAuthorityOptional<>(null, exception);
    }

    private static void logNotInitial() {
        FineLoggerFactory.getLogger().warn(getNotInitedErrorMsg());
    }

    @NotNull
    private static FineAuthorityExecuteException createNotInitException() {
        return new FineAuthorityExecuteException(getNotInitedErrorMsg());
    }

    @NotNull
    private static String getNotInitedErrorMsg() {
        return "UserAuthorityOptional is not inited correctly!";
    }


    public boolean isPresent() {
        // A stored failure makes this false whatever the value.
        if (null != this.exception) {
            return false;
        }
        return null != value;
    }

    public VALUE get() throws FineAuthorityExecuteException {
        if (null != exception) {
            throw exception;
        }
        if (null != value) {
            return value;
        }
        // The empty state gets a new exception with the fixed message on each call.
        throw createNotInitException();
    }


    /**
     * exceptionBuilder receives the stored failure or a fresh not-initialised exception, and its
     * result is thrown; e.g. orThrow(e -> new IllegalStateException(e)) turns an empty optional
     * into an IllegalStateException.
     */
    public <X extends Throwable> VALUE orThrow(Function<FineEngineException, X> exceptionBuilder) throws X {
        if (null != exception) {
            FineLoggerFactory.getLogger().warn("UserAuthorityOptional has unknown value", exception);
            throw exceptionBuilder.apply(exception);
        }
        if (null != value) {
            return value;
        }
        logNotInitial();
        throw exceptionBuilder.apply(createNotInitException());
    }

    /**
     * Never throws in either non-value state. It logs a warning, including the failure when there
     * is one, and returns defaultInfo, which may be null.
     */
    public VALUE orElse(VALUE defaultInfo) {
        if (null != exception) {
            FineLoggerFactory.getLogger().warn("UserAuthorityOptional has unknown value", exception);
            return defaultInfo;
        }
        if (null != value) {
            return value;
        }
        logNotInitial();
        return defaultInfo;
    }

    /**
     * The supplier runs only when no value is present, after the same warning as orElse.
     */
    public VALUE orElseGet(Supplier<? extends VALUE> other) {
        if (null != exception) {
            FineLoggerFactory.getLogger().warn("UserAuthorityOptional has unknown value", exception);
            return other.get();
        }
        if (null != value) {
            return value;
        }
        logNotInitial();
        return other.get();
    }
}
