/*
 * Shows the user's points balance and mobile number, fetches the current rate and charge
 * percentage from the server, previews the charge and net rupee amount as a points figure is
 * typed, and sends a transfer request after local checks. The getCharges response fills
 * ChargeInfo, which both the text watcher and the submit handler read, so the preview and the
 * request depend on that call having completed. The chargeAmount field is written by the text
 * watcher and read when the request is sent. The balance field is captured from the label on start
 * and refreshed from a successful transfer response. Ads, an interstitial shown as soon as it
 * loads plus one banner, are set up only when a network is available.
 */
package com.dorrovik.win2018.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.AppInfo;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.ChargeInfo;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import okhttp3.ResponseBody;

import hari.bounceview.BounceView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotUseBalanceRequestActivity extends AppCompatActivity {
    TextView balanceView;
    private EditText mobileNumberInput;
    EditText paisaInput;
    BaseApiService apiService;
    SessionExpireDialog sessionDialog;
    TextView transferChargeView;
    TextView rupeeToPaisaView;
    TextView paisaToRupeeView;
    TextView finalChargeView;
    TextView finalAmountView;
    /**
     * Charge in rupees from the most recent keystroke preview; it is sent as a string with the
     * transfer request, so it reflects whatever the points field held at its last edit.
     */
    double chargeAmount;
    /**
     * Net rupees after the charge, computed alongside chargeAmount; in this class it is only
     * displayed, never sent.
     */
    double finalAmount;
    private Button submitButton;
    /**
     * Trimmed balance label text, which may contain thousands separators; commas are stripped
     * before the numeric comparison on submit, but the text is sent as is with the request.
     */
    String balance = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_balance_request);

        // Ad setup runs only when a network is available; offline the screen still builds, just
        // without the interstitial and the banner.
        if (CommonUtils.isNetworkAvailable(this)) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                final InterstitialAd interstitial = new InterstitialAd(this);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public final void onAdLoaded() {
                        // The interstitial is shown the moment it finishes loading, so it appears
                        // over this screen shortly after it opens.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }

                    @Override
                    public final void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public final void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public final void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public final void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }
                });

                interstitial.setAdUnitId(GoogleAdIds.interstitialId);
                // The load is attempted only when getAdUnitId() returns a non-empty string after the
                // unit id has been set.
                if (!interstitial.getAdUnitId().equals("")) {
                    interstitial.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The banner is added into the adView_View container of activity_balance_request, so
            // that layout must define it as a RelativeLayout.
            RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView_View);

            // The banner is built with the application context rather than the activity.
            AdView adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(GoogleAdIds.bannerId);


            AdRequest.Builder adBuilder = new AdRequest.Builder();
            // Only this banner request registers a test device; the interstitial request above is
            // built without one.
            adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            final AdRequest adRequest2 = adBuilder.build();

            adView.loadAd(adRequest2);

            adLayout.addView(adView);
        }
        // Both server calls below, the charge lookup and the transfer request, go through this one
        // service instance.
        apiService = ApiServiceProvider.getApiService();

        balanceView = (TextView) findViewById(R.id.tvBalance);
        mobileNumberInput = (EditText) findViewById(R.id.etPaytmMobileNumber);
        paisaInput = (EditText) findViewById(R.id.etPaytmPaisa);

        // The balance is read back from the label after it is set, so the stored copy matches
        // exactly what the user sees.
        balanceView.setText(mApp.getBalance());
        balance = balanceView.getText().toString().trim();
        mobileNumberInput.setText(mApp.getMobileNo());
        // The number field is read-only; the request sends mApp.getMobileNo() directly rather than
        // this field's text.
        mobileNumberInput.setEnabled(false);

        transferChargeView = (TextView) findViewById(R.id.tvTransferCharge);
        rupeeToPaisaView = (TextView) findViewById(R.id.tvRupeeToPaisa);
        paisaToRupeeView = (TextView) findViewById(R.id.tvPaisaToRupee);
        finalChargeView = (TextView) findViewById(R.id.tvFinalCharge);
        finalAmountView = (TextView) findViewById(R.id.tvFinalAmount);

        submitButton = (Button) findViewById(R.id.btnSubmitPaisa);

        // Offline, the charge lookup is skipped and only the no-internet dialog appears, so
        // ChargeInfo keeps whatever values it already had.
        if (CommonUtils.isNetworkAvailable(this)) {

            // Fetches the rate and charge settings. They land in ChargeInfo fields that the text
            // watcher and the submit handler read later.
            Call<ResponseBody> call = apiService.getCharges(mApp.getSavedUserId());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-success HTTP status is ignored here, with no dialog or label change.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            if (object.getString("status").equals("success")) {

                                // Every key read in this branch must be present: getString throws
                                // JSONException on a missing key, which the catch only logs, so
                                // the two labels below would then stay unset.
                                String msg = object.getString("message");
                                String name = object.getString("name");
                                ChargeInfo.point = object.getString("point");
                                ChargeInfo.rate = object.getString("rate");
                                String currency = object.getString("currency");
                                ChargeInfo.charge = object.getString("charge");
                                ChargeInfo.chargeType = object.getString("charge_type");
                                String minimumPointSelf = object.getString("minimum_point_self");
                                String maximumPointSelf = object.getString("maximum_point_self");
                                String minimumPointReferral = object.getString("minimum_point_referral");
                                String maximumPointReferral = object.getString("maximum_point_referral");
                                String minimumPoint = object.getString("minimum_point");
                                String maximumPoint = object.getString("maximum_point");

                                String selfCoin = object.getString("self_coin");
                                String referralCoin = object.getString("referral_coin");
                                String payTMNO = object.getString("paytmNumber");
                                String payTMMessage = object.getString("paytmMessage");
                                String mobileStatus = object.getString("mobile_status");
                                String barcodeStatus = object.getString("barcode_status");
                                String isGmail = object.getString("isGmail");
                                String isWhatsApp = object.getString("isWhatsApp");
                                String isBarcode = object.getString("isBarcode");
                                String isSelfReferral = object.getString("isSelfReferral");


                                // For example, a charge of "2" and a rate of "1" with point "100"
                                // give "Transaction Charge are 2 %" and "1 Rupee = 100 Points".
                                transferChargeView.setText("Transaction Charge are " + ChargeInfo.charge + " %");
                                rupeeToPaisaView.setText(ChargeInfo.rate + " Rupee = " + ChargeInfo.point + " Points");
                            } else if (object.getString("status").equals("session_expired")) {
                                String msg = object.getString("message");
                                // The session dialog is made non-cancelable, so it cannot be
                                // dismissed with back or an outside tap.
                                sessionDialog = new SessionExpireDialog(NotUseBalanceRequestActivity.this, msg);
                                sessionDialog.setCancelable(false);
                                BounceView.addAnimTo(sessionDialog);
                                sessionDialog.show();
                            } else {
                                String msg = object.getString("message");
                                CommonUtils.showAlert(NotUseBalanceRequestActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Any transport failure, whatever its cause, is reported with the no-internet
                    // dialog.
                    CommonUtils.showNoInternetDialog(NotUseBalanceRequestActivity.this);
                }
            });
        } else {
            CommonUtils.showNoInternetDialog(NotUseBalanceRequestActivity.this);
        }

        paisaInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview updates only while a network is available; offline, typing leaves
                // the labels as they were.
                if (CommonUtils.isNetworkAvailable(NotUseBalanceRequestActivity.this)) {
                    String pointsText = s.toString();
                    // An empty field resets the labels to zero instead of parsing, since an empty
                    // string cannot be parsed as a float.
                    if (s.length() != 0) {
                        // Worked example: charge "5" and 1000 points give chargeP 0.05 and paisaP
                        // 10.0, so chargeAmount is 0.5 and finalAmount is 9.5 rupees; 100 points
                        // always make one rupee here.
                        float chargeP = Float.parseFloat(ChargeInfo.charge) / 100;
                        float paisaP = Float.parseFloat(pointsText) / 100;

                        chargeAmount = chargeP * paisaP;
                        finalAmount = (paisaP) - chargeAmount;

                        paisaToRupeeView.setText(pointsText + " Points = " + (Float.parseFloat(pointsText) / 100) + " Rupee");
                        // The double values are turned into float text for display, so 0.5 shows
                        // as "0.5 Rupee" inside the colored bold span.
                        finalChargeView.setText(Html.fromHtml("Final charges are <b><font color=\"#ef7474\"> " + Float.parseFloat("" + chargeAmount) + " Rupee</font></b>"));
                        finalAmountView.setText(Html.fromHtml("Final Amount are <b><font color=\"#81c639\"> " + Float.parseFloat("" + finalAmount) + " Rupee</font></b>"));
                    } else {
                        // These reset texts match the empty branch of the submit handler below.
                        paisaToRupeeView.setText("100 Points = 1 Rupee");
                        finalChargeView.setText(Html.fromHtml("Final charges are <b><font color=\"#FF0000\"> 0 </font></b> Rupee"));
                        finalAmountView.setText(Html.fromHtml("Final Amount are <b><font color=\"#81c639\"> 0 </font></b> Rupee"));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is checked in order: empty field, then the 500-point minimum, then
                // the balance; only when all pass is the request sent.
                if (paisaInput.getText().toString().trim().equals("")) {
                    CommonUtils.showAlert(NotUseBalanceRequestActivity.this, "Please enter Paytm paisa!!!");
                } else if (paisaInput.getText().toString().trim().length() == 0) {
                    paisaToRupeeView.setText("100 Points = 1 Rupee");
                    finalChargeView.setText(Html.fromHtml("Final charges are <b><font color=\"#FF0000\"> 0 </font></b> Rupee"));
                    finalAmountView.setText(Html.fromHtml("Final Amount are <b><font color=\"#81c639\"> 0 </font></b> Rupee"));
                } else if (Integer.parseInt(paisaInput.getText().toString().trim()) < 500) {
                    CommonUtils.showAlert(NotUseBalanceRequestActivity.this, "Minimum Transfer Points is 500");
                } else if (Integer.parseInt(balance.replace(",", "")) < Integer.parseInt(paisaInput.getText().toString().trim())) {
                    CommonUtils.showAlert(NotUseBalanceRequestActivity.this, "You available Balance is " + balance);
                } else {
                    try {
                        // The network is checked again at submit time, since it may have dropped
                        // after the screen opened.
                        if (CommonUtils.isNetworkAvailable(NotUseBalanceRequestActivity.this)) {
                            // Sends the balance text as last shown, the raw points string,
                            // the previewed chargeAmount, and the charge and charge type from
                            // ChargeInfo.
                            Call<ResponseBody> call = apiService.balanceTransferRequest(mApp.getSavedUserId(), "paytm", mApp.getMobileNo(), balance, "Rupee", paisaInput.getText().toString().trim(), "" + chargeAmount, ChargeInfo.charge, ChargeInfo.chargeType);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject object = new JSONObject(response.body().string());
                                            if (object.getString("status").equals("success")) {
                                                // The success message is stored in AppInfo.requestMessage
                                                // and shown. The new balance updates app state, the
                                                // label and the copy the next submit checks.
                                                AppInfo.requestMessage = object.getString("message");
                                                AppInfo.balance = object.getString("balance");
                                                mApp.setBalance(AppInfo.balance);
                                                balanceView.setText(mApp.getBalance());
                                                balance = balanceView.getText().toString().trim();

                                                CommonUtils.showAlert(NotUseBalanceRequestActivity.this, AppInfo.requestMessage);
                                            } else if (object.getString("status").equals("session_expired")) {
                                                String msg = object.getString("message");
                                                sessionDialog = new SessionExpireDialog(NotUseBalanceRequestActivity.this, msg);
                                                sessionDialog.setCancelable(false);
                                                BounceView.addAnimTo(sessionDialog);
                                                sessionDialog.show();
                                            } else {
                                                String msg = object.getString("message");
                                                CommonUtils.showAlert(NotUseBalanceRequestActivity.this, msg);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    CommonUtils.showNoInternetDialog(NotUseBalanceRequestActivity.this);
                                }
                            });
                        } else {
                            CommonUtils.showNoInternetDialog(NotUseBalanceRequestActivity.this);
                        }
                    } catch (Exception e) {
                        CommonUtils.showAlert(NotUseBalanceRequestActivity.this, "Problem Occured !!");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Going back restarts MainActivity with CLEAR_TOP, so any activities above an existing
        // MainActivity instance are removed, and it plays the slide animation before this screen
        // finishes.
        startActivity(new Intent(NotUseBalanceRequestActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }
}
