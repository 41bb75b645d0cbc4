// Stands in for Play Billing's BillingClient. Connection states: 0 disconnected, 1 connecting,
// 2 connected, 3 closed. It connects only if a store's billing service binds, none does here.
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.b0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClient {
    public final Context context;
    public final b0_2 support;
    public final b0_2 broadcastManager;
    /**
     * A fixed value here, not the library's release version.
     */
    public final String libraryVersion = "stand-in";
    public int connectionState;
    public boolean subscriptionsSupported;
    public BillingServiceConnection serviceConnection;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        support = new b0_2(this.context, null);
        PurchasesReceiver receiver = new PurchasesReceiver(listener);
        broadcastManager = new b0_2(this.context, receiver);
        receiver.manager = broadcastManager;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    public Handler getHandler() {
        return handler;
    }

    public BillingResult getCurrentResult() {
        return connectionState == 2 ? BillingResults.OK : BillingResults.BILLING_UNAVAILABLE;
    }

    // Runs the task in the background; onTimeout runs on the handler if it has not ended in time.
    public Future<?> execute(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler timeoutHandler) {
        Future<?> future = executor.submit(task);
        timeoutHandler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }
}
