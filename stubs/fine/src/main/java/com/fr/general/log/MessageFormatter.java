// Stand-in for the report platform's com.fr.general.log.MessageFormatter: fills "{}" placeholders in order.
package com.fr.general.log;

import java.util.Arrays;

public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** Replaces each "{}" with the next argument; a Throwable left over after the last placeholder is kept. */
    public static FormattingTuple arrayFormat(String pattern, Object[] args) {
        if (pattern == null) {
            return new FormattingTuple(null, null);
        }
        Object[] values = args == null ? new Object[0] : args;
        StringBuilder sb = new StringBuilder(pattern.length() + 32);
        int from = 0;
        int used = 0;
        while (used < values.length) {
            int at = pattern.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            if (at > 0 && pattern.charAt(at - 1) == '\\') {
                sb.append(pattern, from, at - 1).append("{}");
                from = at + 2;
                continue;
            }
            sb.append(pattern, from, at).append(text(values[used++]));
            from = at + 2;
        }
        sb.append(pattern.substring(from));
        Throwable throwable = used < values.length && values[values.length - 1] instanceof Throwable
                ? (Throwable) values[values.length - 1] : null;
        return new FormattingTuple(sb.toString(), throwable);
    }

    private static String text(Object value) {
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        return String.valueOf(value);
    }

    /** A formatted message and the throwable that came with the arguments, if any. */
    public static final class FormattingTuple {
        private final String message;
        private final Throwable throwable;

        FormattingTuple(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }

        public String getMessage() {
            return message;
        }

        public Throwable getThrowable() {
            return throwable;
        }
    }
}
