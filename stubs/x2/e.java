// Stands in for the data transport's HTTP backend: its request body encoder and read timeout.
package x2;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;

public final class e {
    public final Encoder a;
    public final int g; // read timeout, ms

    public e(Encoder a, int g) {
        this.a = a;
        this.g = g;
    }

    public interface Encoder {
        // Writes the body as JSON and flushes the writer (the caller does not).
        void encode(Object body, Writer writer) throws IOException, EncodingException;
    }
}
