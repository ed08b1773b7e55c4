// Stand-in for Cloud Firestore (not served): turns objects into stored fields and back; see README.md.
package com.google.firebase.firestore;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stored values are null, String, Boolean, Long (all whole numbers), Double (float and double),
 * List and Map with String keys; any other object is a bean and is stored as a map of its properties.
 * <p>
 * A bean's properties are its public non-static getters ({@code getX()}, or {@code isX()} returning a
 * boolean), its public setters ({@code setX(value)}) and its public non-static, non-transient fields.
 * The name is the part after the prefix with its leading capitals lowered, so Kotlin's
 * {@code isArchived} (getter {@code isArchived()}, setter {@code setArchived}) is stored as
 * {@code archived}. {@code @PropertyName} on the getter, the setter, a public field or the backing
 * field (where Kotlin puts it: named {@code x} or {@code isX}) gives the stored name instead.
 * Reading a bean needs a no-argument constructor; fields with no setter or public field are skipped,
 * with a warning in the log unless the class is marked {@code @IgnoreExtraProperties}.
 */
final class BeanMapper {
    private static final String TAG = "Firestore";
    private static final int MAX_DEPTH = 500;
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private BeanMapper() {
    }

    /** The fields that a set stores for data, a bean or a map. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object data) {
        Object stored = toStored(data);
        if (!(stored instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a bean, but it was "
                    + (data == null ? "null" : "of type " + data.getClass().getName()));
        }
        return (Map<String, Object>) stored;
    }

    /** A value in stored form; lists and maps are always new copies. */
    static Object toStored(Object value) {
        return toStored(value, 0);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> fields) {
        return (Map<String, Object>) toStored(fields, 0);
    }

    /** A new object of the class, filled from stored fields. */
    static <T> T toObject(Map<String, Object> fields, Class<T> valueType) {
        return valueType.cast(fromStored(fields, valueType, 0));
    }

