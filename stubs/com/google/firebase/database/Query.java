// Stands in for the Firebase Realtime Database's Query: a node of the in-memory tree, optionally
// narrowed to the children whose orderBy child equals a value.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object equal;

    Query(FirebaseDatabase database, String path, String orderBy, Object equal) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, equal);
    }

    /**
     * Takes only a String, where Firebase also has equalTo for numbers and booleans.
     */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    // The node at path; missing nodes are made when create is set, else null is returned.
    JSONObject node(boolean create) throws JSONException {
        JSONObject node = database.root;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            JSONObject next = node.optJSONObject(key);
            if (next == null) {
                if (!create) {
                    return null;
                }
                next = new JSONObject();
                node.put(key, next);
            }
            node = next;
        }
        return node;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JSONObject value;
        try {
            synchronized (database.root) {
                value = node(false);
                // orderByChild alone neither sorts nor filters here, while Firebase orders the
                // children by that value.
                if (value != null && orderBy != null && equal != null) {
                    JSONObject matches = new JSONObject();
                    for (Iterator<String> keys = value.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        JSONObject child = value.optJSONObject(key);
                        if (child != null && equal.equals(child.opt(orderBy))) {
                            matches.put(key, child);
                        }
                    }
                    value = matches;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // At the root the key is an empty string, where Firebase gives null.
        DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
