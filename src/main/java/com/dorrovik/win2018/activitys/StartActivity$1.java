package com.dorrovik.win2018.activitys;

import android.content.Intent;
import android.view.View;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.mApp;

final class StartActivity$1
  implements View.OnClickListener
{
  private StartActivity activity;

  StartActivity$1(StartActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View view)
  {
    mApp.setCurrentTask("");
    this.activity.startActivity(new Intent(this.activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    this.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
  }
}
