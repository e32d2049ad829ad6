package app.ui;

import com.ralroza.note.R;

/**
 * The layouts named by the bindings of this package's screens.
 */
public abstract class LayoutResIds {
	/**
	 * This mirrors R.layout.activity_feedback, so renaming that layout breaks this constant.
	 */
	public final static int activity_feedback = R.layout.activity_feedback;
}
