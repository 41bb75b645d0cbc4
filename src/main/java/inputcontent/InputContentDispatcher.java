/*
 * One class carries an int kind and an Object payload and implements several callback interfaces,
 * so a single type can be handed to an event-store guard, a store function, an input-connection
 * commit hook, a deferred-provider hook or a task continuation. Each callback switches on kind and
 * casts payload to the type that branch expects. Kinds not listed in a method's switch fall to its
 * default branch. The SQLite paths run store queries and transactions, apply can also perform an
 * HTTP POST, and onCommitContent hands input-method content to a View.
 */
package inputcontent;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat.InputContentInfoCompatImpl;

import b2.h_2;

import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.cct.CctTransportBackend.HttpRequest;
import com.google.android.datatransport.cct.CctTransportBackend.HttpResponse;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import e3.j_2;

import f3.g_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The kind passed to the constructor must match the payload's runtime type for every callback this
 * instance is registered as. A mismatched pair fails with ClassCastException only when that
 * callback runs, not at construction.
 */
public final class InputContentDispatcher implements SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, InputConnectionCompat.OnCommitContentListener, Deferred.DeferredHandler, Continuation {
    // Selects which of the merged callbacks this instance runs.
    public final int kind;
    /**
     * Its type depends on kind: for example, a SQLiteEventStore for execute kinds 2 and 4, a View
     * for onCommitContent, a CountDownLatch for the default branch of then.
     */
    public final Object payload;

