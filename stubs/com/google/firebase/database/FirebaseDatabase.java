/*
 * Stand-in for the Firebase Realtime Database SDK, which no registry here serves: it keeps what is
 * written in memory, by path, for this process only. Only the members the app calls.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** Every value written, by its full path ("Biodata/-key"). */
    final Map<String, Object> values = new ConcurrentHashMap<>();

    /** Not in the real SDK: while set, each write fails with it, as a denied write does. */
    Exception writeError;

    public void setWriteError(Exception error) {
        writeError = error;
    }

    /**
     * Unlike the SDK, this needs no initialized FirebaseApp.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
