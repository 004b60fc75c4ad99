package com.dorrovik.win2018.activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class SplashScreenActivity$1$4
  implements DialogInterface.OnClickListener
{
  private SplashScreenActivity$1 callback;
  private String url;

  SplashScreenActivity$1$4(SplashScreenActivity$1 callback, String url)
  {
    this.callback = callback;
    this.url = url;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
    intent.addFlags(1208483840);
    try
    {
      this.callback.activity.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      this.callback.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
    }
  }
}
