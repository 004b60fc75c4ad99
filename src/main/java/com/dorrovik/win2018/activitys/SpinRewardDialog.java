/*
 * Dialog offering a rewarded video on the spin screen, working directly on SpinGameActivity's
 * state. Tapping the image shows the activity's rewardedAd if it has loaded and marks a reward as
 * pending. A later tap while the reward is pending claims it and refreshes the energy display.
 * Every click, including cancel, ends by closing the dialog.
 */
package com.dorrovik.win2018.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.mApp;

public final class SpinRewardDialog
        extends Dialog
        implements View.OnClickListener {
    /**
     * The spin screen whose pendingReward, rewardedAd and energyText this dialog reads and
     * changes; the separate Activity passed to super only serves as the dialog's context.
     */
    private SpinGameActivity spinActivity;
    private ImageView videoImage;
    private Button cancelButton;

    public SpinRewardDialog(SpinGameActivity spinGameActivity,
                            Activity activity) {
        super(activity);
        this.spinActivity = spinGameActivity;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.spin_custom_revord_dialog);
        // A transparent window background means only the layout's own drawing shows, without the
        // default dialog frame colour.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.videoImage = (ImageView) findViewById(R.id.ivRevordedVideo);
        this.cancelButton = (Button) findViewById(R.id.btn_no);
        videoImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no:
                this.dismiss();
                break;

            case R.id.ivRevordedVideo:
                // A tap shows the video when one has loaded; a tap after a shown video grants the
                // energy
                if (spinActivity.pendingReward) {
                    // Clearing the flag before claiming means a further tap cannot claim the same
                    // reward twice. Energy is stored as the string "5" and shown with two leading
                    // spaces.
                    spinActivity.pendingReward = false;
                    spinActivity.onRewardClaimed();
                    mApp.setSpinEnergy("5");
                    spinActivity.energyText.setText("  " + mApp.getSpinEnergy());
                } else {
                    // If the video has not loaded, the tap changes nothing and only closes the
                    // dialog.
                    if (spinActivity.rewardedAd.isLoaded()) {
                        spinActivity.pendingReward = true;
                        spinActivity.rewardedAd.show();
                    }
                }
                break;

        }
        // Runs after every handled click, so the dialog also closes when the video starts or the
        // reward is claimed.
        dismiss();
    }
}
