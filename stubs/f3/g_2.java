// Stands in for the event store's step that empties the queue of events.
package f3;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class g_2 implements SQLiteEventStore.Function {
    public g_2(SQLiteEventStore store, int kind) {
    }

    @Override
    public Object apply(Object db) {
        ((SQLiteDatabase) db).delete("events", null, null);
        return null;
    }
}
