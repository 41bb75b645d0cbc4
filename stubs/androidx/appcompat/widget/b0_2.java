// Stands in for Play Billing's internal holders: e a context, f a receiver (or null); m and n
// log billing results and events.
package androidx.appcompat.widget;

import android.util.Log;

import com.google.android.gms.internal.play_billing.zzff;

public class b0_2 {
    public final Object e;
    public final Object f;

    public b0_2(Object e, Object f) {
        this.e = e;
        this.f = f;
    }

    public void m(Object result) {
        Log.w("BillingLogger", String.valueOf(result));
    }

    public void n(zzff event) {
        Log.i("BillingLogger", String.valueOf(event));
    }
}
