package com.dorrovik.win2018.activitys;

import android.view.View;

/**
 * Takes clicks and does nothing with them.
 */
final class ClickNoOpListener implements View.OnClickListener {

    public final void onClick(View view) {
    }

    ClickNoOpListener() {
    }
}
