/*
 * Base for activities that make network API calls. The onComplete and onFailure callbacks may be
 * delivered on any thread, so each posts a Runnable through runOnUiThread. That Runnable passes
 * the request, with its result or exception, to the matching abstract hook. Subclasses can
 * therefore update views inside onCallApiSuccess and onCallApiFailure.
 */
package com.tornevel.ticket.activity;

import com.sea_monster.exception.BaseException;
import com.tornevel.ticket.main.activity.BaseActivity;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

public abstract class BaseApiActivity extends BaseActivity implements ApiCallback {

    /* (non-Javadoc)
     * @see com.sea_monster.network.ApiCallback#onComplete(com.sea_monster.network.AbstractHttpRequest, java.lang.Object)
     */
    @Override
    public void onComplete(final AbstractHttpRequest request,
            final Object result) {
        // The parameters are final so the anonymous Runnable can capture them. runOnUiThread runs
        // it at once when already on the UI thread and queues it otherwise.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onCallApiSuccess(request, result);
            }
        });
    }

    /* (non-Javadoc)
     * @see com.sea_monster.network.ApiCallback#onFailure(com.sea_monster.network.AbstractHttpRequest, com.sea_monster.exception.BaseException)
     */
    @Override
    public void onFailure(final AbstractHttpRequest request,
            final BaseException exception) {
        // The failure path mirrors the success path, so onCallApiFailure also always runs on the
        // UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                onCallApiFailure(request, exception);
            }

        });

    }

    /**
     * Should be implemented by sub class.
     * @param request
     * @param result
     */
    public abstract void onCallApiSuccess(AbstractHttpRequest request,
            Object result);

    /**
     * Should be implemented by sub class.
     * @param request
     * @param exception
     */
    public abstract void onCallApiFailure(AbstractHttpRequest request,
            BaseException exception);

}
