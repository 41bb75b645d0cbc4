// Stands in for the data transport's SQLite event store: an in-memory database of queued events,
// transport contexts and dropped-event counts.
package f3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class k_2 implements d_2, c_2 {
    public static final w2.b_2 i = new w2.b_2(7L * 24 * 60 * 60 * 1000); // default: keep events a week
    public final h3.b_2 e;
    public final w2.b_2 g;
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    public k_2(h3.b_2 clock, w2.b_2 config) {
        e = clock;
        g = config;
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, timestamp_ms INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL)");
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    public SQLiteDatabase a() {
        return database;
    }

    // Runs fn on the database in a transaction, which is kept only when fn returns.
    public Object c(i_2 fn) {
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

    public static Object m(Cursor cursor, i_2 fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
