// Stands in for the Firebase Realtime Database's DataSnapshot: a key and a value of the JSON tree.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class DataSnapshot {
    private final String key;
    private final JSONObject value;

    DataSnapshot(String key, JSONObject value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null) {
            for (Iterator<String> keys = value.keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                // A child that is not a JSON object gets a null value, unlike Firebase, whose
                // snapshots hold any value.
                children.add(new DataSnapshot(childKey, value.optJSONObject(childKey)));
            }
        }
        return children;
    }

    // Fills the public fields of a new type object from the values of the same names.
    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Only public fields are filled, where Firebase also uses setters.
            for (Field field : type.getFields()) {
                String name = field.getName();
                if (Modifier.isStatic(field.getModifiers()) || !value.has(name)) {
                    continue;
                }
                if (field.getType() == int.class) {
                    field.setInt(object, value.getInt(name));
                } else if (field.getType() == boolean.class) {
                    field.setBoolean(object, value.getBoolean(name));
                } else {
                    field.set(object, value.get(name));
                }
            }
            return object;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
