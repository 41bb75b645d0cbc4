// Stands in for the event store's clean-up step: deletes the events older than the cutoff and
// returns how many went.
package f3;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class e implements SQLiteEventStore.Function {
    public final long cutoff;

    public e(SQLiteEventStore store, long cutoff, int kind) {
        this.cutoff = cutoff;
    }

    @Override
    public Object apply(Object db) {
        return ((SQLiteDatabase) db).delete("events", "timestamp_ms < ?", new String[] {String.valueOf(cutoff)});
    }
}
