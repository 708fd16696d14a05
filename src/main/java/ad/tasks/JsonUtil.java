/*
 * Converts lists of objects to JSON text, and JSON arrays back to typed lists, using reflection
 * over public fields. On the way out, toJson passes each value through toArray and toValue, which
 * call each other for nested values. Null becomes JSON null, and strings, numbers and booleans
 * pass through unchanged. Collections and String arrays become arrays, and any other object
 * becomes an object of its public instance fields. On the way in, parseList builds one record per
 * entry with toRecord, which calls parseList again for String[] and List fields, and wraps
 * reflection errors in JSONException.
 */
package ad.tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Turns lists of plain records (public fields of type String, int, boolean, String[],
 * List of records, or another record) into JSON and back.
 */
public class JsonUtil {

    public static String toJson(List list) throws JSONException {
        return toArray(list).toString();
    }

    public static List parseList(JSONArray array, Class type) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // Each entry is read as a string when type is String, and otherwise as a JSON object
            // made into a new record of type; an entry of the wrong kind makes the getter throw
            // JSONException.
            list.add(type == String.class ? array.getString(i) : toRecord(array.getJSONObject(i), type));
        }
        return list;
    }

    private static JSONArray toArray(Collection<?> items) throws JSONException {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(toValue(item));
        }
        return array;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        // Field.get boxes primitive fields, so an int field arrives here as an Integer and is
        // written as a JSON number.
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Collection) {
            return toArray((Collection<?>) value);
        }
        // An array has no public fields, so without this branch a String array would fall through
        // to the field walk and come out as an empty object.
        if (value instanceof String[]) {
            return toArray(Arrays.asList((String[]) value));
        }
        JSONObject object = new JSONObject();
        try {
            for (Field field : value.getClass().getFields()) {
                // Static fields are skipped so constants are not written; inherited public fields
                // are included because getFields returns them.
                if (!Modifier.isStatic(field.getModifiers())) {
                    object.put(field.getName(), toValue(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            // The reflection error is rethrown as JSONException, so callers handle a single
            // exception type.
            throw new JSONException(e.toString());
        }
        return object;
    }

    private static Object toRecord(JSONObject json, Class<?> type) throws JSONException {
        try {
            // type needs an accessible no-argument constructor; otherwise newInstance throws and
            // the error surfaces as JSONException.
            Object record = type.newInstance();
            for (Field field : type.getFields()) {
                String name = field.getName();
                // A key that is missing or null in the JSON leaves the field at whatever value the
                // constructor gave it.
                if (Modifier.isStatic(field.getModifiers()) || json.isNull(name)) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(record, json.getString(name));
                } else if (fieldType == int.class) {
                    field.setInt(record, json.getInt(name));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(record, json.getBoolean(name));
                } else if (fieldType == String[].class) {
                    field.set(record, parseList(json.getJSONArray(name), String.class).toArray(new String[0]));
                } else if (fieldType == List.class) {
                    // The element class is taken from the field's declared type argument, so the
                    // field must be declared as, say, List<Item> rather than as a raw List.
                    Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    field.set(record, parseList(json.getJSONArray(name), element));
                } else {
                    // Any other field type is read as a nested record and built by a recursive
                    // call.
                    field.set(record, toRecord(json.getJSONObject(name), fieldType));
                }
            }
            return record;
        } catch (ReflectiveOperationException e) {
            throw new JSONException(e.toString());
        }
    }
}
