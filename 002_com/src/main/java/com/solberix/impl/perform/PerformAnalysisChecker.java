/*
 * Times the methods that a Byte Buddy interceptor routes through intercept, and stores one
 * performance record per call. When the shared analysis service has not begun, the call passes
 * straight through. Otherwise the original method runs, and a record found on the arguments or
 * target fields gets the start time, end time, elapsed time and any exception message. The
 * method's PerformAnalysis annotation then fills in classification fields, and the result is
 * inserted into the service.
 */
package com.solberix.impl.perform;

import com.solberix.api.perform.PerformAnalysis;
import com.solberix.api.perform.PerformField;
import com.solberix.api.perform.PerformRecord;
import com.solberix.api.perform.PerformRecordBuilder;
import com.fr.log.FineLoggerFactory;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.AllArguments;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.Origin;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.RuntimeType;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.SuperCall;
import com.fr.third.net.bytebuddy.implementation.bind.annotation.This;
import com.fr.third.org.apache.commons.lang3.reflect.FieldUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.concurrent.Callable;

public class PerformAnalysisChecker {

    /**
     * Byte Buddy binds the intercepted instance, the original Method, a Callable that runs the
     * original body, and the argument array.
     */
    @RuntimeType
    public static Object intercept(@This Object obj,
                                   @Origin Method method,
                                   @SuperCall Callable<?> superCall,
                                   @AllArguments Object[] args) throws Exception {
        if (!PerformAnalysisFactory.INSTANCE.get().isBegin()) {
            return superCall.call();
        }
        long startTime = System.currentTimeMillis();
        Exception exception = null;
        Object result = null;
        try {
            // The original exception is kept for the record and rethrown unchanged. A thrown Error
            // is not caught here, so finally still writes the record, but without an exception
            // message.
            result = superCall.call();
        } catch (Exception e) {
            exception = e;
            throw e;
        } finally {
            long endTime = System.currentTimeMillis();
            PerformRecord record = findRecord(obj, method, args);
            // The intercepted method must carry PerformAnalysis, since freshRecord reads its
            // attributes without a null check.
            PerformAnalysis performAnalysis = method.getAnnotation(PerformAnalysis.class);
            PerformRecordBuilder recordBuilder = freshRecord(record, performAnalysis);
            if (exception != null) {
                recordBuilder.setException(exception.getMessage());
            }
            recordBuilder.setStartTime(startTime);
            recordBuilder.setEndTime(endTime);
            // Elapsed time in milliseconds; for example, start 1000 and end 1250 give 250.
            recordBuilder.setExclusiveDuration(endTime - startTime);
            PerformRecord newRecord = recordBuilder.build();
            PerformAnalysisFactory.INSTANCE.get().insert(newRecord);
        }
        return result;
    }

    /**
     * Starts a builder from the found record and sets each classification field from the
     * annotation unless PerformNull marks that annotation value as unset, so the annotation
     * applies only where it specifies something.
     */
    private static PerformRecordBuilder freshRecord(PerformRecord record, PerformAnalysis performAnalysis) {
        PerformRecordBuilder recordBuilder = new PerformRecordBuilder(record);
        int type = performAnalysis.type();
        if (!PerformNull.isNull(type)) {
            recordBuilder.setType(type);
        }
        String category = performAnalysis.category();
        if (!PerformNull.isNull(category)) {
            recordBuilder.setCategory(category);
        }
        String subCategory = performAnalysis.subCategory();
        if (!PerformNull.isNull(subCategory)) {
            recordBuilder.setSubCategory(subCategory);
        }
        String event = performAnalysis.event();
        if (!PerformNull.isNull(event)) {
            recordBuilder.setEvent(event);
        }
        String subEvent = performAnalysis.subEvent();
        if (!PerformNull.isNull(subEvent)) {
            recordBuilder.setSubEvent(subEvent);
        }
        return recordBuilder;
    }

    /**
     * First searches the arguments in parameter order for a parameter annotated with PerformField
     * whose value is a PerformRecord; this step runs only when the parameter and argument counts
     * match. It then scans the fields of the target's class annotated with PerformField, including
     * inherited ones, and returns the first one holding a PerformRecord.
     */
    private static PerformRecord findRecord(Object obj, Method method, Object[] args) {
        try {
            if (method != null && args != null) {
                Parameter[] parameters = method.getParameters();
                if (parameters.length == args.length) {
                    for (int i = 0; i < parameters.length; i++) {
                        Parameter parameter = parameters[i];
                        PerformField annotation = parameter.getAnnotation(PerformField.class);
                        if (annotation != null) {
                            Object argument = args[i];
                            if (argument instanceof PerformRecord) {
                                return (PerformRecord) argument;
                            }
                        }
                    }
                }
            }
            if (obj != null) {
                Field[] fields = FieldUtils.getFieldsWithAnnotation(obj.getClass(), PerformField.class);
                for (Field field : fields) {
                    // Lets private annotated fields be read.
                    field.setAccessible(true);
                    Object o = field.get(obj);
                    if (o instanceof PerformRecord) {
                        return (PerformRecord) o;
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure is logged, and the search falls back to a fresh empty record,
            // so the timing is still recorded.
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return new PerformRecord();
    }
}
