// Stands in for AndroidX RecyclerView's default item animator: no behaviour.
package androidx.recyclerview.widget;

public class DefaultItemAnimator {
}
