// Stands in for the data transport's transport context: the backend events go to.
package z2;

/**
 * Carries only the backend name, without the priority and extras of the real transport context.
 */
public final class i_2 {
    public final String backendName;

    public i_2(String backendName) {
        this.backendName = backendName;
    }
}
