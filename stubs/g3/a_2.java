// Stands in for the data transport's synchronization guard's critical section.
package g3;

public interface a_2 {
    Object a();
}
