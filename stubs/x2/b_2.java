// Stands in for the event store's step that lists the stored transport contexts.
package x2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.ArrayList;

/**
 * Returns each transport_contexts backend_name wrapped in an i_2, as a list.
 */
public final class b_2 implements SQLiteEventStore.Function {
    public b_2(int kind) {
    }

    @Override
    public Object apply(Object db) {
        return SQLiteEventStore.tryWithCursor(((SQLiteDatabase) db).rawQuery("SELECT backend_name FROM transport_contexts", null), rows -> {
            Cursor cursor = (Cursor) rows;
            ArrayList<z2.i_2> contexts = new ArrayList<>();
            while (cursor.moveToNext()) {
                contexts.add(new z2.i_2(cursor.getString(0)));
            }
            return contexts;
        });
    }
}
