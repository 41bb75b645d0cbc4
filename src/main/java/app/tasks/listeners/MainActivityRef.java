package app.tasks.listeners;

import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

/**
 * Holds the MainActivity for callbacks through j4.a_2. The reference is strong and final.
 */
public final class MainActivityRef implements j4.a_2 {
    public final MainActivity activity;

    public MainActivityRef(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
