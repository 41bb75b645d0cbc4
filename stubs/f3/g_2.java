// Stands in for the event store's step that empties the queue of events.
package f3;

import android.database.sqlite.SQLiteDatabase;

public final class g_2 implements i_2 {
    public g_2(k_2 store, int kind) {
    }

    @Override
    public Object apply(Object db) {
        ((SQLiteDatabase) db).delete("events", null, null);
        return null;
    }
}
