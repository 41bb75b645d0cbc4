// Stands in for an event's metadata entry in the event store: a name and a value, equal by both.
package f3;

import java.util.Objects;

public final class j_2 {
    public final String name;
    public final String value;

    public j_2(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof j_2 && Objects.equals(name, ((j_2) other).name) && Objects.equals(value, ((j_2) other).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
