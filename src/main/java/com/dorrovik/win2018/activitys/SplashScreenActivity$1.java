package com.dorrovik.win2018.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.utils.ApiConfig;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.Credentials;
import com.dorrovik.win2018.utils.DeviceInfo;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.helper.DialogHelper;

final class SplashScreenActivity$1
  implements Callback<ResponseBody>
{
  final SplashScreenActivity activity;

  SplashScreenActivity$1(SplashScreenActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onFailure(Call<ResponseBody> call, Throwable throwable)
  {
    new StringBuilder("onFailure: ERROR > ").append(throwable.toString());
  }
  
  public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
  {
    if (response.isSuccessful())
    {
      try
      {
        JSONObject object = new JSONObject(response.body().string());
        if (object.getString("status").equals("success"))
        {
          object.getString("message");
          mApp.setBalance(object.getString("balance"));
          this.activity.bannerArray = object.getJSONArray("banner");
          for (int k = 0; k < this.activity.bannerArray.length(); k++)
          {
            new StringBuilder("Banner AdsList").append(k).append(" :- ").append(this.activity.bannerArray.getString(k));
            this.activity.bannerList.add(this.activity.bannerArray.getString(k));
            Collections.shuffle(this.activity.bannerList);
            Credentials.accountId = this.activity.bannerArray.getString(k).trim();
          }
          this.activity.interstitialArray = object.getJSONArray("full");
          for (int k = 0; k < this.activity.interstitialArray.length(); k++)
          {
            new StringBuilder("Interstitial AdsList ").append(k).append(" :- ").append(this.activity.interstitialArray.getString(k));
            this.activity.interstitialList.add(this.activity.interstitialArray.getString(k));
            Collections.shuffle(this.activity.interstitialList);
            Credentials.accountKey = this.activity.interstitialArray.getString(k).trim();
          }
          this.activity.videoArray = object.getJSONArray("video");
          for (int k = 0; k < this.activity.videoArray.length(); k++)
          {
            new StringBuilder("rewarded_video AdsList ").append(k).append(" :- ").append(this.activity.videoArray.getString(k));
            this.activity.videoList.add(this.activity.videoArray.getString(k));
            Collections.shuffle(this.activity.videoList);
            Credentials.accountToken = this.activity.videoArray.getString(k).trim();
          }
          ApiConfig.apiUrl = object.getString("facebook");
          ApiConfig.apiToken = object.getString("youtube");
          object.getString("static_message");
          mApp.setStaticMessage(object.getString("static_message"));
          JSONObject joinApp = object.getJSONObject("join_app");
          String joinDescription = joinApp.getString("join_description");
          String joinLink = joinApp.getString("join_link");
          String joinLogo = joinApp.getString("join_logo");
          mApp.setJoinDescription(joinDescription);
          mApp.setJoinLink(joinLink);
          mApp.setJoinLogo(joinLogo);
          new StringBuilder("join_description :- ").append(joinDescription);
          new StringBuilder("join_link :- ").append(joinLink);
          new StringBuilder("join_logo :- ").append(joinLogo);
          JSONObject facebookAd = object.getJSONObject("facebook_ad");
          DeviceInfo.deviceId = facebookAd.getString("facebook_Banner");
          DeviceInfo.deviceModel = facebookAd.getString("facebook_interestitial");
          DeviceInfo.deviceOs = facebookAd.getString("facebook_Native");
          new StringBuilder("facebook_Banner :- ").append(DeviceInfo.deviceId);
          new StringBuilder("facebook_interestitial :- ").append(DeviceInfo.deviceModel);
          new StringBuilder("facebook_Native :- ").append(DeviceInfo.deviceOs);
          String packageName = object.getString("package_name");
          if (!object.getString("version_code").trim().equals(CommonUtils.getVersionCode(this.activity.getApplicationContext()).trim())) {
            new AlertDialog.Builder(this.activity).setIcon(R.drawable.ic_update).setTitle("Update").setMessage("Update Your Application").setPositiveButton("Install", new SplashScreenActivity$1$2(this, packageName)).setNegativeButton("Exit", new SplashScreenActivity$1$1(this)).show();
          } else {
            new Handler().postDelayed(new SplashScreenActivity$3(this.activity), 3000L);
          }
        }
        else if (object.getString("status").equals("update"))
        {
          String packageName = object.getString("package_name");
          new AlertDialog.Builder(this.activity).setIcon(R.drawable.ic_update).setTitle("Update").setCancelable(false).setMessage("Update Your Application").setPositiveButton("Install", new SplashScreenActivity$1$4(this, packageName)).setNegativeButton("Exit", new SplashScreenActivity$1$3(this)).show();
        }
        else if (object.getString("status").equals("session_expired"))
        {
          String message = object.getString("message");
          this.activity.sessionDialog = new SessionExpireDialog(this.activity, message);
          this.activity.sessionDialog.setCancelable(false);
          DialogHelper.prepare(this.activity.sessionDialog);
          this.activity.sessionDialog.show();
        }
        else if (object.getString("status").equals("fail"))
        {
          String message = object.getString("message");
          Toast.makeText(this.activity, message, 0).show();
          mApp.clearSession();
          this.activity.startActivity(new Intent(this.activity, LoginActivity.class).addFlags(335544320));
          this.activity.finish();
        }
        else
        {
          String message = object.getString("message");
          new StringBuilder("Splash Menu Resp FAIL 1 :- ").append(message);
          Toast.makeText(this.activity, message, 0).show();
        }
      }
      catch (JSONException e)
      {
        ThrowableExtension.printStackTrace(e);
      }
      catch (IOException e)
      {
        ThrowableExtension.printStackTrace(e);
      }
    }
  }
}
