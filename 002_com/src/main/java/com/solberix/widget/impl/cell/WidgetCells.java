package com.solberix.widget.impl.cell;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Makes a widget cell out of the engine cells it stands on. A widget cell interface extends the
 * engine cell interfaces and adds, as default methods, the calls that take a FineAuthorityUser;
 * the cell made here runs those default methods itself and hands every engine cell method to the
 * first given cell that implements the interface declaring it.
 */
public class WidgetCells {

    private WidgetCells() {
    }

    public static <T> T adapt(Class<T> widgetType, Object... cells) {
        // Cloned so later changes to the caller's array do not change which cells answer.
        Object[] targets = cells.clone();
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return handleObjectMethod(proxy, method, args, widgetType, targets);
            }
            if (method.isDefault()) {
                // Default methods run on the proxy itself, so their calls to engine methods come
                // back through this handler.
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            // The first cell, in the given order, that implements the method's interface answers;
            // a method none implements fails only when called.
            for (Object target : targets) {
                if (method.getDeclaringClass().isInstance(target)) {
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the cell's own exception instead of the reflection wrapper.
                        throw e.getCause();
                    }
                }
            }
            throw new UnsupportedOperationException(widgetType.getSimpleName() + " has no cell for " + method.getName());
        };
        return widgetType.cast(Proxy.newProxyInstance(widgetType.getClassLoader(), new Class<?>[]{widgetType}, handler));
    }

    private static Object handleObjectMethod(Object proxy, Method method, Object[] args, Class<?> widgetType, Object[] targets) {
        switch (method.getName()) {
            case "equals":
                // Identity, so two proxies over the same cells are still different.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return widgetType.getSimpleName() + Arrays.toString(targets);
        }
    }
}
