/*
 * Stand-in for the Firebase Realtime Database SDK's reference to one path (see FirebaseDatabase).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A child with a new unique key. */
    public DatabaseReference push() {
        // Unlike the real SDK's time-ordered push keys, these random keys do not sort by creation.
        return child("-" + UUID.randomUUID());
    }

    /** Stores the value at this path; the returned task has already succeeded (or failed). */
    public Task<Void> setValue(Object value) {
        if (database.writeError != null) {
            return Tasks.forException(database.writeError);
        }
        database.values.put(path, value);
        return Tasks.forResult(null);
    }

    /** Not in the real SDK: the values written right under this path, by child key. */
    public Map<String, Object> getChildValues() {
        Map<String, Object> children = new LinkedHashMap<>();
        database.values.forEach((key, value) -> {
            if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                children.put(key.substring(path.length() + 1), value);
            }
        });
        return children;
    }
}
