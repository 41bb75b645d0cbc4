// Stands in for Play Billing's internal log event builder: zzj sets the type, zzc builds.
package com.google.android.gms.internal.play_billing;

public final class zzfe {
    private int type;

    public void zzj(int type) {
        this.type = type;
    }

    public zzff zzc() {
        return new zzff(type);
    }
}
