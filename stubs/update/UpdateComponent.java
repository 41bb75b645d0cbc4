// Stands in for Play Core's in-app update component: managerProvider provides its update manager.
package update;

import core.ContextHolder;

import provider.ComponentProvider;

public class UpdateComponent {
    public final Object managerProvider;

    public UpdateComponent(ContextHolder holder) {
        managerProvider = new ComponentProvider(holder);
    }
}
