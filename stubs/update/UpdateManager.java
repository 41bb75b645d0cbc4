// Stands in for Play Core's AppUpdateManager. No store offers updates here: the update info says
// "no update" (availability 1, install status 0).
package update;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class UpdateManager implements h4.e {
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public Task<h4.a_2> requestUpdateInfo() {
        Log.i("AppUpdateManager", "requestUpdateInfo(" + context.getPackageName() + ")");
        return new Task<>(new h4.a_2(1, 0));
    }

    // Completes a downloaded update; none is ever downloaded here.
    public Task<Void> a() {
        Log.i("AppUpdateManager", "completeUpdate(" + context.getPackageName() + ")");
        return new Task<>(null);
    }
}
