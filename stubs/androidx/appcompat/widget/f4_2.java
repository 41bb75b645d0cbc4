// Stands in for Play Core's in-app update component: g provides its update manager.
package androidx.appcompat.widget;

import core.ContextHolder;

import provider.ComponentProvider;

public class f4_2 {
    public final Object g;

    public f4_2(ContextHolder holder) {
        g = new ComponentProvider(holder);
    }
}
