// Stands in for AndroidX's WindowInsetsCompat, which InsetsTranslationAnimator takes but does not read.
package viewcompat;

public final class WindowInsetsState {
}
