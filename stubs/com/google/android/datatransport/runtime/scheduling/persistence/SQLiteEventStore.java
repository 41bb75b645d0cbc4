// Stands in for the data transport's SQLite event store: an in-memory database of queued events,
// transport contexts and dropped-event counts.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.time.Clock;

public final class SQLiteEventStore implements EventStore, ClientHealthMetricsStore {
    public static final EventStoreConfig DEFAULT_CONFIG = new EventStoreConfig(7L * 24 * 60 * 60 * 1000); // default: keep events a week
    public final Clock wallClock;
    public final EventStoreConfig config;
    /**
     * Memory-only, so queued events do not outlive the process, unlike the library's on-disk
     * store.
     */
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    public SQLiteEventStore(Clock clock, EventStoreConfig config) {
        wallClock = clock;
        this.config = config;
        // Each table has only the columns this program reads; the library's schema has more.
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, timestamp_ms INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL)");
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public SQLiteDatabase a() {
        return database;
    }

    // Runs fn on the database in a transaction, which is kept only when fn returns.
    public Object c(Function fn) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = fn.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object tryWithCursor(Cursor cursor, Function fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    // Stands in for the data transport event store's function type (a database, a cursor, ... to a result).
    public interface Function {
        Object apply(Object obj);
    }
}
