// Stands in for the data transport event store's configuration.
package w2;

public final class b_2 {
    public final long d; // how long an event is kept, in ms

    public b_2(long d) {
        this.d = d;
    }
}
