/*
 * Receives the result of an app update query and acts on it for MainActivity. The install-status
 * path finishes a downloaded update through playCoreManager. The availability path builds update
 * options and launches the update flow's intent sender with request code 11, marking the info
 * object so the flow is launched once.
 */
package app.tasks.listeners;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

/**
 * Success handler for an update query on MainActivity. Index 0 checks the install status of the
 * AppUpdateInfo result, and any other index checks the update availability.
 */
public final class UpdateSuccessListener implements OnSuccessListener {
    public final int index;
    public final MainActivity activity;

    public UpdateSuccessListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.index) {
            case 0: {
                // obj is cast without a check, so the query must deliver an AppUpdateInfo or this
                // throws ClassCastException.
                AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
                MainActivity mainActivity = this.activity;
                // Only the value 11 calls playCoreManager.completeUpdate(). Any other value does nothing.
                if (updateInfo.installStatus == 11) {
                    mainActivity.playCoreManager.completeUpdate();
                    return;
                }
                return;
            }
            default: {
                AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
                MainActivity mainActivity = this.activity;
                // Any availability other than 2 returns without action.
                if (updateInfo.updateAvailability == 2) {
                    // typeBits is always 1 and flags is 1|2 = 3, so the switch below takes case 3.
                    // The default only builds an error naming each property whose bit is clear.
                    byte typeBits = (byte) (1 | 0);
                    int flags = typeBits | 2;
                    switch (flags) {
                        case 3:
                            // Returns when updateFlowIntent(options) gives null, since there is no intent sender
                            // to launch.
                            if (!(updateInfo.updateFlowIntent(new AppUpdateOptions(1, false)) != null)) {
                                return;
                            }
                            try {
                                byte innerTypeBits = (byte) (1 | 0);
                                int innerFlags = innerTypeBits | 2;
                                // innerFlags is again 1|2 = 3, so this repeats the outer choice.
                                switch (innerFlags) {
                                    case 3:
                                        AppUpdateOptions updateOptions = new AppUpdateOptions(1, false);
                                        if (updateInfo.updateFlowIntent(updateOptions) != null) {
                                            // updateFlowStarted is set before launching, so a repeated
                                            // success on the same info object does not start the
                                            // flow twice.
                                            if (!updateInfo.updateFlowStarted) {
                                                updateInfo.updateFlowStarted = true;
                                                // The result of the update flow returns to
                                                // MainActivity with request code 11. The call passes
                                                // a null fill-in intent, a zero flag mask, zero flag
                                                // values and zero extra flags, and no options.
                                                mainActivity.startIntentSenderForResult(updateInfo.updateFlowIntent(updateOptions).getIntentSender(), 11, null, 0, 0, 0, null);
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    default:
                                        StringBuilder sb = new StringBuilder();
                                        if ((innerTypeBits & 1) == 0) {
                                            sb.append(" appUpdateType");
                                        }
                                        if ((innerFlags & 2) == 0) {
                                            sb.append(" allowAssetPackDeletion");
                                        }
                                        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                                }
                            } catch (IntentSender.SendIntentException e) {
                                // A failure to send the intent is rethrown unchecked out of
                                // onSuccess instead of being ignored.
                                throw new RuntimeException(e);
                            }
                        // Case 3 never falls through to here, because each of its paths returns or
                        // throws.
                        default:
                            StringBuilder sb2 = new StringBuilder();
                            if ((typeBits & 1) == 0) {
                                sb2.append(" appUpdateType");
                            }
                            if ((flags & 2) == 0) {
                                sb2.append(" allowAssetPackDeletion");
                            }
                            throw new IllegalStateException("Missing required properties:".concat(sb2.toString()));
                    }
                } else {
                    return;
                }
            }
        }
    }
}
