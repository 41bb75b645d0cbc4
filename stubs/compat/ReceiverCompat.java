// Stands in for Play Billing's receiver registration on API 33+, where the exported flag is
// required. No store sells here, so the receiver is not exported: no other app's broadcast reaches it.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class ReceiverCompat {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
