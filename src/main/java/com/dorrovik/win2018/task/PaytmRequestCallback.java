package com.dorrovik.win2018.task;

import android.annotation.SuppressLint;

import okhttp3.ResponseBody;

import com.dorrovik.win2018.activitys.HomeActivity;
import com.dorrovik.win2018.utils.AppInfo;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server reply to a payout request from PaytmRequestFragment. Only a successful HTTP
 * response is parsed, and a failed call shows the no-internet dialog.
 */
final class PaytmRequestCallback implements Callback<ResponseBody>
{
    private PaytmRequestFragment fragment;

    PaytmRequestCallback(PaytmRequestFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        // Non-2xx responses are dropped without any message to the user.
        if (response.isSuccessful())
        {
            try
            {
                JSONObject object = new JSONObject(response.body().string());

                // Any status other than "success" is shown as an alert with the server's message,
                // while the user is still on the screen.
                if (object.getString("status").equals("success"))
                {
                    // The "message" text is kept in AppInfo.requestMessage and is shown as the alert
                    // text below.
                    AppInfo.requestMessage = object.getString("message");

                    AppInfo.balance = object.getString("balance");

                    mApp.setBalance(AppInfo.balance);

                    // Both the home screen and this fragment get the new balance, so they show the
                    // same stored value.
                    HomeActivity.homeBalanceView.setText(AppInfo.balance);

                    fragment.balanceText.setText("\u20B9 " + mApp.getBalance());

                    // The user may have left the screen before the reply came: nothing to show
                    // it on then.
                    if (fragment.getActivity() == null)
                        return;

                    CommonUtils.showAlert(fragment.getActivity(), AppInfo.requestMessage);

                    try
                    {
                        // Ad setup errors are caught here, so they never stop the amount field
                        // from being cleared below.
                        AdRequest adRequest = new AdRequest.Builder().build();

                        final InterstitialAd interstitialAd = new InterstitialAd(fragment.getActivity());

                        interstitialAd.setAdListener(new InterstitialAdListener(interstitialAd));

                        interstitialAd.setAdUnitId(GoogleAdIds.interstitialId);

                        // The ad is requested only when interstitialAd.getAdUnitId() is not empty.
                        if (!interstitialAd.getAdUnitId().equals(""))
                        {
                            interstitialAd.loadAd(adRequest);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    fragment.amountInput.getText().clear();
                }
                else if (fragment.getActivity() != null)
                {
                    String error_message = object.getString("message");

                    CommonUtils.showAlert(fragment.getActivity(), error_message);
                }
            } catch(JSONException e){
                // A missing key stops handling at that point. Fields already set before it stay
                // updated.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t)
    {
        if (fragment.getActivity() != null)
            CommonUtils.showNoInternetDialog(fragment.getActivity());
    }
}
