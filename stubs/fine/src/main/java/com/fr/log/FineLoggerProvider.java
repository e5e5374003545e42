// Stand-in for the report platform's com.fr.log.FineLoggerProvider: the platform logger's interface.
package com.fr.log;

public interface FineLoggerProvider {

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    void debug(String msg);

    void debug(String msg, Throwable e);

    void debug(String format, Object... args);

    void debug(Throwable e, String format, Object... args);

    void info(String msg);

    void info(String msg, Throwable e);

    void info(String format, Object... args);

    void info(Throwable e, String format, Object... args);

    void warn(String msg);

    void warn(String msg, Throwable e);

    void warn(String format, Object... args);

    void warn(Throwable e, String format, Object... args);

    void error(String msg);

    void error(String msg, Throwable e);

    void error(String format, Object... args);

    void error(Throwable e, String format, Object... args);
}
