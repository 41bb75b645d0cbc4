package app.tasks.listeners;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

/**
 * Holds the MainActivity for install state callbacks. The reference is strong and final.
 */
public final class MainActivityRef implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public MainActivityRef(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
