// Stands in for Play Core's InstallStateUpdatedListener (no update is installed here).
package j4;

public interface a_2 {
}
