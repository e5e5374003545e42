// Stand-in for the report platform's com.fr.log.FineLoggerFactory: a logger writing to stdout (debug, info) and
// stderr (warn, error). Debug output is on when the system property "fine.log.debug" is "true".
package com.fr.log;

import com.fr.general.log.MessageFormatter;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FineLoggerFactory {

    private static final FineLoggerProvider LOGGER = new ConsoleLogger();

    private FineLoggerFactory() {
    }

    public static FineLoggerProvider getLogger() {
        return LOGGER;
    }

    private static final class ConsoleLogger implements FineLoggerProvider {

        private void log(String level, String msg, Throwable e) {
            PrintStream out = "DEBUG".equals(level) || "INFO".equals(level) ? System.out : System.err;
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
            synchronized (out) {
                out.println(time + " " + level + " [" + Thread.currentThread().getName() + "] " + msg);
                if (e != null) {
                    e.printStackTrace(out);
                }
            }
        }

        private void format(String level, Throwable e, String format, Object[] args) {
            MessageFormatter.FormattingTuple tuple = MessageFormatter.arrayFormat(format, args);
            log(level, tuple.getMessage(), e != null ? e : tuple.getThrowable());
        }

        @Override
        public boolean isDebugEnabled() {
            return Boolean.getBoolean("fine.log.debug");
        }

        @Override
        public boolean isInfoEnabled() {
            return true;
        }

        @Override
        public void debug(String msg) {
            if (isDebugEnabled()) {
                log("DEBUG", msg, null);
            }
        }

        @Override
        public void debug(String msg, Throwable e) {
            if (isDebugEnabled()) {
                log("DEBUG", msg, e);
            }
        }

        @Override
        public void debug(String format, Object... args) {
            if (isDebugEnabled()) {
                format("DEBUG", null, format, args);
            }
        }

        @Override
        public void debug(Throwable e, String format, Object... args) {
            if (isDebugEnabled()) {
                format("DEBUG", e, format, args);
            }
        }

        @Override
        public void info(String msg) {
            log("INFO", msg, null);
        }

        @Override
        public void info(String msg, Throwable e) {
            log("INFO", msg, e);
        }

        @Override
        public void info(String format, Object... args) {
            format("INFO", null, format, args);
        }

        @Override
        public void info(Throwable e, String format, Object... args) {
            format("INFO", e, format, args);
        }

        @Override
        public void warn(String msg) {
            log("WARN", msg, null);
        }

        @Override
        public void warn(String msg, Throwable e) {
            log("WARN", msg, e);
        }

        @Override
        public void warn(String format, Object... args) {
            format("WARN", null, format, args);
        }

        @Override
        public void warn(Throwable e, String format, Object... args) {
            format("WARN", e, format, args);
        }

        @Override
        public void error(String msg) {
            log("ERROR", msg, null);
        }

        @Override
        public void error(String msg, Throwable e) {
            log("ERROR", msg, e);
        }

        @Override
        public void error(String format, Object... args) {
            format("ERROR", null, format, args);
        }

        @Override
        public void error(Throwable e, String format, Object... args) {
            format("ERROR", e, format, args);
        }
    }
}
