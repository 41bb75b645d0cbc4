// Stands in for the data transport's work initializer: the store it works on.
package e3;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public final class j_2 {
    public final EventStore store;

    public j_2(EventStore store) {
        this.store = store;
    }
}
