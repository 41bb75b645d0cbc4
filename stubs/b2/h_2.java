// Stands in for the client metrics builder (kind 9): the collected per-source entries.
package b2;

import java.util.ArrayList;

public final class h_2 {
    public final ArrayList a = new ArrayList();

    public h_2(int kind) {
    }
}
