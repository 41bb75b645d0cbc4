// Stands in for Play Billing's connection to the store's billing service.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import listeners.PurchaseListener;

public class BillingServiceConnection implements ServiceConnection {
    public final BillingClient client;
    public final PurchaseListener listener;

    public BillingServiceConnection(BillingClient client, PurchaseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.connectionState = 2;
        listener.onBillingSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only resets the state; Play Billing also tells the listener the service disconnected.
        client.connectionState = 0;
    }
}
