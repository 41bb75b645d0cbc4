// Stands in for the data transport event store's configuration.
package com.google.android.datatransport.runtime.scheduling.persistence;

public final class EventStoreConfig {
    public final long eventCleanUpAge; // how long an event is kept, in ms

    public EventStoreConfig(long eventCleanUpAge) {
        this.eventCleanUpAge = eventCleanUpAge;
    }
}
