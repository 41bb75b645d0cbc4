// Stands in for the data transport's work initializer that schedules every stored context.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import e3.d_2;

public final class WorkInitializer {
    public final EventStore store;
    public final d_2 c;

    public WorkInitializer(EventStore store, d_2 scheduler) {
        this.store = store;
        this.c = scheduler;
    }
}
