/*
 * Updates the social network screen's prefix label whenever the spinner selection changes.
 */
package app.nfc.listeners;

import android.view.View;
import android.widget.AdapterView;

import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.SocialNetworkActivity;

/**
 * The chosen social network's prefix shown in tvPrefix.
 */
public final class SocialTypeSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SocialNetworkActivity activity;

    public SocialTypeSelectionListener(SocialNetworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // position indexes socialType directly, so the spinner entries must line up with that
        // array and must not outnumber it.
        activity.tvPrefix.setText(activity.socialType[position]);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
