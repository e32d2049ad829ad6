package task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * A load in the background whose result is handed to a ProgressListener on the main thread.
 */
public abstract class AsyncTaskBase extends AsyncTask<String, Void, List> {
    public final Context context;
    public ProgressListener listener;

    public AsyncTaskBase(Context context) {
        // Keeps only the application context, so a task that outlives its activity does not hold
        // on to it.
        this.context = context.getApplicationContext();
    }

    public AsyncTaskBase setProgressListener(ProgressListener listener) {
        // Returns this so the call can be chained before execute.
        this.listener = listener;
        return this;
    }

    @Override
    protected void onPostExecute(List result) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onLoadFinished(result);
        }
    }

    public interface ProgressListener {
        void onLoadFinished(List data);
    }
}
