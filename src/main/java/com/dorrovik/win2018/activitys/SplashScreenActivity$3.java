package com.dorrovik.win2018.activitys;

import android.content.Intent;

final class SplashScreenActivity$3
  implements Runnable
{
  private SplashScreenActivity activity;

  SplashScreenActivity$3(SplashScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.startActivity(new Intent(this.activity, StartActivity.class).addFlags(335544320));
    this.activity.finish();
  }
}