    /**
     * Critical-section body selected by kind: 2 and 4 use the payload store directly, 3 reaches
     * the store through a j_2, and any other kind treats payload as a WorkInitializer. Kind 2
     * returns a boxed int, kind 4 returns a c3.a_2, and the rest return null.
     */
    @Override
    public final Object execute() {
        int i = this.kind;
        Object target = this.payload;
        switch (i) {

            case 2:
                SQLiteEventStore store = (SQLiteEventStore) target;
                // cutoff is the wall clock's reading minus eventCleanUpAge, e.g. 10000 − 3000 = 7000. Whatever
                // store.c returns must be an Integer.
                long cutoff = store.wallClock.getTime() - store.config.eventCleanUpAge;
                // intValue unboxes the Integer, so the function passed to c decides the returned
                // count.
                return ((Integer) store.c(new f3.e(store, cutoff, 0))).intValue();

            case 3:
                // The value c returns is discarded and this branch always yields null.
                SQLiteEventStore queueStore = (SQLiteEventStore) ((j_2) target).store;
                queueStore.c(new g_2(queueStore, 0));
                return null;

            case 4:
                SQLiteEventStore dropStore = (SQLiteEventStore) target;
                int preloaded = c3.a_2.e;
                h_2 collector = new h_2(9);
                HashMap hashMap = new HashMap();
                // The query and the reader share one transaction. setTransactionSuccessful is
                // reached only if tryWithCursor returns normally; if it throws, endTransaction in
                // the finally block ends the transaction without marking it successful, so it is
                // rolled back.
                SQLiteDatabase database = dropStore.a();
                database.beginTransaction();
                try {
                    // The reader gets the store, a fresh empty map and the collector, and
                    // tryWithCursor hands it the cursor over all rows of log_event_dropped.
                    // Whatever it returns is cast to c3.a_2 and becomes this branch's result.
                    c3.a_2 result = (c3.a_2) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new d3.ClientMetricsReader(dropStore, hashMap, collector, 4));
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }

            default:
                WorkInitializer source = (WorkInitializer) target;
                SQLiteEventStore sourceStore = (SQLiteEventStore) source.store;
                // Every z2.i_2 the store query returns is passed in turn to source.c's a method
                // with the fixed arguments 1 and false.
                for (z2.i_2 context : (Iterable<z2.i_2>) sourceStore.c(new x2.b_2(2))) {
                    ((e3.d_2) source.c).a(context, 1, false);
                }
                return null;
        }
    }

    /**
     * Kind 1 performs one HTTP POST and returns an HttpResponse. Any other kind folds cursor rows
     * into the map payload and returns null. Because this override declares no checked exceptions,
     * every throwable is rethrown unchanged through sneakyThrow, so an IOException from
     * getResponseCode or from reading the body reaches the caller as itself.
     */
    @Override
    public final Object apply(Object obj) {
        try {
            int i = this.kind;
            final Object target = this.payload;
            switch (i) {
                case 1:
                    CctTransportBackend backend = (CctTransportBackend) target;
                    HttpRequest request = (HttpRequest) obj;
                    URL url = request.a;
                    String logTag = y2.h_2.r("CctTransportBackend");
                    // Level 4 is Log.INFO, so the URL is only formatted and logged when that tag
                    // allows info output.
                    if (Log.isLoggable(logTag, 4)) {
                        Log.i(logTag, String.format("Making request to: %s", url));
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // The connect timeout is fixed at 30000 ms (30 seconds); the read timeout
                    // comes from backend.g.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically. A 301, 302 or 307 is instead
                    // returned below carrying the Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The body is sent as gzip-compressed JSON to match the GZIPOutputStream
                    // below, and a gzip-encoded reply is accepted.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is added only when the request carries a non-null key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The nested catches mimic try-with-resources: the gzip stream closes before
                    // the output stream, and close failures are attached as suppressed exceptions.
                    // Closing the GZIPOutputStream writes the gzip trailer, so the body is
                    // complete before the status is read.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
                            try {
                                backend.a.encode(request.b, new BufferedWriter(new OutputStreamWriter(gzipStream)));
                            } catch (Throwable encodeError) {
                                try {
                                    gzipStream.close();
                                } catch (Throwable closeError) {
                                    encodeError.addSuppressed(closeError);
                                }
                                throw encodeError;
                            }
                            gzipStream.close();
                        } catch (Throwable writeError) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable closeError) {
                                    writeError.addSuppressed(closeError);
                                }
                            }
                            throw writeError;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        y2.h_2.l("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new HttpResponse(500, null, 0);
                    } catch (EncodingException | IOException e) {
                        y2.h_2.l("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new HttpResponse(400, null, 0);
                    }
                    // Reading the status code completes the exchange; headers are logged at
                    // debug-style level only through y2.h_2.j.
                    int responseCode = httpURLConnection.getResponseCode();
                    Integer statusCode = responseCode;
                    String statusTag = y2.h_2.r("CctTransportBackend");
                    if (Log.isLoggable(statusTag, 4)) {
                        Log.i(statusTag, String.format("Status Code: %d", statusCode));
                    }
                    y2.h_2.j("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    y2.h_2.j("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // For a redirect the Location header becomes the response URL and the wait
                    // time is 0.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0);
                    }
                    // Any other status, for example 503, returns that code with no URL and a wait
                    // of 0, without reading the body.
                    if (responseCode != 200) {
                        return new HttpResponse(responseCode, null, 0);
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    HttpResponse response;
                    try {
                        // The body is unzipped only when the reply's Content-Encoding is exactly
                        // "gzip". The parsed LogResponse's nextRequestWaitMillis becomes the third
                        // HttpResponse value.
                        InputStream bodyStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            response = new HttpResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(bodyStream))).nextRequestWaitMillis);
                        } catch (Throwable readError) {
                            if (bodyStream != null) {
                                try {
                                    bodyStream.close();
                                } catch (Throwable closeError) {
                                    readError.addSuppressed(closeError);
                                }
                            }
                            throw readError;
                        }
                        if (bodyStream != null) {
                            bodyStream.close();
                        }
                    } catch (Throwable streamError) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable closeError) {
                                streamError.addSuppressed(closeError);
                            }
                        }
                        throw streamError;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return response;

                // Groups cursor rows by the long in column 0, creating a HashSet the first time a
                // key is seen. For example, rows (5,a,b), (5,c,d) and (7,e,f) leave two f3.j_2
                // entries under 5 and one under 7. The grouped result stays in the payload map,
                // and the method returns null.
                default:
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) obj;
                    EventStoreConfig defaultValue = SQLiteEventStore.DEFAULT_CONFIG;
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(0);
                        Object set = map.get(key);
                        if (set == null) {
                            set = new HashSet();
                            map.put(key, set);
                        }
                        ((Set) set).add(new f3.j_2(cursor.getString(1), cursor.getString(2)));
                    }
                    return null;

            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }

    }

    /**
     * Requires content to be non-null, because its impl is read on every path. The flags and
     * bundle come straight from the committing input method.
     */
    public final boolean onCommitContent(InputContentInfoCompat content, int flags, Bundle bundle) {
        View view = (View) this.payload;

        // On API 25+, the grant-read flag makes permission be requested first. If that fails, false is
        // returned and the commit is not handled here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentInfoCompatImpl) content.impl).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            InputContentInfo inputContentInfo = (InputContentInfo) ((InputContentInfoCompatImpl) content.impl).getInputContentInfo();
            // The caller's bundle is copied rather than modified, and a null bundle starts from an
            // empty one, before the platform InputContentInfo is stored under the extra key.
            Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
            bundle = extras;
        }

        // The ClipData holds the content description and a single item with the content URI; the
        // link URI and extras go on the builder instead.
        ClipData clipData = new ClipData(((InputContentInfoCompatImpl) content.impl).getDescription(), new ClipData.Item(((InputContentInfoCompatImpl) content.impl).getContentUri()));
        ContentInfoCompat.BuilderCompat builder;
        // The builder class depends on the API level: 31 and up use one implementation, older
        // levels the other, both with the input method as source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder = new ContentInfoCompat.BuilderCompat31Impl(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        } else {
            builder = new ContentInfoCompat.BuilderCompatImpl(clipData, ContentInfo.SOURCE_INPUT_METHOD);
        }
        builder.setLinkUri(((InputContentInfoCompatImpl) content.impl).getLinkUri());
        builder.setExtras(bundle);
        // True only when ViewCompat.performReceiveContent returns null.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /**
     * The argument order is payload first, then kind; the fields are never reassigned afterwards.
     */
    public InputContentDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Forwards the resolved Provider to a static method chosen by kind: 10 goes to the Crashlytics
     * native component proxy, 13 to the App Check token provider, and any other kind to the auth
     * token provider.
     */
    @Override
    public final void handle(Provider provider) {
        int i = this.kind;
        Object target = this.payload;

        switch (i) {
            case 10:
                CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) target, provider);
                break;
            case 13:
                AndroidAppCheckTokenProvider.d((AndroidAppCheckTokenProvider) target, provider);
                break;
            default:
                AndroidAuthTokenProvider.a((AndroidAuthTokenProvider) target, provider);
                break;
        }
    }

    /**
     * Kind 11 delegates the finished task to SessionReportingCoordinator.a. Any other kind treats
     * payload as a CountDownLatch and delegates to Utils.c. Either way, that method's result is
     * returned unchanged.
     */
    @Override
    public final Object then(Task task) {
        int i = this.kind;
        Object target = this.payload;
        switch (i) {
            case 11:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) target, task);
            default:
                return Utils.c((CountDownLatch) target, task);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as-is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)"; the method
        // never returns.
        throw (T) thrown;
    }
}
