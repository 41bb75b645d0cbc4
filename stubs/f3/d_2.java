// Stands in for the data transport's event store interface (k_2 is the store).
package f3;

public interface d_2 {
}
