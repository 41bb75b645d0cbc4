// Stands in for ConstraintLayout's resolution node: a value that is resolved or not.
package solver;

public final class ResolutionNode {
    public final int type;
    public boolean resolved;
    public float value;

    public ResolutionNode(int type) {
        this.type = type;
    }

    public void reset() {
        resolved = false;
        value = 0;
    }
}
