package com.dorrovik.win2018.activitys;

import android.content.DialogInterface;

final class StartActivity$2
  implements DialogInterface.OnClickListener
{
  private StartActivity activity;

  StartActivity$2(StartActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finishAffinity();
  }
}
