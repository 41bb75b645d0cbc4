// Stands in for AndroidX RecyclerView's default item animator: no behaviour.
package h1;

public class k_2 {
}
