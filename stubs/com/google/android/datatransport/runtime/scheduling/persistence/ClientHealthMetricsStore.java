// Stands in for the data transport's client health metrics store interface (SQLiteEventStore is the store).
package com.google.android.datatransport.runtime.scheduling.persistence;

/**
 * No methods here, unlike the library's.
 */
public interface ClientHealthMetricsStore {
}
