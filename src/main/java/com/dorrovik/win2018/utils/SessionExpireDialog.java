/*
 * Shows a borderless dialog with the message passed at construction. Tapping the confirm image
 * wipes the stored preferences, opens the login screen and closes the dialog. The message is kept
 * in a field and applied to the text view only in onCreate, because the layout does not exist
 * until then.
 */
package com.dorrovik.win2018.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.activitys.LoginActivity;

public final class SessionExpireDialog extends Dialog {
    public Context context;
    private TextView messageText;
    private String message;
    private ImageView confirmImage;
    private Button cancelButton;

    public SessionExpireDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because requesting it
        // afterwards makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sesson_expire_dialog);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        messageText = (TextView) findViewById(R.id.tvCenterText);
        messageText.setText(this.message);
        confirmImage = (ImageView) findViewById(R.id.ivRevordedVideo);
        cancelButton = (Button)findViewById(R.id.btn_no);

        confirmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clear the stored session and go back to the login screen
                mApp.clearPrefs();
                Intent intent = new Intent(context, LoginActivity.class);
                // With CLEAR_TOP, if a login activity is already in the task, the activities above
                // it are closed instead of a new screen being stacked on top of them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
            }
        });
    }
}
