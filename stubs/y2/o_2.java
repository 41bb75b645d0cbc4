// Stands in for the data transport's parsed backend reply: {"nextRequestWaitMillis": n}.
package y2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public final class o_2 {
    public final long a; // next request wait, ms (0 when absent)

    public o_2(long a) {
        this.a = a;
    }

    public static o_2 a(BufferedReader reader) throws IOException {
        try {
            return new o_2(new JSONObject(reader.lines().collect(Collectors.joining("\n"))).optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
