package com.dorrovik.win2018.activitys;

import android.content.Intent;

final class SplashScreenActivity$2
  implements Runnable
{
  private SplashScreenActivity activity;

  SplashScreenActivity$2(SplashScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    this.activity.startActivity(new Intent(this.activity, HomeActivity_IN.class).addFlags(335544320));
    this.activity.finish();
  }
}
