// Stands in for Play Core's static holder of the shared in-app update component.
package update;

import androidx.appcompat.widget.f4_2;

public final class UpdateComponentHolder {
    public static f4_2 component;
}
