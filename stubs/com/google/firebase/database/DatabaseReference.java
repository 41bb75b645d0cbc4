// Stands in for the Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        try {
            synchronized (database.root) {
                JSONObject node = node(true);
                for (Map.Entry<String, Object> entry : values.entrySet()) {
                    // A key holding a slash becomes one flat key here, where Firebase writes it as
                    // a deeper path.
                    node.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Task<>(null);
    }
}
