/*
 * Holds the outcome of looking up a user: the info, an unknown-user exception, an execution
 * exception, or, from one factory, both an unknown-user exception and fallback info. Accessors
 * check in a fixed order, unknown-user exception first, then execution exception, then info, so a
 * stored exception wins over stored info everywhere except orUnknown. The or-methods log a warning
 * on each failure path before throwing or falling back, while isPresent, getNullable, map and
 * flatMap stay silent.
 */
package com.solberix.common.api.cell.user.identification;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.platform.FineUnknownUserException;
import com.solberix.common.exception.platform.FineUserExecuteException;
import com.fr.log.FineLoggerFactory;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/**
 * describe:
 * 用户信息获取结果
 * 可能携带未知用户异常或执行异常, 需要专门处理
 */
public class UserInfoOptional {

    private UserInfo userInfo;
    private FineUnknownUserException unknownUserException;
    private FineUserExecuteException userExecuteException;

    /**
     * Private; an instance starts with all three fields null, and only the static factories set
     * them.
     */
    private UserInfoOptional() {

    }

    /**
     * The only factory that stores both an exception and info; that info is returned only by
     * orUnknown.
     */
    public static UserInfoOptional createUnknown(final FineUnknownUserException unknownUserException, final UserInfo userInfo) {
        final UserInfoOptional optional = new UserInfoOptional();
        optional.unknownUserException = unknownUserException;
        optional.userInfo = userInfo;
        return optional;
    }

    public static UserInfoOptional createUnknown(final FineUnknownUserException unknownUserException) {
        final UserInfoOptional optional = new UserInfoOptional();
        optional.unknownUserException = unknownUserException;
        return optional;
    }

    public static UserInfoOptional createFail(final FineUserExecuteException userExecuteException) {
        final UserInfoOptional optional = new UserInfoOptional();
        optional.userExecuteException = userExecuteException;
        return optional;
    }

    public static UserInfoOptional create(final UserInfo userInfo) {
        final UserInfoOptional optional = new UserInfoOptional();
        optional.userInfo = userInfo;
        return optional;
    }

    /**
     * True only when no exception is stored and the info is non-null, so create(null) yields a
     * result that is not present.
     */
    public boolean isPresent() {
        if (null != unknownUserException) {
            return false;
        } else if (null != userExecuteException) {
            return false;
        } else {
            return null != userInfo;
        }
    }

    /**
     * Rethrows the stored exception as is; when nothing was stored, as after create(null), it
     * throws a new execution exception rather than returning null.
     */
    public UserInfo get() throws FineUnknownUserException, FineUserExecuteException {
        if (null != unknownUserException) {
            throw this.unknownUserException;
        } else if (null != userExecuteException) {
            throw this.userExecuteException;
        } else if (null != userInfo) {
            return this.userInfo;
        } else {
            throw new FineUserExecuteException("UserInfoOptional is not inited correctly!");
        }
    }

    /**
     * Unlike orUnknown, returns null even when an unknown-user result carries info.
     */
    @Nullable
    public UserInfo getNullable() {
        if (this.isPresent()) {
            return userInfo;
        } else {
            return null;
        }
    }

    /**
     * Both stored exception types reach the builder as FineEngineException, and the builder's
     * result is thrown after the warning is logged; the uninitialised case feeds the builder a
     * fresh execution exception.
     */
    public <X extends Throwable> UserInfo orThrow(final Function<FineEngineException, X> exceptionBuilder) throws X {
        if (null != unknownUserException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown user", unknownUserException);
            throw exceptionBuilder.apply(this.unknownUserException);
        } else if (null != userExecuteException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown execute error", userExecuteException);
            throw exceptionBuilder.apply(this.userExecuteException);
        } else if (null != userInfo) {
            return userInfo;
        } else {
            FineLoggerFactory.getLogger().warn("UserInfoOptional is not inited correctly!");
            throw exceptionBuilder.apply(new FineUserExecuteException("UserInfoOptional is not inited correctly!"));
        }
    }

    public UserInfo orElse(final UserInfo defaultInfo) {
        if (null != unknownUserException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown user", unknownUserException);
            return defaultInfo;
        } else if (null != userExecuteException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown execute error", userExecuteException);
            return defaultInfo;
        } else if (null != userInfo) {
            return this.userInfo;
        } else {
            FineLoggerFactory.getLogger().warn("UserInfoOptional is not inited correctly!");
            return defaultInfo;
        }
    }

    /**
     * The supplier is called only on the failure paths, so a costly default is built only when
     * needed.
     */
    public UserInfo orElseGet(final Supplier<? extends UserInfo> other) {
        if (null != unknownUserException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown user", unknownUserException);
            return other.get();
        } else if (null != userExecuteException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown execute error", userExecuteException);
            return other.get();
        } else if (null != userInfo) {
            return this.userInfo;
        } else {
            FineLoggerFactory.getLogger().warn("UserInfoOptional is not inited correctly!");
            return other.get();
        }
    }

    /**
     * Never returns null: an unknown user with stored info yields that info, while an unknown user
     * without info, an execution failure or an empty result falls back to
     * UserUnknownInfo.createDefault, which uses the server locale.
     */
    public UserInfo orUnknown() {
        if (null != unknownUserException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown user", unknownUserException);
            if (null != userInfo) {
                return userInfo;
            } else {
                return UserUnknownInfo.createDefault();
            }
        } else if (null != userExecuteException) {
            FineLoggerFactory.getLogger().warn("UserInfoOptional has unknown execute error", userExecuteException);
            return UserUnknownInfo.createDefault();
        } else if (null != userInfo) {
            return this.userInfo;
        } else {
            FineLoggerFactory.getLogger().warn("UserInfoOptional is not inited correctly!");
            return UserUnknownInfo.createDefault();
        }
    }

    public <U> Optional<U> flatMap(final Function<UserInfo, Optional<U>> mapper) {
        // As with java.util.Optional, a null mapper fails at once and a null result from the
        // mapper throws NullPointerException.
        Objects.requireNonNull(mapper);
        if (!isPresent()) {
            return Optional.empty();
        } else {
            return Objects.requireNonNull(mapper.apply(userInfo));
        }
    }

    /**
     * A null mapper result becomes Optional.empty; as in flatMap, an unknown user with stored info
     * counts as not present.
     */
    public <U> Optional<U> map(final Function<UserInfo, U> mapper) {
        Objects.requireNonNull(mapper);
        if (!isPresent()) {
            return Optional.empty();
        } else {
            return Optional.ofNullable(mapper.apply(userInfo));
        }
    }
}
