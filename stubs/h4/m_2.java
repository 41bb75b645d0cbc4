// Stands in for Play Core's AppUpdateOptions: the update type and whether asset packs may go.
package h4;

public class m_2 {
    public final int appUpdateType;
    public final boolean allowAssetPackDeletion;

    public m_2(int appUpdateType, boolean allowAssetPackDeletion) {
        this.appUpdateType = appUpdateType;
        this.allowAssetPackDeletion = allowAssetPackDeletion;
    }
}
