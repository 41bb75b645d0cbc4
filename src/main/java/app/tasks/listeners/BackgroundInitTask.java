/*
 * Runs MainActivity.saveUserAppList for the given activity off the main thread. Any exception is
 * swallowed, so the task always ends with a null result, and completion does no further work.
 */
package app.tasks.listeners;

import android.os.AsyncTask;

import nfctag.reader.nfctag.writer.ngctag.task.MainActivity;

public final class BackgroundInitTask extends AsyncTask {
    public final MainActivity activity;

    public BackgroundInitTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Void result = (Void) obj;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            MainActivity.saveUserAppList(this.activity);
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }
}
