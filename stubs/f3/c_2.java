// Stands in for the data transport's client health metrics store interface (k_2 is the store).
package f3;

public interface c_2 {
}
