/*
 * Stand-in for Alipay's mobile RPC (mrpc) DefaultRpcClient, written for this app: a small working
 * remote-procedure client, not a billing path. getRpcProxy(interface, params) returns a
 * java.lang.reflect.Proxy; each call of an interface method is posted as JSON over
 * HttpURLConnection to the gateway URL in RpcParams (read at call time), and the answer becomes
 * the method's return value.
 *
 * Request:  POST <gwUrl>, Content-Type: application/json; charset=utf-8, header
 *           Operation-Type: <op>, body {"operationType":"<op>","requestData":[arg0, arg1, ...]}.
 *           <op> is the value() of an annotation named OperationType on the method if there is
 *           one, else "<InterfaceSimpleName>.<methodName>" (e.g. "StatusRpc.sendStatus").
 *           Arguments: strings, numbers, booleans, enums (name), maps, collections and arrays as
 *           JSON; byte[] as Base64 text; java.util.Date as epoch millis; any other object as a
 *           JSON object of its non-static, non-transient fields (also inherited ones).
 * Answer:   HTTP 2xx; the body is the return value: for a String return the body text as it came;
 *           for void it is ignored; otherwise the body is read as JSON and converted to the
 *           declared return type (objects are filled field by field through a no-argument
 *           constructor; missing keys leave fields as they are).
 * Errors:   no gateway URL, a connection failure or a non-2xx status throw RpcException
 *           (unchecked), with the operation, the URL or the status and the start of the body.
 */
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultRpcClient extends RpcClient {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 60000;
    private static final int MAX_DEPTH = 32;

    private final Context context;

    public DefaultRpcClient(Context context) {
        this.context = context;
    }

    @Override
    public <T> T getRpcProxy(final Class<T> service, final RpcParams params) {
        if (service == null || !service.isInterface()) {
            throw new IllegalArgumentException("RPC proxy needs an interface, got " + service);
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "RpcProxy(" + service.getName() + " @ "
                                    + (params == null ? null : params.getGwUrl()) + ")";
                    }
                }
                return call(params == null ? null : params.getGwUrl(), method, args);
            }
        };
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[] {service}, handler));
    }

    // ---- one call ------------------------------------------------------------------------

    private static Object call(String gwUrl, Method method, Object[] args) {
        String op = operationType(method);
        if (gwUrl == null || gwUrl.trim().length() == 0) {
            throw new RpcException(0, "RPC " + op + ": no gateway URL set");
        }
        String body;
        try {
            JSONArray data = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    data.put(toJson(arg, 0));
                }
            }
            JSONObject request = new JSONObject();
            request.put("operationType", op);
            request.put("requestData", data);
            body = request.toString();
        } catch (JSONException e) {
            throw new RpcException("RPC " + op + ": arguments cannot be written as JSON", e);
        }

        int status;
        String answer;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(gwUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Operation-Type", op);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            answer = in == null ? "" : readAll(in);
        } catch (IOException e) {
            throw new RpcException("RPC " + op + " to " + gwUrl + " failed: " + e, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (status < 200 || status >= 300) {
            String excerpt = answer.length() > 200 ? answer.substring(0, 200) + "..." : answer;
            throw new RpcException(status, "RPC " + op + " to " + gwUrl + " answered HTTP "
                    + status + (excerpt.length() > 0 ? ": " + excerpt : ""));
        }

        Class<?> returnType = method.getReturnType();
        if (returnType == void.class || returnType == Void.class) {
            return null;
        }
        if (returnType == String.class) {
            return answer;
        }
        try {
            return fromJson(parse(answer), method.getGenericReturnType(), 0);
        } catch (RuntimeException | JSONException e) {
            throw new RpcException("RPC " + op + ": answer cannot be read as "
                    + method.getGenericReturnType().getTypeName() + ": " + e, e);
        }
    }

    private static String operationType(Method method) {
        for (Annotation a : method.getAnnotations()) {
            if ("OperationType".equals(a.annotationType().getSimpleName())) {
                try {
                    Object v = a.annotationType().getMethod("value").invoke(a);
                    if (v instanceof String && ((String) v).length() > 0) {
                        return (String) v;
                    }
                } catch (ReflectiveOperationException ignored) {
                    // falls back to the interface and method name
                }
            }
        }
        return method.getDeclaringClass().getSimpleName() + "." + method.getName();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static Object parse(String text) throws JSONException {
        String t = text.trim();
        if (t.length() == 0) {
            return null;
        }
        if (t.startsWith("{")) {
            return new JSONObject(t);
        }
        if (t.startsWith("[")) {
            return new JSONArray(t);
        }
        try {
            return new JSONTokener(t).nextValue();
        } catch (JSONException e) {
            return t;
        }
    }

    // ---- Java -> JSON --------------------------------------------------------------------

    private static Object toJson(Object value, int depth) throws JSONException {
        if (depth > MAX_DEPTH) {
            throw new JSONException("nested too deeply (a cycle?)");
        }
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof byte[]) {
            return Base64.getEncoder().encodeToString((byte[]) value);
        }
        if (value instanceof Map) {
            JSONObject obj = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                obj.put(String.valueOf(e.getKey()), toJson(e.getValue(), depth + 1));
            }
            return obj;
        }
        if (value instanceof Iterable) {
            JSONArray arr = new JSONArray();
            for (Object item : (Iterable<?>) value) {
                arr.put(toJson(item, depth + 1));
            }
            return arr;
        }
        if (value.getClass().isArray()) {
            JSONArray arr = new JSONArray();
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                arr.put(toJson(Array.get(value, i), depth + 1));
            }
            return arr;
        }
        if (isPlatformClass(value.getClass())) {
            return String.valueOf(value);
        }
        JSONObject obj = new JSONObject();
        for (Field f : dataFields(value.getClass())) {
            try {
                obj.put(f.getName(), toJson(f.get(value), depth + 1));
            } catch (IllegalAccessException e) {
                throw new JSONException("field " + f + " cannot be read");
            }
        }
        return obj;
    }

    // ---- JSON -> Java --------------------------------------------------------------------

    private static Object fromJson(Object json, Type type, int depth) throws JSONException {
        if (depth > MAX_DEPTH) {
            throw new JSONException("nested too deeply");
        }
        Class<?> raw = rawClass(type);
        if (json == null || json == JSONObject.NULL) {
            return raw.isPrimitive() ? primitiveDefault(raw) : null;
        }
        if (raw == Object.class) {
            return plain(json);
        }
        if (raw == String.class) {
            return json instanceof String ? json : json.toString();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return json instanceof Boolean ? json : Boolean.valueOf(json.toString().trim());
        }
        if (raw.isPrimitive() || Number.class.isAssignableFrom(raw) || raw == Character.class) {
            return number(json, raw);
        }
        if (raw.isEnum()) {
            return enumValue(raw, json.toString());
        }
        if (raw == JSONObject.class) {
            return json instanceof JSONObject ? json : new JSONObject(json.toString());
        }
        if (raw == JSONArray.class) {
            return json instanceof JSONArray ? json : new JSONArray(json.toString());
        }
        if (raw == Date.class) {
            return new Date(((Number) number(json, long.class)).longValue());
        }
        if (raw == byte[].class && json instanceof String) {
            return Base64.getDecoder().decode((String) json);
        }
        if (raw.isArray()) {
            JSONArray arr = asArray(json);
            Type component = type instanceof GenericArrayType
                    ? ((GenericArrayType) type).getGenericComponentType() : raw.getComponentType();
            Object out = Array.newInstance(raw.getComponentType(), arr.length());
            for (int i = 0; i < arr.length(); i++) {
                Array.set(out, i, fromJson(arr.opt(i), component, depth + 1));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(raw)) {
            JSONArray arr = asArray(json);
            Type item = typeArgument(type, 0);
            Collection<Object> out = newCollection(raw);
            for (int i = 0; i < arr.length(); i++) {
                out.add(fromJson(arr.opt(i), item, depth + 1));
            }
            return out;
        }
        if (Map.class.isAssignableFrom(raw)) {
            JSONObject obj = asObject(json);
            Type valueType = typeArgument(type, 1);
            Map<String, Object> out = newMap(raw);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                out.put(key, fromJson(obj.opt(key), valueType, depth + 1));
            }
            return out;
        }
        JSONObject obj = asObject(json);
        Object target = newInstance(raw);
        for (Field f : dataFields(raw)) {
            if (Modifier.isFinal(f.getModifiers()) || !obj.has(f.getName())) {
                continue;
            }
            try {
                f.set(target, fromJson(obj.opt(f.getName()), f.getGenericType(), depth + 1));
            } catch (IllegalAccessException e) {
                throw new JSONException("field " + f + " cannot be set");
            }
        }
        return target;
    }

    private static Object plain(Object json) {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject obj = (JSONObject) json;
            Map<String, Object> out = new LinkedHashMap<>();
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String key = it.next();
                out.put(key, plain(obj.opt(key)));
            }
            return out;
        }
        if (json instanceof JSONArray) {
            JSONArray arr = (JSONArray) json;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                out.add(plain(arr.opt(i)));
            }
            return out;
        }
        return json;
    }

    private static Object number(Object json, Class<?> raw) throws JSONException {
        if (raw == char.class || raw == Character.class) {
            String s = json.toString();
            if (s.length() == 0) {
                throw new JSONException("empty text for a char");
            }
            return s.charAt(0);
        }
        Number n;
        if (json instanceof Number) {
            n = (Number) json;
        } else {
            try {
                n = Double.valueOf(json.toString().trim());
            } catch (NumberFormatException e) {
                throw new JSONException("not a number: " + json);
            }
        }
        if (raw == int.class || raw == Integer.class) {
            return n.intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return json instanceof String && !((String) json).contains(".")
                    ? Long.valueOf(((String) json).trim()) : (Object) n.longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return n.doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return n.floatValue();
        }
        if (raw == short.class || raw == Short.class) {
            return n.shortValue();
        }
        if (raw == byte.class || raw == Byte.class) {
            return n.byteValue();
        }
        return n;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> raw, String name) {
        return Enum.valueOf((Class) raw, name.trim());
    }

    private static Object primitiveDefault(Class<?> raw) {
        if (raw == boolean.class) {
            return false;
        }
        if (raw == char.class) {
            return '\0';
        }
        if (raw == long.class) {
            return 0L;
        }
        if (raw == double.class) {
            return 0d;
        }
        if (raw == float.class) {
            return 0f;
        }
        if (raw == short.class) {
            return (short) 0;
        }
        if (raw == byte.class) {
            return (byte) 0;
        }
        return 0;
    }

    private static JSONArray asArray(Object json) throws JSONException {
        return json instanceof JSONArray ? (JSONArray) json : new JSONArray(json.toString());
    }

    private static JSONObject asObject(Object json) throws JSONException {
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject(json.toString());
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return Array.newInstance(component, 0).getClass();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> raw) throws JSONException {
        if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
            return (Collection<Object>) newInstance(raw);
        }
        return Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> newMap(Class<?> raw) throws JSONException {
        if (!raw.isInterface() && !Modifier.isAbstract(raw.getModifiers())) {
            return (Map<String, Object>) newInstance(raw);
        }
        return new LinkedHashMap<>();
    }

    private static Object newInstance(Class<?> raw) throws JSONException {
        try {
            Constructor<?> c = raw.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new JSONException(raw.getName() + " has no usable no-argument constructor");
        }
    }

    private static boolean isPlatformClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.")
                || n.startsWith("dalvik.");
    }

    /** Non-static, non-transient, non-synthetic fields of c and its superclasses. */
    private static List<Field> dataFields(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class && !isPlatformClass(k); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
