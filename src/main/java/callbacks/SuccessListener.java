/*
 * When the task succeeds, writes false under FirstTime in the FirstTime preferences, reached
 * through the splash listener's activity.
 */
package callbacks;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import listeners.SplashListener;

public final class SuccessListener implements OnSuccessListener {
    public final SplashListener listener;

    public SuccessListener(SplashListener listener, int index) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        // The task's result is ignored; only the fact that it succeeded matters.
        listener.activity.getSharedPreferences("FirstTime", Context.MODE_PRIVATE).edit().putBoolean("FirstTime", false).apply();
    }
}
