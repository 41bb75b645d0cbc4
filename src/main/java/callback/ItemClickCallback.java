/*
 * Reports a click on a list item as the clicked view and its position.
 */
package callback;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
