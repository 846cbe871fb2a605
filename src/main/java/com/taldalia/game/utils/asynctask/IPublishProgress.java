package com.taldalia.game.utils.asynctask;

/**
 * Handed to IDoInBackground to publish progress from the worker thread.
 */
public interface IPublishProgress<Progress> {
    void showProgress(Progress... values);
}
