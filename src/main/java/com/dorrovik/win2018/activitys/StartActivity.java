/*
 * Welcome screen reached from the splash: it greets the stored username, shows either the server's
 * static message or a referral-code line, and opens HomeActivity from its button. Back asks for
 * confirmation before closing every activity of the app's task.
 */
package com.dorrovik.win2018.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.mApp;

import me.grantland.widget.AutofitTextView;

import hari.bounceview.BounceView;

public class StartActivity
  extends AppCompatActivity
{
  private Button startButton;
  private AutofitTextView joinDescView;
  private TextView welcomeText;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    this.welcomeText = ((TextView)findViewById(R.id.tvWelcome));
    this.welcomeText.setText("Hey,\nWelcome " + mApp.getUsername());

    this.joinDescView = ((AutofitTextView)findViewById(R.id.tvJoinDesc));
    // Built up front as the fallback text with the saved pin in double quotes; pin 123 gives:
    // Create your team using this raferral code "123".
    String desc = "Create your team using this raferral code " + '"' + mApp.getMyPin() + '"' + '.';
    // A real static message wins and forces the view visible; the literal string "null" counts as
    // no message.
    if (!mApp.getStaticMessage().equals("null") && !mApp.getStaticMessage().equals(""))
    {
      if (this.joinDescView.getVisibility() == View.GONE) {
        this.joinDescView.setVisibility(View.VISIBLE);
      }
      this.joinDescView.setText(mApp.getStaticMessage());
    }
    else if (this.joinDescView.getVisibility() == View.VISIBLE) {
      this.joinDescView.setText(desc);
    }
    this.startButton = ((Button)findViewById(R.id.llStart));
    BounceView.addAnimTo(this.startButton).setScaleForPushInAnim(0.0F, 0.0F);

    this.startButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Clears the current task marker before HomeActivity opens.
        mApp.setCurrentTask("");
        StartActivity.this.startActivity(new Intent(StartActivity.this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        StartActivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
      }
    });
  }

  public void onBackPressed()
  {
    new AlertDialog.Builder(this)
            .setMessage("Are you sure you want to exit?")
            .setCancelable(false)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // finishAffinity closes this activity and every one below it in the task with the
                // same affinity.
                StartActivity.this.finishAffinity();
              }
            })
            .setNegativeButton("No", null)
            .show();
  }
}
