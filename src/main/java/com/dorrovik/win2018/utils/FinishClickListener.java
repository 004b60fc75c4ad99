/*
 * Dialog button handler that finishes the activity it was given, whichever button was pressed,
 * since the button index is ignored.
 */
package com.dorrovik.win2018.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    private Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
