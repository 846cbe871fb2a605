package com.taldalia.game.utils.asynctask;

/**
 * 子线程任务 (runs on the worker thread of LeLanAsyncTask).
 */
public interface IDoInBackground<Params, Progress, Result> {
    Result doInBackground(IPublishProgress<Progress> publishProgress, Params... params);
}
