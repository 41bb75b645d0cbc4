// Stands in for Play Core's internal provider: get() gives one update manager per component.
package provider;

import core.ContextHolder;

import update.UpdateManager;

public class ComponentProvider {
    private final ContextHolder holder;
    private UpdateManager manager;

    public ComponentProvider(ContextHolder holder) {
        this.holder = holder;
    }

    public synchronized Object get() {
        if (manager == null) {
            manager = new UpdateManager(holder.context);
        }
        return manager;
    }
}
