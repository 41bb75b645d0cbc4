// Stands in for Play Core's AppUpdateInfo: the update availability (1 none, 2 available), the install
// status (11 downloaded) and whether its update flow was started. updateFlowIntent(options) is the
// flow's intent, none here.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public class AppUpdateInfo {
    public final int updateAvailability;
    public final int installStatus;
    public boolean updateFlowStarted;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public PendingIntent updateFlowIntent(AppUpdateOptions options) {
        // Always null; Play Core gives an intent when that update type is allowed.
        return null;
    }
}
