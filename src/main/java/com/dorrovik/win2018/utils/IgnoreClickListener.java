package com.dorrovik.win2018.utils;

import android.content.DialogInterface;

/**
 * Dialog button listener with an empty body. Any effect of the click comes from the dialog itself.
 */
final class IgnoreClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
