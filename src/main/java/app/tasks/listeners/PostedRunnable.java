/*
 * Runnable posted to a view that does one of two jobs, chosen by index. It either applies a bottom
 * sheet's pending state, or builds a banner ad in a screen's ad container and stores the new
 * AdView in that screen's adView field. Which cast is used depends only on index, so owner must
 * match it.
 */
package app.tasks.listeners;

import android.content.Context;
import android.widget.FrameLayout;

import app.sheet.SheetSettleRunner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration.ExitScreen;
import nfctag.reader.nfctag.writer.ngctag.task.ChangeLanguageActivity;
import nfctag.reader.nfctag.writer.ngctag.task.ReadTagActivity;
import nfctag.reader.nfctag.writer.ngctag.task.WriteTagMenuActivity;

/**
 * Posted to a view. 13: the bottom sheet's settle; 15 ExitScreen, 16 ChangeLanguage, 17 ReadTag, 18 WriteTagMenu:
 * a banner in the owner's ad container.
 */
public final class PostedRunnable implements Runnable {
    public final Object owner;
    public final int index;

    public PostedRunnable(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        // Index 14 has no case. Like every value other than 13, 15, 16 and 17, it falls to the
        // WriteTagMenuActivity branch.
        switch (index) {
            case 13:
                SheetSettleRunner runner = (SheetSettleRunner) owner;
                // These are the same steps as SideSheetSettle, but for BottomSheetBehavior: posted
                // is reset first, then pendingState is applied.
                runner.posted = false;
                ((BottomSheetBehavior) runner.target).setStateInternal(runner.pendingState);
                return;
            case 15:
                ExitScreen exitScreen = (ExitScreen) owner;
                exitScreen.adView = banner(exitScreen, exitScreen.adContainer);
                return;
            case 16:
                ChangeLanguageActivity language = (ChangeLanguageActivity) owner;
                language.adView = banner(language, language.adContainer);
                return;
            case 17:
                ReadTagActivity readTag = (ReadTagActivity) owner;
                readTag.adView = banner(readTag, readTag.adContainer);
                return;
            default:
                WriteTagMenuActivity writeMenu = (WriteTagMenuActivity) owner;
                writeMenu.adView = banner(writeMenu, writeMenu.adContainer);
        }
    }

    /**
     * Builds a standard-size banner, puts it in the container in place of whatever was there, and
     * starts the load. The view is returned before any ad arrives.
     */
    private static AdView banner(Context context, FrameLayout container) {
        AdView adView = new AdView(context);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        // Clearing the container first stops repeated runs from stacking banners in one container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
