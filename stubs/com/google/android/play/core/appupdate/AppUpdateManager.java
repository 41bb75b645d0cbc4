// Stands in for Play Core's AppUpdateManager interface.
package com.google.android.play.core.appupdate;

/**
 * Declares no methods, unlike Play Core's AppUpdateManager.
 */
public interface AppUpdateManager {
}
