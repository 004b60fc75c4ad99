/*
 * Forwards a tap on the send button to PaytmRequestFragment.sendPaytmRequest, which validates the
 * amount and enqueues the request.
 */
package com.dorrovik.win2018.task;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    private final PaytmRequestFragment fragment;

    SendClickListener(PaytmRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.sendPaytmRequest();
    }
}
