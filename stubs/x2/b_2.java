// Stands in for the event store's step that lists the stored transport contexts.
package x2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import f3.i_2;
import f3.k_2;

import java.util.ArrayList;

public final class b_2 implements i_2 {
    public b_2(int kind) {
    }

    @Override
    public Object apply(Object db) {
        return k_2.m(((SQLiteDatabase) db).rawQuery("SELECT backend_name FROM transport_contexts", null), rows -> {
            Cursor cursor = (Cursor) rows;
            ArrayList<z2.i_2> contexts = new ArrayList<>();
            while (cursor.moveToNext()) {
                contexts.add(new z2.i_2(cursor.getString(0)));
            }
            return contexts;
        });
    }
}
