// Stands in for the data transport's clock.
package h3;

public interface b_2 {
    long a(); // now, in ms
}
