/*
 * Turns JSON text into objects of a requested class and objects back into JSON text by walking
 * them reflectively. fromJson and toJson are the entry points, and they wrap every checked failure
 * in IllegalArgumentException. fromValue recurses by target type: scalars, then lists, then
 * arrays, then nested objects, whose matching keys are converted and stored field by field.
 * toValue recurses the other way, turning arrays and collections into JSONArray and other objects
 * into JSONObject. The instance being filled is handed down as outer to AppUtils.createInstanceOf
 * for nested objects; at the top level the JSONObject itself goes in its place.
 */
package com.fg.vpn;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps JSON to the app's plain data classes and back by reflection: each instance field is a key
 * of the same name, read and written through its bean accessor when one exists.
 */
public final class JsonListParser {

    /** Malformed JSON, or JSON that does not fit the class, throws IllegalArgumentException. */
    public static <T> T fromJson(String json, Class<T> cls) {
        // A null text gives null rather than an exception.
        if (json == null) {
            return null;
        }
        try {
            // nextValue yields an object, array, string, number, boolean or JSONObject.NULL, which
            // the result of fromValue must then fit as cls.
            return cls.cast(fromValue(new org.json.JSONTokener(json).nextValue(), cls, null, null));
        } catch (JSONException | ClassNotFoundException | ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String toJson(Object obj) {
        try {
            Object value = toValue(obj);
            // Null input gives null output; any other value is rendered through its toString,
            // which is compact JSON for objects and arrays.
            return value == null ? null : value.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Reads each element of the array as an instance of the named class. */
    public static List parseList(Class<?> listClass, String elementClass, JSONArray array, Object outer) {
        try {
            // An unknown class name is a ClassNotFoundException, rethrown as
            // IllegalArgumentException.
            return readList(Class.forName(elementClass), array, outer);
        } catch (JSONException | ClassNotFoundException | ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static List<Object> readList(Class<?> type, JSONArray array, Object outer)
            throws JSONException, ClassNotFoundException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements get no generic type, so a list nested inside a list holds raw org.json
            // values.
            list.add(fromValue(array.get(i), type, null, outer));
        }
        return list;
    }

    public static Object fromValue(Object json, Class<?> type, Type generic, Object outer)
            throws JSONException, ClassNotFoundException {
        // Both Java null and JSON null become null; a primitive field then fails to take it, and
        // the failure is reported as a JSONException naming that field.
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any JSON value read as String gives its text: the number 42 becomes "42".
            return json.toString();
        }
        if (type == UUID.class) {
            return UUID.fromString(json.toString());
        }
        if (type == int.class || type == Integer.class) {
            // number() also accepts numeric strings; the result is then narrowed, so "3.9" as int
            // gives 3 and 300 as byte gives 44.
            return ((Number) number(json)).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) number(json)).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) number(json)).doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return ((Number) number(json)).floatValue();
        }
        if (type == short.class || type == Short.class) {
            return ((Number) number(json)).shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return ((Number) number(json)).byteValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // A non-boolean value is true only when its text is "true", ignoring case, so the
            // number 1 gives false.
            return json instanceof Boolean ? json : Boolean.parseBoolean(json.toString());
        }
        if (List.class.isAssignableFrom(type) || type == Collection.class) {
            Class<?> element = Object.class;
            // The element class comes from the field's declared type argument when it is a plain
            // class; a wildcard, a type variable or no generic type leaves Object.
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    element = (Class<?>) arg;
                }
            }
            return readList(element, (JSONArray) json, outer);
        }
        if (type.isArray()) {
            JSONArray array = (JSONArray) json;
            // The component type comes from the array class, so each element converts like a field
            // of that type.
            Object result = java.lang.reflect.Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                java.lang.reflect.Array.set(result, i, fromValue(array.get(i), type.getComponentType(), null, outer));
            }
            return result;
        }
        if (type == Object.class) {
            // An Object target keeps the org.json value unchanged.
            return json;
        }
        // Any other type must arrive as a JSONObject, or the cast throws ClassCastException.
        JSONObject object = (JSONObject) json;
        Object instance = AppUtils.createInstanceOf(type, outer == null ? object : outer);
        if (instance == null) {
            return null;
        }
        Field[] fields = AppUtils.getAllFields(type);
        for (Field field : fields == null ? new Field[0] : fields) {
            // Keys with no field are ignored, and fields with no key keep whatever the new
            // instance holds.
            if (skipped(field) || !object.has(field.getName())) {
                continue;
            }
            // The new instance becomes outer for its own nested objects; this conversion runs
            // outside the try, so its errors are not wrapped with the field name.
            Object value = fromValue(object.get(field.getName()), field.getType(), field.getGenericType(), instance);
            try {
                Method setter = AppUtils.findAccessor(type, field, false);
                if (setter != null) {
                    setter.invoke(instance, value);
                } else {
                    // setAccessible lets private fields be written when no accessor is found.
                    field.setAccessible(true);
                    field.set(instance, value);
                }
            } catch (Exception e) {
                // Reflection failures name the field; fromJson later wraps this in
                // IllegalArgumentException.
                throw new JSONException("field " + field.getName() + ": " + e);
            }
        }
        return instance;
    }

    public static Object toValue(Object obj) throws JSONException {
        if (obj == null) {
            return null;
        }
        Class<?> type = obj.getClass();
        if (AppUtils.isPrimitiveWrapper(type)) {
            return obj;
        }
        if (obj instanceof UUID) {
            return obj.toString();
        }
        if (type.isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < java.lang.reflect.Array.getLength(obj); i++) {
                Object item = java.lang.reflect.Array.get(obj, i);
                // Null elements become JSONObject.NULL so later items keep their positions;
                // primitive array elements arrive boxed from Array.get.
                array.put(item == null ? JSONObject.NULL : toValue(item));
            }
            return array;
        }
        if (obj instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) obj) {
                array.put(item == null ? JSONObject.NULL : toValue(item));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        Field[] fields = AppUtils.getAllFields(type);
        for (Field field : fields == null ? new Field[0] : fields) {
            if (skipped(field)) {
                continue;
            }
            try {
                Method getter = AppUtils.findAccessor(type, field, true);
                Object value;
                if (getter != null) {
                    value = getter.invoke(obj);
                } else {
                    field.setAccessible(true);
                    value = field.get(obj);
                }
                // Null fields are left out; on reading back, the missing key leaves the field as
                // constructed.
                if (value != null) {
                    object.put(field.getName(), toValue(value));
                }
            } catch (JSONException e) {
                // A nested JSONException passes through unchanged, so the innermost field's
                // message is not wrapped again.
                throw e;
            } catch (Exception e) {
                throw new JSONException("field " + field.getName() + ": " + e);
            }
        }
        return object;
    }

    public static boolean skipped(Field field) {
        int modifiers = field.getModifiers();
        // Skipped in both directions; synthetic fields include an inner class's reference to its
        // enclosing instance.
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic();
    }

    public static Object number(Object json) {
        // A string such as "12" becomes 12.0 for the caller to narrow; text that is not a number
        // throws NumberFormatException.
        return json instanceof Number ? json : Double.valueOf(json.toString());
    }
}
