/*
 * Holds one remote config entry: an id, an app name, an install counter, three ad switches and an
 * interstitial limit. It is Serializable and has a no-argument constructor with public getters and
 * setters, so the realtime database's getValue(Data.class) can build it from a snapshot. @Keep
 * stops the shrinker from removing or renaming these members, which would break that mapping.
 */
package nfctag.reader.nfctag.writer.ngctag.task.AdsIntegration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DataModel implements Serializable {
    @Keep
    public static class Data implements Serializable {
        public int dataId;
        public String appName;
        /**
         * InstallCountListener writes this value plus one back to the database on a device's first
         * launch.
         */
        public int installCount;
        public boolean isShowBanner;
        public boolean isShowInterstitial;
        public boolean isShowNative;
        /**
         * SplashActivity treats 0 as no limit; any other value caps how many interstitials are
         * shown.
         */
        public int interstitialCount;

        /**
         * Needed by getValue, which creates the object with this constructor and then fills the
         * fields from the snapshot.
         */
        public Data() {
        }

        /**
         * The interstitial flag comes before the banner flag here, which is a different order from
         * the field declarations, so check positions when calling this.
         */
        public Data(int dataId, String appName, boolean showInterstitial, boolean showBanner, boolean showNative, int interstitialCount, int installCount) {
            this.dataId = dataId;
            this.appName = appName;
            this.isShowInterstitial = showInterstitial;
            this.isShowBanner = showBanner;
            this.isShowNative = showNative;
            this.interstitialCount = interstitialCount;
            this.installCount = installCount;
        }

        public String getAppName() {
            return appName;
        }

        public int getDataId() {
            return dataId;
        }

        public int getInstallCount() {
            return installCount;
        }

        public int getInterstitialCount() {
            return interstitialCount;
        }

        public boolean isShowBanner() {
            return isShowBanner;
        }

        public boolean isShowInterstitial() {
            return isShowInterstitial;
        }

        public boolean isShowNative() {
            return isShowNative;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public void setInstallCount(int installCount) {
            this.installCount = installCount;
        }

        public void setInterstitialCount(int interstitialCount) {
            this.interstitialCount = interstitialCount;
        }

        public void setShowBanner(boolean showBanner) {
            this.isShowBanner = showBanner;
        }

        public void setShowInterstitial(boolean showInterstitial) {
            this.isShowInterstitial = showInterstitial;
        }

        public void setShowNative(boolean showNative) {
            this.isShowNative = showNative;
        }
    }
}
