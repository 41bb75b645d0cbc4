// Stands in for Play Core's AppUpdateManager. No store offers updates here: the update info says
// "no update" (availability 1, install status 0).
package update;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

public class UpdateManager implements AppUpdateManager {
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> requestUpdateInfo() {
        Log.i("AppUpdateManager", "requestUpdateInfo(" + context.getPackageName() + ")");
        // Always reports no update, unlike Play Core, which asks the Play Store.
        return new Task<>(new AppUpdateInfo(1, 0));
    }

    // Completes a downloaded update; none is ever downloaded here.
    public Task<Void> completeUpdate() {
        Log.i("AppUpdateManager", "completeUpdate(" + context.getPackageName() + ")");
        return new Task<>(null);
    }
}
