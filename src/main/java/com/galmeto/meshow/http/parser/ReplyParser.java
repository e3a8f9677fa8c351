package com.galmeto.meshow.http.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base of the HTTP reply parsers. Every reply of the API is one JSON object: "TagCode" holds the
 * result code as a string ("00000000" is 0), the other keys hold the data, and an object's keys are
 * named like the fields (or setters) of the app's struct it becomes.
 */
public abstract class ReplyParser {

    /**
     * Reads the data of a reply whose TagCode is 0; getters keep their defaults otherwise.
     */
    abstract void read(JSONObject json) throws Exception;

    public void release() {
    }

    /**
     * Builds a struct from a JSON object: each key goes to the setter or public field of that name.
     */
    static <T> T bean(JSONObject j, Class<T> type) throws Exception {
        T bean = type.getDeclaredConstructor().newInstance();
        for (Iterator<String> keys = j.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            for (Method m : type.getMethods()) {
                Object value;
                if (m.getName().equals(setter) && m.getParameterTypes().length == 1
                        && (value = value(j, key, m.getParameterTypes()[0])) != null) {
                    m.invoke(bean, value);
                    break;
                }
            }
            for (Field f : type.getFields()) {
                Object value;
                if (f.getName().equals(key) && (value = value(j, key, f.getType())) != null) {
                    f.set(bean, value);
                }
            }
        }
        return bean;
    }

    static <T> ArrayList<T> beans(JSONObject j, String key, Class<T> type) throws Exception {
        ArrayList<T> list = new ArrayList<T>();
        JSONArray array = j.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(type == JSONObject.class || type == String.class ? (T) array.get(i) : bean(array.getJSONObject(i), type));
        }
        return list;
    }

    private static Object value(JSONObject j, String key, Class<?> t) throws JSONException {
        if (t == int.class || t == Integer.class) return j.getInt(key);
        if (t == long.class || t == Long.class) return j.getLong(key);
        if (t == boolean.class) return j.getBoolean(key);
        if (t == String.class) return j.getString(key);
        return null;
    }
}
