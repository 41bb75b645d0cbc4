// Stands in for Play Core's static holder of the shared in-app update component.
package update;

public final class UpdateComponentHolder {
    public static UpdateComponent component;
}
