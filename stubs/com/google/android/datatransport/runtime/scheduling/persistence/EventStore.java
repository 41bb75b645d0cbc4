// Stands in for the data transport's event store interface (SQLiteEventStore is the store).
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * No methods here, unlike the library's.
 */
public interface EventStore {
}
