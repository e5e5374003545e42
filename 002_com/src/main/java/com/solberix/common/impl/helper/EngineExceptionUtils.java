/*
 * Converts any throwable into a FineEngineException subtype. Each ExceptionHandler pairs a type
 * test with a conversion, and the two static lists are scanned in order, the first match winning.
 * The checkException overloads serve configuration work: converted exceptions pass through, the
 * config handlers are tried, then a caller-chosen creator builds the result.
 * checkCalculateException serves calculation: it logs, asks EngineExceptionHandlerManager for a
 * message, tries the calculation handlers, then falls back to FineWidgetNoDataException.
 */
package com.solberix.common.impl.helper;

import com.solberix.common.exception.FineEngineException;
import com.solberix.common.exception.conf.field.FineFieldAbsentException;
import com.solberix.common.exception.conf.table.FineDatasourceConnectRejectException;
import com.solberix.common.exception.conf.table.FineSaveIdOutOfLimitException;
import com.solberix.common.exception.conf.table.FineSqlErrorException;
import com.solberix.common.exception.conf.table.FineTableAbsentException;
import com.solberix.common.exception.execute.FineExecuteException;
import com.solberix.common.exception.execute.FineExpressionParseException;
import com.solberix.common.exception.execute.FineMedianDistinctMemoryException;
import com.solberix.common.exception.execute.FineOutOfMaxRowException;
import com.solberix.common.exception.execute.FineUnitOutOfBoundsException;
import com.solberix.common.exception.execute.FineWidgetNoDataException;
import com.solberix.common.exception.license.FineNoChartLicenseException;
import com.solberix.common.exception.license.FineNoChartMapLicenseException;
import com.solberix.common.exception.license.FineNoDataMineLicenseException;
import com.solberix.common.exception.license.FineNoSpiderEngineLicenseException;
import com.solberix.exception.DBConnectionEngineException;
import com.solberix.exception.DSFastDistinctMedianException;
import com.solberix.exception.EngineException;
import com.solberix.exception.MissBaseTargetException;
import com.solberix.exception.NoBIChartLicenseException;
import com.solberix.exception.NoChartMapLicenseException;
import com.solberix.exception.NoDataMineLicenseException;
import com.solberix.exception.NoFieldFoundException;
import com.solberix.exception.NoSpiderEngineLicenseException;
import com.solberix.exception.NoSuchEntryInfoException;
import com.solberix.exception.OutOfBoundsException;
import com.solberix.exception.OutOfMaxSizeException;
import com.solberix.exception.SqlEngineException;
import com.solberix.exception.handler.EngineExceptionHandlerManager;
import com.solberix.expression.impl.exception.ExpressionParseException;
import com.fr.log.FineLoggerFactory;
import com.fr.transaction.ConfigException;

