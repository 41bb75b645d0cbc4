// Stands in for the data transport's backend response.
package x2;

import java.net.URL;

public final class d_2 {
    public final int status;
    public final URL redirect; // Location of a 301, 302 or 307
    public final long nextRequestMillis; // how long the server asks to wait before the next request

    public d_2(int status, URL redirect, long nextRequestMillis) {
        this.status = status;
        this.redirect = redirect;
        this.nextRequestMillis = nextRequestMillis;
    }
}
