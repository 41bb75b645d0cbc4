// Stands in for the data transport's client metrics: dropped-event counts per log source.
package c3;

import java.util.List;

public final class a_2 {
    public static final int e = 0; // the reason code of a drop whose cause is unknown
    // Entries of log source -> list of {reason, events dropped}.
    public final List a;

    public a_2(List a) {
        this.a = a;
    }
}
