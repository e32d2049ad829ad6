/*
 * Long-press callback receiving the view and its item, returning a boolean.
 */
package listener;

import android.view.View;

public interface OnItemLongClickListener {
    boolean onItemLongClick(View view, Object item);
}
