// Stands in for the data transport's synchronization guard: only its CriticalSection is used.
package com.google.android.datatransport.runtime.synchronization;

/**
 * No runCriticalSection here, unlike the library.
 */
public interface SynchronizationGuard {
    // Stands in for the data transport's synchronization guard's critical section.
    interface CriticalSection {
        Object execute();
    }
}
