// Stands in for the data transport's work scheduler.
package e3;

public interface d_2 {
    void a(z2.i_2 context, int attempt, boolean force);
}
