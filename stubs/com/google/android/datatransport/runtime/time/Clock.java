// Stands in for the data transport's clock.
package com.google.android.datatransport.runtime.time;

public interface Clock {
    long getTime(); // now, in ms
}
