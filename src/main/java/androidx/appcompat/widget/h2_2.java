package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.SocialNetworkActivity;

/**
 * 2: the chosen social network's prefix shown in tvPrefix.
 */
public final class h2_2 implements AdapterView.OnItemSelectedListener {
    public final SocialNetworkActivity activity;

    public h2_2(SocialNetworkActivity activity, int index) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        activity.tvPrefix.setText(activity.socialType[position]);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
