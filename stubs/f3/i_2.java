// Stands in for the data transport event store's function type (a database, a cursor, ... to a result).
package f3;

public interface i_2 {
    Object apply(Object obj);
}
