// Stands in for AndroidX core's InputContentInfoCompat (kind 9): holds its implementation in e_2.
package q2;

public final class c_2 {
    public final Object e_2;

    public c_2(Object impl, int kind) {
        this.e_2 = impl;
    }
}