    private static Object toStored(Object value, int depth) {
        checkDepth(depth);
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(toStored(element, depth + 1));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Could not serialize object. Maps with non-string keys are not supported");
                }
                map.put((String) entry.getKey(), toStored(entry.getValue(), depth + 1));
            }
            return map;
        }
        Class<?> type = value.getClass();
        // Enums are refused here, while Firestore's own mapper stores an enum as its name and
        // reads it back from that string.
        if (type.isArray() || type.isEnum() || value instanceof Number || value instanceof Character
                || value instanceof Iterable) {
            throw new IllegalArgumentException("Could not serialize object. Values of type " + type.getName() + " are not supported");
        }
        // Every other class takes the bean path, including types Firestore stores natively such as
        // java.util.Date, which here becomes a map of its getters.
        Bean bean = bean(type);
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Method> getter : bean.getters.entrySet()) {
            Object property;
            try {
                property = getter.getValue().invoke(value);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Could not serialize object. Getter " + getter.getValue().getName()
                        + " of " + type.getName() + " threw", e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            map.put(getter.getKey(), toStored(property, depth + 1));
        }
        for (Map.Entry<String, Field> field : bean.fields.entrySet()) {
            if (!map.containsKey(field.getKey())) {
                try {
                    map.put(field.getKey(), toStored(field.getValue().get(value), depth + 1));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return map;
    }

    private static Object fromStored(Object stored, Type type, int depth) {
        checkDepth(depth);
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return toStored(stored, depth);
        }
        if (stored == null) {
            if (raw.isPrimitive()) {
                throw mismatch(null, raw);
            }
            return null;
        }
        if (raw == String.class) {
            return expect(stored, String.class, raw);
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return expect(stored, Boolean.class, raw);
        }
        if (raw == int.class || raw == Integer.class) {
            // The narrowing calls (intValue, longValue and so on) wrap or truncate out-of-range
            // numbers silently. Firestore's mapper throws when a stored number falls outside the
            // int or long range.
            return expect(stored, Number.class, raw).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return expect(stored, Number.class, raw).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return expect(stored, Number.class, raw).doubleValue();
        }
        if (raw == float.class || raw == Float.class) {
            return expect(stored, Number.class, raw).floatValue();
        }
        if (raw == short.class || raw == Short.class) {
            return expect(stored, Number.class, raw).shortValue();
        }
        if (raw == byte.class || raw == Byte.class) {
            return expect(stored, Number.class, raw).byteValue();
        }
        if (raw.isAssignableFrom(ArrayList.class)) {
            Type elementType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            for (Object element : expect(stored, List.class, raw)) {
                list.add(fromStored(element, elementType, depth + 1));
            }
            return list;
        }
        if (raw.isAssignableFrom(LinkedHashMap.class)) {
            Type valueType = typeArgument(type, 1);
            Map<?, ?> source = expect(stored, Map.class, raw);
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : source.entrySet()) {
                map.put((String) entry.getKey(), fromStored(entry.getValue(), valueType, depth + 1));
            }
            return map;
        }
        return toBean(expect(stored, Map.class, raw), raw, depth);
    }

    private static Object toBean(Map<?, ?> fields, Class<?> type, int depth) {
        Bean bean = bean(type);
        if (bean.constructor == null) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                    + " does not define a no-argument constructor.");
        }
        Object object;
        try {
            object = bean.constructor.newInstance();
            for (Map.Entry<?, ?> entry : fields.entrySet()) {
                String name = (String) entry.getKey();
                Method setter = bean.setters.get(name);
                Field field = bean.fields.get(name);
                if (setter != null) {
                    setter.invoke(object, fromStored(entry.getValue(), setter.getGenericParameterTypes()[0], depth + 1));
                } else if (field != null) {
                    field.set(object, fromStored(entry.getValue(), field.getGenericType(), depth + 1));
                } else if (!bean.ignoreExtraProperties) {
                    Log.w(TAG, "No setter/field for " + name + " found on class " + type.getName());
                }
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
        return object;
    }

    private static <V> V expect(Object stored, Class<V> kind, Class<?> target) {
        if (!kind.isInstance(stored)) {
            throw mismatch(stored, target);
        }
        return kind.cast(stored);
    }

    private static RuntimeException mismatch(Object stored, Class<?> target) {
        return new RuntimeException("Could not deserialize object. Failed to convert a value of type "
                + (stored == null ? "null" : stored.getClass().getName()) + " to " + target.getName());
    }

    private static void checkDepth(int depth) {
        if (depth > MAX_DEPTH) {
            throw new IllegalArgumentException("Exceeded maximum depth of " + MAX_DEPTH
                    + ", which likely indicates there's an object cycle");
        }
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
            if (index < arguments.length) {
                return arguments[index];
            }
        }
        return Object.class;
    }

    // ---- what a class offers ----

    private static final class Bean {
        final Map<String, Method> getters = new LinkedHashMap<>();
        final Map<String, Method> setters = new HashMap<>();
        final Map<String, Field> fields = new LinkedHashMap<>();
        final boolean ignoreExtraProperties;
        final Constructor<?> constructor;

        Bean(boolean ignoreExtraProperties, Constructor<?> constructor) {
            this.ignoreExtraProperties = ignoreExtraProperties;
            this.constructor = constructor;
        }
    }

    private static Bean bean(Class<?> type) {
        return BEANS.computeIfAbsent(type, BeanMapper::inspect);
    }

    private static Bean inspect(Class<?> type) {
        Constructor<?> constructor = null;
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // can be written, not read
        }
        Bean bean = new Bean(type.isAnnotationPresent(IgnoreExtraProperties.class), constructor);
        // No @Exclude check is made, so every public getter, setter and field becomes a property.
        // Firestore's mapper skips members marked @Exclude.
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.isBridge() || method.isSynthetic()
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            Class<?> returns = method.getReturnType();
            if (method.getParameterCount() == 0 && returns != void.class) {
                String rest = afterPrefix(name, "get");
                if (rest == null && (returns == boolean.class || returns == Boolean.class)) {
                    rest = afterPrefix(name, "is");
                }
                if (rest != null) {
                    method.setAccessible(true);
                    // A second getter that maps to the same name silently replaces the first.
                    // Firestore's mapper throws on conflicting getters instead.
                    bean.getters.put(propertyName(type, method, rest), method);
                }
            } else if (method.getParameterCount() == 1) {
                String rest = afterPrefix(name, "set");
                if (rest != null) {
                    method.setAccessible(true);
                    bean.setters.putIfAbsent(propertyName(type, method, rest), method);
                }
            }
        }
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                PropertyName annotation = field.getAnnotation(PropertyName.class);
                field.setAccessible(true);
                bean.fields.put(annotation != null ? annotation.value() : field.getName(), field);
            }
        }
        return bean;
    }

    /** The rest of an accessor's name after the prefix, or null when it is no accessor of that kind. */
    private static String afterPrefix(String name, String prefix) {
        if (name.length() > prefix.length() && name.startsWith(prefix)
                && !Character.isLowerCase(name.charAt(prefix.length()))) {
            return name.substring(prefix.length());
        }
        return null;
    }

    private static String propertyName(Class<?> type, Method accessor, String rest) {
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        String name = new String(chars);
        PropertyName annotation = accessor.getAnnotation(PropertyName.class);
        if (annotation == null) {
            Field field = declaredField(type, name);
            if (field == null) {
                field = declaredField(type, "is" + rest);
            }
            if (field != null) {
                annotation = field.getAnnotation(PropertyName.class);
            }
        }
        return annotation != null ? annotation.value() : name;
    }

    private static Field declaredField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
