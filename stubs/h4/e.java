// Stands in for Play Core's AppUpdateManager interface.
package h4;

public interface e {
}
