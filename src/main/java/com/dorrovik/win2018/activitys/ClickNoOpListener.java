package com.dorrovik.win2018.activitys;

import android.view.View;

/**
 * Takes clicks and does nothing with them; both constructor arguments are ignored.
 */
final class ClickNoOpListener implements android.view.View.OnClickListener {

    public final void onClick(View view) {
    }

    ClickNoOpListener(ImpressionDisplayActivity impressiondisplayactivity, ImpressionDisplayActivity activity) {
    }
}
