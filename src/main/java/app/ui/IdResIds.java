/*
 * Copies the R.id values of the feedback layout's views into constants with the same names, one
 * per view, so code can refer to those views by these constants.
 */
package app.ui;

import com.ralroza.note.R;

/**
 * The ids of the views of layout activity_feedback.
 */
public abstract class IdResIds {
	public final static int app_bar = R.id.app_bar;
	public final static int et_email = R.id.et_email;
	public final static int et_feedback = R.id.et_feedback;
	public final static int et_name = R.id.et_name;
	public final static int fab = R.id.fab;
	public final static int til_email = R.id.til_email;
	public final static int til_feedback = R.id.til_feedback;
	public final static int til_name = R.id.til_name;
	public final static int toolbar = R.id.toolbar;
}
