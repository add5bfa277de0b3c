// A small replacement for the xUtils library's view injector (what x.view() returns), written for this app.
package org.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

/**
 * Annotation-driven view binding: sets or inflates the {@link ContentView} layout, assigns
 * {@link ViewInject} fields and installs {@link Event} methods as listeners. Fields and methods
 * are looked up on the handler's class and its superclasses, stopping at framework classes
 * (java.*, javax.*, android.*, androidx.*).
 */
public final class ViewInjector {

    /**
     * Unlike this stub, xUtils declares ViewInjector as an interface and implements it in a
     * separate class. This stub is one final class, used through INSTANCE, and it has no
     * inject(View) overload.
     */
    static final ViewInjector INSTANCE = new ViewInjector();

    private ViewInjector() {
    }

    /** Sets the activity's content view from its {@link ContentView}, then injects its views and events. */
    public void inject(Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectObject(activity, new ActivityFinder(activity));
    }

    /** Injects the views and events of a holder object from the views under root. */
    public void inject(Object handler, View root) {
        injectObject(handler, new ViewFinder(root));
    }

    /**
     * Inflates the fragment's {@link ContentView} layout into container (without attaching it),
     * injects the fragment's views and events from it and returns it; returns null when the
     * fragment's class has no {@link ContentView}.
     */
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView contentView = findContentView(fragment.getClass());
        if (contentView == null) {
            return null;
        }
        View root = inflater.inflate(contentView.value(), container, false);
        injectObject(fragment, new ViewFinder(root));
        return root;
    }

    private static ContentView findContentView(Class<?> cls) {
        for (Class<?> c = cls; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            ContentView cv = c.getAnnotation(ContentView.class);
            if (cv != null) {
                return cv;
            }
        }
        return null;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private void injectObject(Object handler, Finder finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            injectFields(handler, c, finder);
            injectEvents(handler, c, finder);
        }
    }

    private static void injectFields(Object handler, Class<?> cls, Finder finder) {
        for (Field field : cls.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            View view = finder.findViewById(inject.value());
            if (view == null) {
                LogUtil.w("view not found for @ViewInject field " + cls.getName() + "." + field.getName());
                continue;
            }
            if (!field.getType().isInstance(view)) {
                LogUtil.e("@ViewInject field " + cls.getName() + "." + field.getName() + " has type "
                        + field.getType().getName() + " but the view is a " + view.getClass().getName());
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot set " + field, e);
            }
        }
    }

    private static void injectEvents(Object handler, Class<?> cls, Finder finder) {
        for (Method method : cls.getDeclaredMethods()) {
            Event event = method.getAnnotation(Event.class);
            if (event == null || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?> listenerType = event.type();
            if (!listenerType.isInterface()) {
                throw new IllegalStateException("@Event type must be a listener interface: " + listenerType.getName());
            }
            method.setAccessible(true);
            for (int id : event.value()) {
                View view = finder.findViewById(id);
                if (view == null) {
                    LogUtil.w("view not found for @Event method " + cls.getName() + "." + method.getName());
                    continue;
                }
                Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(),
                        new Class<?>[]{listenerType}, new EventHandler(handler, method));
                Method setter = findListenerSetter(view.getClass(), listenerType);
                if (setter == null) {
                    LogUtil.e("no set" + listenerType.getSimpleName() + " method on " + view.getClass().getName()
                            + " for @Event method " + cls.getName() + "." + method.getName());
                    continue;
                }
                try {
                    setter.invoke(view, listener);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot call " + setter, e);
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                }
            }
        }
    }

    /** "set" + simple interface name (setOnClickListener), else "add" + it (addTextChangedListener style). */
    private static Method findListenerSetter(Class<?> viewClass, Class<?> listenerType) {
        String simple = listenerType.getSimpleName();
        for (String name : new String[]{"set" + simple, "add" + simple}) {
            for (Method m : viewClass.getMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == 1
                        && m.getParameterTypes()[0].isAssignableFrom(listenerType)) {
                    return m;
                }
            }
        }
        return null;
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new RuntimeException(t);
    }

    /** Calls the annotated method when a listener method whose arguments fit it is invoked. */
    private static final class EventHandler implements InvocationHandler {
        private final Object target;
        private final Method method;

        EventHandler(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public Object invoke(Object proxy, Method called, Object[] args) throws Throwable {
            if (called.getDeclaringClass() == Object.class) {
                switch (called.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "toString":
                        return "EventListener[" + method + "]";
                    default:
                        return null;
                }
            }
            if (called.isDefault()) {
                // Default methods (such as onLongClickUseDefaultHapticFeedback) keep their own behaviour.
                return invokeDefault(proxy, called, args);
            }
            // Each listener call reaches the handler method here with no quick-repeat filter.
            // xUtils, unlike this stub, drops an onClick or onItemClick that arrives within 300 ms
            // of the previous one.
            Object result = null;
            Object[] callArgs = argumentsFor(args == null ? new Object[0] : args);
            if (callArgs != null) {
                try {
                    result = method.invoke(target, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return returnValue(called.getReturnType(), result);
        }

        private static Object invokeDefault(Object proxy, Method called, Object[] args) throws Throwable {
            try {
                Method invokeDefault = InvocationHandler.class.getMethod("invokeDefault", Object.class,
                        Method.class, Object[].class);
                return invokeDefault.invoke(null, proxy, called, args);
            } catch (NoSuchMethodException | IllegalAccessException e) {
                // Runtime without InvocationHandler.invokeDefault: answer with a neutral value.
                return returnValue(called.getReturnType(), null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        /** The arguments for the handler method, or null when it does not accept this call. */
        private Object[] argumentsFor(Object[] args) {
            Class<?>[] params = method.getParameterTypes();
            if (params.length == 0) {
                return new Object[0];
            }
            if (params.length != args.length) {
                return null;
            }
            for (int i = 0; i < params.length; i++) {
                if (args[i] != null && !wrap(params[i]).isInstance(args[i])) {
                    return null;
                }
            }
            return args;
        }

        private static Object returnValue(Class<?> type, Object result) {
            if (type == void.class) {
                return null;
            }
            if (result != null && wrap(type).isInstance(result)) {
                return result;
            }
            if (type == boolean.class) {
                // A void handler consumes the event (onLongClick and the like return true).
                return Boolean.TRUE;
            }
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == double.class) return 0d;
            if (type == short.class) return (short) 0;
            if (type == byte.class) return (byte) 0;
            if (type == char.class) return (char) 0;
            return null;
        }

        private static Class<?> wrap(Class<?> c) {
            if (!c.isPrimitive()) return c;
            if (c == int.class) return Integer.class;
            if (c == long.class) return Long.class;
            if (c == boolean.class) return Boolean.class;
            if (c == float.class) return Float.class;
            if (c == double.class) return Double.class;
            if (c == short.class) return Short.class;
            if (c == byte.class) return Byte.class;
            if (c == char.class) return Character.class;
            return Void.class;
        }
    }

    private interface Finder {
        View findViewById(int id);
    }

    private static final class ActivityFinder implements Finder {
        private final Activity activity;

        ActivityFinder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View findViewById(int id) {
            return activity.findViewById(id);
        }
    }

    private static final class ViewFinder implements Finder {
        private final View root;

        ViewFinder(View root) {
            this.root = root;
        }

        @Override
        public View findViewById(int id) {
            return root.findViewById(id);
        }
    }
}
