/*
 * Wraps AsyncTask around two optional callbacks. The worker-thread callback computes the result
 * and may publish progress through the task itself, and the main-thread callback receives that
 * result. The Builder only collects the callbacks. Each start call creates and executes a fresh
 * task, so one builder can start several tasks.
 */
package com.taldalia.game.utils.asynctask;

import android.os.AsyncTask;

/**
 * AsyncTask built from callbacks: LeLanAsyncTask.newBuilder().setDoInBackground(..).setPostExecute(..).start().
 * Tasks run one after another on AsyncTask's serial executor.
 */
public class LeLanAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements IPublishProgress<Progress> {
    private final IDoInBackground<Params, Progress, Result> doInBackground;
    private final IPostExecute<Result> postExecute;

    private LeLanAsyncTask(Builder<Params, Progress, Result> builder) {
        this.doInBackground = builder.doInBackground;
        this.postExecute = builder.postExecute;
    }

    public static <Params, Progress, Result> Builder<Params, Progress, Result> newBuilder() {
        return new Builder<Params, Progress, Result>();
    }

    @Override
    protected Result doInBackground(Params... params) {
        // A missing callback yields a null result, and onPostExecute still runs with null. The
        // task passes itself as the IPublishProgress, so progress goes through showProgress below.
        return doInBackground == null ? null : doInBackground.doInBackground(this, params);
    }

    @Override
    protected void onPostExecute(Result result) {
        // Without a post callback the result is dropped.
        if (postExecute != null) {
            postExecute.onPostExecute(result);
        }
    }

    @Override
    public void showProgress(Progress... values) {
        // Called on the worker thread; AsyncTask hands the values to onProgressUpdate on the main
        // thread.
        publishProgress(values);
    }

    public static class Builder<Params, Progress, Result> {
        private IDoInBackground<Params, Progress, Result> doInBackground;
        private IPostExecute<Result> postExecute;

        @SuppressWarnings("unchecked")
        public <P, Pr, R> Builder<P, Pr, R> setDoInBackground(IDoInBackground<P, Pr, R> doInBackground) {
            // Retypes the same builder object, since generics are erased. Call this before
            // setPostExecute so that the IPostExecute's Result type matches the callback's R.
            Builder<P, Pr, R> builder = (Builder<P, Pr, R>) (Builder) this;
            builder.doInBackground = doInBackground;
            return builder;
        }

        public Builder<Params, Progress, Result> setPostExecute(IPostExecute<Result> postExecute) {
            this.postExecute = postExecute;
            return this;
        }

        public LeLanAsyncTask<Params, Progress, Result> start(Params... params) {
            LeLanAsyncTask<Params, Progress, Result> task = new LeLanAsyncTask<Params, Progress, Result>(this);
            // AsyncTask allows execute only once per task and expects the main thread, so start
            // builds a new task every time.
            task.execute(params);
            return task;
        }
    }
}
