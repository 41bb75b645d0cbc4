// Stands in for Play Core's registry of install state listeners.
package update;

import android.util.Log;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Logs how many listeners are registered when onListenersChanged runs.
 */
public class ListenerRegistry {
    public final Logger logger = new Logger();
    public final Set<InstallStateUpdatedListener> listeners = new HashSet<>();

    public void onListenersChanged() {
        logger.log(listeners.size() + " install state listeners");
    }

    public static class Logger {
        public void log(String message) {
            Log.i("AppUpdateListenerRegistry", message);
        }
    }
}
