// Stands in for Play Core's InstallStateUpdatedListener (no update is installed here).
package com.google.android.play.core.install;

/**
 * Declares no method, unlike Play Core's listener with its onStateUpdate.
 */
public interface InstallStateUpdatedListener {
}
