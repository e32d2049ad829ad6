/*
 * Callback receiving a clicked view and the item it belongs to.
 */
package listener;

import android.view.View;

public interface OnMoreClickListener {
    void onMoreClick(View view, Object item);
}
