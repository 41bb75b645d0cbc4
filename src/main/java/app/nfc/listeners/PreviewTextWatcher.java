/*
 * Copies an edit field's text into a preview view on every change, and index picks which screen
 * and which view receive it.
 */
package app.nfc.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.SocialNetworkActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTags.WriteSimpleTagActivity;

/**
 * 2: the social id mirrored into tvSocialId; 3: the url mirrored into the web url view.
 */
public final class PreviewTextWatcher implements TextWatcher {
    public final Object owner;
    /**
     * The index decides which cast is applied to owner, so owner must be the activity type that
     * matches it.
     */
    public final int index;

    public PreviewTextWatcher(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every value other than 2 takes the url branch, not only 3; an owner of the wrong type
        // throws ClassCastException.
        if (index == 2) {
            ((SocialNetworkActivity) owner).tvSocialId.setText(s.toString());
        } else {
            ((WriteSimpleTagActivity) owner).webUrlView.setText(s.toString());
        }
    }
}
