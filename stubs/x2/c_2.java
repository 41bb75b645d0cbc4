// Stands in for the data transport's backend request: where it goes, its body and its API key.
package x2;

import java.net.URL;

public final class c_2 {
    public final URL a;
    public final Object b;
    public final String c; // null: no key header

    public c_2(URL a, Object b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
