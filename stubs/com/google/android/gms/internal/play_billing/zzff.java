// Stands in for Play Billing's internal log event (its type number only).
package com.google.android.gms.internal.play_billing;

public final class zzff {
    public final int type;

    zzff(int type) {
        this.type = type;
    }

    public static zzfe zzv() {
        return new zzfe();
    }

    @Override
    public String toString() {
        return "event " + type;
    }
}
