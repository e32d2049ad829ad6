/*
 * Wraps an AlertDialog built around the dialog_progress layout, showing a linear progress bar, a
 * percentage and a current over max count. setMax and setProgress keep both texts in step with the
 * indicator, so the max should be set before progress updates. Back presses and outside touches do
 * not cancel it; when cancelable is true a Cancel button cancels it.
 */
package app.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralroza.note.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class ProgressDialog {
    public final TextView currentText, percentText;
    public final LinearProgressIndicator progressIndicator;
    public final AlertDialog dialog;

    public ProgressDialog(Context context) {
        this(context, false);
    }

    public ProgressDialog(Context context, boolean cancelable) {
        // Inflated without a parent, since the dialog builder attaches the view.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_progress, null, false);
        progressIndicator = view.findViewById(R.id.progress_indicator);
        percentText = view.findViewById(R.id.tv_percent);
        currentText = view.findViewById(R.id.tv_current);

        final AlertDialog.Builder builder = new MaterialAlertDialogBuilder(context)
                .setView(view)
                .setCancelable(false);
        if (cancelable) {
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getDialog(ProgressDialog.this).cancel();
                }
            });
        }

        dialog = builder.create();
    }

    public static AlertDialog getDialog(final ProgressDialog dialog) {
        return dialog.dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setMax(int max) {
        progressIndicator.setMax(max);
        // Shows the indicator's current progress over the new max, for example 10/200 after
        // progress 10.
        currentText.setText(progressIndicator.getProgress() + "/" + max);
    }

    public void setProgress(int progress) {
        // Values above the current max are ignored, leaving the bar and texts unchanged.
        if (progress > progressIndicator.getMax()) return;
        progressIndicator.setProgress(progress);
        // Integer division truncates: progress 50 of max 200 gives 25%, and 1 of 3 gives 33%.
        percentText.setText((progress * 100 / progressIndicator.getMax()) + "%");
        currentText.setText(progressIndicator.getProgress() + "/" + progressIndicator.getMax());
    }

    public void setTitle(int titleId) {
        dialog.setTitle(titleId);
    }

    public void show() {
        dialog.show();
    }
}
