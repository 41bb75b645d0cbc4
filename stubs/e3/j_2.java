// Stands in for the data transport's work initializer: the store it works on.
package e3;

public final class j_2 {
    public final f3.d_2 i;

    public j_2(f3.d_2 store) {
        this.i = store;
    }
}
