package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

final class SplashScreenActivity$1$1
  implements DialogInterface.OnClickListener
{
  private SplashScreenActivity$1 callback;

  SplashScreenActivity$1$1(SplashScreenActivity$1 callback)
  {
    this.callback = callback;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.callback.activity.finish();
  }
}
