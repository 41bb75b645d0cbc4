// Stands in for Firebase's DataEncoder: the transport backend's request body encoder.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    // Writes the body as JSON and flushes the writer (the caller does not).
    void encode(Object body, Writer writer) throws IOException, EncodingException;
}
