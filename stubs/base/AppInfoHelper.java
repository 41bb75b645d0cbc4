// Stands in for Play Billing's internal reader of the app's own information.
package base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppInfoHelper {
    private final Context context;

    public AppInfoHelper(Context context) {
        this.context = context;
    }

    public ApplicationInfo loadAppInfo() {
        return context.getApplicationInfo();
    }
}