import java.sql.BatchUpdateException;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class EngineExceptionUtils {
    /**
     * Read only by checkException; list order decides which handler wins when several match.
     */
    private static List<ExceptionHandler> CONFIG_EXCEPTION_HANDLERS = Arrays.asList(
            //需在ExecuteExceptionHandler之前校验，后者也匹配ConfigException
            new TooLongIDExceptionExceptionHandler(),
            new ExecuteExceptionHandler(),
            new DBConnectionExceptionHandler(),
            new SqlExecuteExceptionHandler()
    );

    /**
     * Read only by checkCalculateException. It has no catch-all for EngineException or
     * ConfigException, so a subtype not listed here ends in FineWidgetNoDataException rather than
     * FineExecuteException.
     */
    private static List<ExceptionHandler> CALCULATE_EXCEPTION_HANDLERS = Arrays.asList(
            new NoSuchEntryInfoExceptionHandler(),
            new NoFieldFoundExceptionHandler(),
            new MissBaseTargetExceptionHandler(),
            new OutOfMaxRowExceptionHandler(),
            new OutOfBoundsExceptionHandler(),
            new DSFastDistinctMedianExceptionHandler(),
            new NoSpiderEngineLicenseExceptionHandler(),
            new NoDataMineLicenseExceptionHandler(),
            new NoBIChartLicenseExceptionHandler(),
            new NoSuchEntryInfoExceptionHandler(),
            new NoChartMapLicenseExceptionHandler(),
            new ExpressionParseExceptionHandler(),
            new DBConnectionExceptionHandler(),
            new SqlExecuteExceptionHandler()
    );

    public static FineEngineException checkException(Throwable e) {
        return checkException(e, new Function<Throwable, FineEngineException>() {
            @Override
            public FineEngineException apply(Throwable e) {
                // This fallback passes only e's message; e itself is not handed to the new
                // exception.
                return new FineExecuteException(e.getMessage());
            }
        });

    }

    public static FineEngineException checkException(Throwable e, String noticeMsg) {
        return checkException(e, new Function<Throwable, FineEngineException>() {
            @Override
            public FineEngineException apply(Throwable e) {
                // Fallback keeps e and shows noticeMsg instead of e's own message.
                return new FineExecuteException(e, noticeMsg);
            }
        });

    }

    public static FineEngineException checkException(Throwable e, String noticeMsg, Object... values) {
        return checkException(e, new Function<Throwable, FineEngineException>() {
            @Override
            public FineEngineException apply(Throwable e) {
                // Same as the overload above, with values passed along beside noticeMsg.
                return new FineExecuteException(e, noticeMsg, values);
            }
        });
    }

    /**
     * Core of every checkException overload; the others only choose the fallback creator.
     */
    public static FineEngineException checkException(Throwable e, Function<Throwable, FineEngineException> exceptionCreator) {
        // An exception already converted is returned as is, so converting a result twice leaves it
        // unchanged.
        if (e instanceof FineEngineException) {
            return (FineEngineException) e;
        }
        for (ExceptionHandler handler : CONFIG_EXCEPTION_HANDLERS) {
            if (handler.match(e)) {
                return handler.handle(e);
            }
        }
        // Reached only when no config handler matched, so the creator decides the type of every
        // unmatched throwable.
        return exceptionCreator.apply(e);
    }

    public static FineEngineException checkCalculateException(Throwable e) {
        // Converted exceptions return here before logging, so only raw throwables are logged.
        if (e instanceof FineEngineException) {
            return (FineEngineException) e;
        }
        FineLoggerFactory.getLogger().warn(e.getMessage(), e);
        // The manager runs for every raw throwable, but its result is used only in the fallback
        // below.
        Exception handled = EngineExceptionHandlerManager.INSTANCE.handle(e);
        for (ExceptionHandler handler : CALCULATE_EXCEPTION_HANDLERS) {
            if (handler.match(e)) {
                return handler.handle(e);
            }
        }
        // The manager's message, not e's own, goes to the fallback exception, with e attached.
        return new FineWidgetNoDataException(e, handled.getMessage());
    }

    /**
     * Both loops test match before handle, and several handle methods cast the throwable without
     * checking, so handle expects a throwable its own match accepted.
     */
    public interface ExceptionHandler {
        boolean match(Throwable throwable);

        FineEngineException handle(Throwable throwable);
    }

    /**
     * Stateless like every handler in this file, so one instance per list entry serves all calls.
     */
    private static class TooLongIDExceptionExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            // Walks exactly three causes down: it matches a ConfigException whose cause's cause's
            // cause is a BatchUpdateException, such as ConfigException, then X, then Y, then
            // BatchUpdateException; a BatchUpdateException at any other depth does not match.
            Throwable causeException = throwable.getCause();
            if (causeException != null) {
                Throwable causeExceptionCause = causeException.getCause();
                if (causeExceptionCause != null) {
                    Throwable expectedCause = causeExceptionCause.getCause();
                    return throwable instanceof ConfigException &&
                            expectedCause instanceof BatchUpdateException;
                }
            }
            // A chain with fewer than two causes ends here; with exactly two, expectedCause is
            // null and the instanceof test fails.
            return false;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            return new FineSaveIdOutOfLimitException(throwable);
        }
    }

    private static class ExecuteExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            // In the config list this is the catch-all for the two types; handlers listed after it
            // see only throwables it rejects.
            return throwable instanceof EngineException ||
                    throwable instanceof ConfigException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // Keeps the throwable as cause and repeats its message.
            return new FineExecuteException(throwable, throwable.getMessage());
        }
    }

    private static class NoSuchEntryInfoExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof NoSuchEntryInfoException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // Reports the entry id carried by the exception, not its message.
            return new FineTableAbsentException(((NoSuchEntryInfoException) throwable).getEntryInfoId());
        }
    }

    private static class NoFieldFoundExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof NoFieldFoundException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // Reports the field name carried by the exception.
            return new FineFieldAbsentException(((NoFieldFoundException) throwable).getFieldName());
        }
    }

    private static class MissBaseTargetExceptionHandler implements ExceptionHandler {

        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof MissBaseTargetException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // Reuses the field-absent exception, passing the message where the handler above
            // passes a field name.
            return new FineFieldAbsentException(throwable.getMessage());
        }
    }

    private static class OutOfMaxRowExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            // Matches OutOfMaxSizeException, mapping it to the row-limit exception with its
            // message only.
            return throwable instanceof OutOfMaxSizeException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            return new FineOutOfMaxRowException(throwable.getMessage());
        }
    }

    private static class OutOfBoundsExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            // Matched only in the calculation list.
            return throwable instanceof OutOfBoundsException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // Carries the error code as well as the message.
            return new FineUnitOutOfBoundsException(((OutOfBoundsException) throwable).getErrorCode(), throwable.getMessage());
        }
    }

    private static class DSFastDistinctMedianExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof DSFastDistinctMedianException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // Only the message is carried over; the original throwable is dropped.
            return new FineMedianDistinctMemoryException(throwable.getMessage());
        }
    }

    private static class NoSpiderEngineLicenseExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            // This and the other license handlers below pass on only the message, not the
            // throwable.
            return throwable instanceof NoSpiderEngineLicenseException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            return new FineNoSpiderEngineLicenseException(throwable.getMessage());
        }
    }

    @Deprecated
    private static class NoDataMineLicenseExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof NoDataMineLicenseException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            return new FineNoDataMineLicenseException(throwable.getMessage());
        }
    }

    private static class NoBIChartLicenseExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof NoBIChartLicenseException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // BI chart license failures map to the general chart license exception.
            return new FineNoChartLicenseException(throwable.getMessage());
        }
    }

    private static class NoChartMapLicenseExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof NoChartMapLicenseException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            return new FineNoChartMapLicenseException(throwable.getMessage());
        }
    }


    private static class ExpressionParseExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof ExpressionParseException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // Keeps the throwable as cause, as the DB connection and SQL handlers below also do.
            return new FineExpressionParseException(throwable, throwable.getMessage());
        }
    }

    private static class DBConnectionExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            // Listed in both handler lists, each time near the end.
            return throwable instanceof DBConnectionEngineException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            return new FineDatasourceConnectRejectException(throwable, throwable.getMessage());
        }
    }

    private static class SqlExecuteExceptionHandler implements ExceptionHandler {
        @Override
        public boolean match(Throwable throwable) {
            return throwable instanceof SqlEngineException;
        }

        @Override
        public FineEngineException handle(Throwable throwable) {
            // SQL failures keep their cause and message in the converted exception.
            return new FineSqlErrorException(throwable, throwable.getMessage());
        }
    }
}
