// Stands in for the event store's clean-up step: deletes the events older than the cutoff and
// returns how many went.
package f3;

import android.database.sqlite.SQLiteDatabase;

public final class e implements i_2 {
    public final long cutoff;

    public e(k_2 store, long cutoff, int kind) {
        this.cutoff = cutoff;
    }

    @Override
    public Object apply(Object db) {
        return ((SQLiteDatabase) db).delete("events", "timestamp_ms < ?", new String[] {String.valueOf(cutoff)});
    }
}
