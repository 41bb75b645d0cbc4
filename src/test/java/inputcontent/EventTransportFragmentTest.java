/*
 * Exercises InputContentDispatcher, which pairs a target object with a case number and routes
 * execute, apply, handle or then to one behaviour. The behaviours are pruning, clearing and
 * reading an SQLiteEventStore, scheduling stored transport contexts, uploading through
 * CctTransportBackend, grouping cursor rows, and passing providers and task results on. The same
 * number does different work under different methods and targets, so each test pairs them exactly
 * as written. Store tests seed tables with raw SQL and then count rows. Upload tests run a
 * loopback HttpServer that records every request it decodes.
 */
package inputcontent;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.CctTransportBackend.HttpRequest;
import com.google.android.datatransport.cct.CctTransportBackend.HttpResponse;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Provider;
import com.sun.net.httpserver.HttpServer;

import f3.j_2;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTransportFragmentTest {
    // Now is 10000 ms; events are kept 3000 ms.
    private final SQLiteEventStore store = new SQLiteEventStore(() -> 10000L, new EventStoreConfig(3000));
    /**
     * Seeding and counting go through db directly, so the assertions see exactly the rows the
     * store's own operations leave behind.
     */
    private final SQLiteDatabase db = store.a();
    /**
     * Filled by the server handler with one line per request, in arrival order.
     */
    private final List<String> requests = new ArrayList<>();
    /**
     * The encoder writes the body's string form unchanged, so the server receives the exact JSON
     * text the test passed in.
     */
    private final CctTransportBackend backend = new CctTransportBackend((body, out) -> {
        out.write(body.toString());
        out.flush();
    }, 5000);
    private HttpServer server;

    /**
     * Frees the port after each test; tests that never call serve leave server null.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    // A backend on 127.0.0.1: /ok answers 200 with a gzip JSON reply, /moved redirects, others 404.
    private String serve() throws IOException {
        // Port 0 lets the system pick a free loopback port, which serve reads back for the base
        // URL; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            var body = new ByteArrayOutputStream();
            // Every body is gunzipped, which checks that the client compressed it; the recorded
            // text is the decompressed JSON.
            new GZIPInputStream(exchange.getRequestBody()).transferTo(body);
            var headers = exchange.getRequestHeaders();
            // An absent header comes out as the string null, which is how a request without an API
            // key shows up in the assertions.
            requests.add(exchange.getRequestMethod() + " " + headers.getFirst("Content-Encoding") + " "
                    + headers.getFirst("Content-Type") + " " + headers.getFirst("X-Goog-Api-Key") + " " + body);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/ok")) {
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                // Length 0 selects a chunked body, needed because the gzip size is not known
                // before writing.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                    out.write("{\"nextRequestWaitMillis\": 42}".getBytes());
                }
            } else {
                exchange.getResponseHeaders().set("Location", "http://127.0.0.1/next");
                // Length -1 sends no body; Location is set for the 404 case too, but only the 302
                // case is checked for it.
                exchange.sendResponseHeaders(path.equals("/moved") ? 302 : 404, -1);
            }
            exchange.close();
        });
        server.start();
        // Returns a base URL without a path, so each test appends /ok, /moved or some other path.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static HttpResponse upload(CctTransportBackend backend, String url, String key) throws IOException {
        // Case 1 on a backend turns apply into one upload of a fixed one-event JSON body; key may
        // be null.
        return (HttpResponse) new InputContentDispatcher(backend, 1).apply(new HttpRequest(new URL(url), "{\"events\":[1]}", key));
    }

    @Test
    public void storeKindsCleanUpClearAndCountDrops() {
        // The cut-off is 10000 - 3000 = 7000: 6000 and 6999 are older and go, while 7000 sits on
        // the edge and stays with 8000, so case 2 reports 2 removed.
        db.execSQL("INSERT INTO events (timestamp_ms) VALUES (6000), (6999), (7000), (8000)");
        assertEquals(2, new InputContentDispatcher(store, 2).execute());
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "events"));
        // Case 3, through the wrapper, empties the table regardless of age and returns null.
        assertNull(new InputContentDispatcher(new e3.j_2(store), 3).execute());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "events"));

        // Rows are grouped by their first column in insertion order: a collects its two pairs and
        // b its one, as the expected string spells out.
        db.execSQL("INSERT INTO log_event_dropped VALUES ('a', 1, 5), ('a', 2, 3), ('b', 1, 7)");
        String drops = "";
        // Case 4 reads the dropped rows back; each entry's key and value list are joined into one
        // string for a single comparison.
        for (Object entry : ((c3.a_2) new InputContentDispatcher(store, 4).execute()).a) {
            drops += ((Map.Entry) entry).getKey() + Arrays.deepToString(((List) ((Map.Entry) entry).getValue()).toArray());
        }
        assertEquals("a[[1, 5], [2, 3]]b[[1, 7]]", drops);
    }

    @Test
    public void everyStoredContextIsScheduled() {
        // Only backend_name is given, so the other columns take their defaults.
        db.execSQL("INSERT INTO transport_contexts (backend_name) VALUES ('cct'), ('fcm')");
        List<String> scheduled = new ArrayList<>();
        // Case 0 on a WorkInitializer schedules every stored context in table order, each with
        // attempt 1 and force false, as the callback records.
        new InputContentDispatcher(new WorkInitializer(store, (context, attempt, force) -> scheduled.add(context.backendName + attempt + force)), 0).execute();
        assertEquals(Arrays.asList("cct1false", "fcm1false"), scheduled);
    }

    @Test
    public void uploadPostsGzipJsonAndReadsTheReply() throws IOException {
        var response = upload(backend, serve() + "/ok", "key");
        // Exactly one request: a POST with gzip encoding, JSON type, the given key and the
        // untouched body.
        assertEquals(Arrays.asList("POST gzip application/json key {\"events\":[1]}"), requests);
        assertEquals(200, response.status);
        // The gzip reply is decoded, and its nextRequestWaitMillis of 42 lands in
        // nextRequestMillis.
        assertEquals(42, response.nextRequestMillis);
    }

    @Test
    public void uploadReportsRedirectsRefusalsAndFailures() throws IOException {
        String base = serve();
        var moved = upload(backend, base + "/moved", null);
        assertEquals(302, moved.status);
        // A 302 is not followed; its Location header comes back as redirect.
        assertEquals(new URL("http://127.0.0.1/next"), moved.redirect);
        assertEquals("POST gzip application/json null {\"events\":[1]}", requests.get(0));
        // A 404 is reported as a status rather than thrown.
        assertEquals(404, upload(backend, base + "/gone", null).status);

        var failing = new CctTransportBackend((body, out) -> {
            throw new EncodingException();
        }, 5000);
        // An encoder that throws is mapped to status 400.
        assertEquals(400, upload(failing, base + "/ok", null).status);

        int closedPort;
        // Binding a socket and then closing it yields a port with no listener, so the connection
        // fails and upload reports 500.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(500, upload(backend, "http://127.0.0.1:" + closedPort + "/ok", null).status);
    }

    @Test
    public void rowsAreGroupedByTheirKey() {
        Map map = new HashMap();
        // Case 0 on a map groups rows by the first column as a long key and collects the other two
        // columns into a set per key, so the repeated a,x row for key 1 counts once.
        new InputContentDispatcher(map, 0).apply(db.rawQuery("SELECT 1, 'a', 'x' UNION ALL SELECT 1, 'a', 'x'"
                + " UNION ALL SELECT 1, 'b', 'y' UNION ALL SELECT 2, 'a', 'x'", null));
        assertEquals(2, map.size());
        assertEquals(new HashSet<>(Arrays.asList(new j_2("a", "x"), new j_2("b", "y"))), map.get(1L));
        assertEquals(Collections.singleton(new j_2("a", "x")), map.get(2L));
    }

    @Test
    public void deferredHandlersAndContinuationsReachTheirTargets() {
        Provider provider = () -> "component";
        var crashlytics = new CrashlyticsNativeComponentDeferredProxy();
        var appCheck = new AndroidAppCheckTokenProvider();
        var auth = new AndroidAuthTokenProvider();
        // Cases 10 and 13, and case 0 on the auth provider, each store the very same provider
        // object in their target.
        new InputContentDispatcher(crashlytics, 10).handle(provider);
        new InputContentDispatcher(appCheck, 13).handle(provider);
        new InputContentDispatcher(auth, 0).handle(provider);
        assertSame(provider, crashlytics.provider);
        assertSame(provider, appCheck.provider);
        assertSame(provider, auth.provider);

        // Case 11 on the coordinator maps a task carrying a result to true.
        assertEquals(true, new InputContentDispatcher(new SessionReportingCoordinator(), 11).then(new Task<>("sent")));
        var latch = new CountDownLatch(1);
        // Case 0 on a latch counts it down once and returns null.
        assertNull(new InputContentDispatcher(latch, 0).then(new Task<>(null)));
        assertEquals(0, latch.getCount());
    }
}
