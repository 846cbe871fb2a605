package com.taldalia.game.utils.asynctask;

/**
 * 主线程回调 (gets the result of IDoInBackground on the main thread).
 */
public interface IPostExecute<Result> {
    void onPostExecute(Result result);
}
