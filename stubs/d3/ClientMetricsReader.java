// Stands in for the event store's step that turns log_event_dropped rows (log_source, reason,
// events_dropped_count) into client metrics, grouped by log source in the given map.
package d3;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ClientMetricsReader implements SQLiteEventStore.Function {
    public final Map map;
    public final b2.h_2 collector;

    public ClientMetricsReader(SQLiteEventStore store, Map map, b2.h_2 collector, int kind) {
        this.map = map;
        this.collector = collector;
    }

    @Override
    public Object apply(Object rows) {
        Cursor cursor = (Cursor) rows;
        while (cursor.moveToNext()) {
            List drops = (List) map.get(cursor.getString(0));
            if (drops == null) {
                drops = new ArrayList();
                map.put(cursor.getString(0), drops);
            }
            drops.add(new long[] {cursor.getInt(1), cursor.getLong(2)});
        }
        collector.a.addAll(map.entrySet());
        return new c3.a_2(collector.a);
    }
}
