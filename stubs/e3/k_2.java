// Stands in for the data transport's work initializer that schedules every stored context.
package e3;

public final class k_2 {
    public final f3.d_2 b;
    public final d_2 c;

    public k_2(f3.d_2 store, d_2 scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}
