// Stands in for AndroidX's WindowInsetsCompat, which InsetsTranslationAnimator takes but does not read.
package androidx.core.view;

/**
 * Empty here; AndroidX's class carries the insets and their getters.
 */
public final class WindowInsetsCompat {
}
