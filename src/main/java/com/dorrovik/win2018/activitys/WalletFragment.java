/*
 * Builds the wallet screen and fills it with the user's credit and withdrawal figures. It binds
 * the text views and shows the cached balance at once, then posts the saved user id to the wallet
 * endpoint when the network is up. A successful JSON reply is copied into the static WalletInfo
 * fields and then written to the views. Other status values open a session-expired dialog or a
 * plain alert. The same online branch also triggers an ad load and puts a native-ad fragment into
 * the activity's ad container, and onDestroy releases the shared interstitial.
 */
package com.dorrovik.win2018.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.ads.NativeAdFragment;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.WalletInfo;
import com.dorrovik.win2018.utils.mApp;

import okhttp3.ResponseBody;

import hari.bounceview.BounceView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WalletFragment extends Fragment {
    private TextView balanceView;
    private View rootView;
    private BaseApiService apiService;
    TextView myCreditView;
    TextView totalCreditView;
    TextView friendCreditView;
    TextView installCreditView;
    TextView referralCreditView;
    TextView welcomeCoinView;
    TextView totalWithdrawalView;
    TextView pendingWithdrawalView;
    /**
     * Only assigned when the server answers with status "session_expired"; it stays null
     * otherwise.
     */
    SessionExpireDialog sessionDialog;

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_wallet, container, false);
        this.apiService = ApiServiceProvider.getApiService();
        this.totalCreditView = (TextView) this.rootView.findViewById(R.id.tvTotalCreadit);
        this.myCreditView = (TextView) this.rootView.findViewById(R.id.tvMyCredit);
        this.welcomeCoinView = (TextView) this.rootView.findViewById(R.id.tvWelcomeCoin);
        this.friendCreditView = (TextView) this.rootView.findViewById(R.id.tvFriendCredit);
        this.installCreditView = (TextView) this.rootView.findViewById(R.id.tvInstall_Credit);
        this.referralCreditView = (TextView) this.rootView.findViewById(R.id.tvReferralCredit);
        this.pendingWithdrawalView = (TextView) this.rootView.findViewById(R.id.tvPendingWithdrawal);
        this.totalWithdrawalView = (TextView) this.rootView.findViewById(R.id.tvTotalWithdrawal);
        this.balanceView = (TextView) this.rootView.findViewById(R.id.tvBalance);
        // The balance comes from mApp before any network reply, so the screen is not blank; the
        // wallet reply below never updates this view.
        this.balanceView.setText(mApp.getBalance());
        // When offline, no request is sent and no ad fragment is added; the views keep their
        // layout defaults and only the no-internet dialog appears.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // enqueue is asynchronous, so onCreateView returns the root view before the reply
            // arrives; on Android, Retrofit delivers the callback on the main thread, so views can
            // be set directly.
            this.apiService.getWalletInfo(mApp.getSavedUserId()).enqueue(new Callback<ResponseBody>() {
                public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The fragment may be detached by the time the reply arrives; without an
                    // activity, dialogs and alerts have no context, so the reply is dropped.
                    if (WalletFragment.this.getActivity() == null) {
                        return;
                    }
                    // A non-2xx response falls through silently: no dialog, and the views keep
                    // their defaults.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body once and can throw IOException, which
                            // is caught below.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // getString throws JSONException on a missing key. If, say,
                            // "total_withdrawal" is absent, the earlier WalletInfo fields are
                            // already overwritten but no view is updated, because every setText
                            // comes after all eight reads.
                            if (jsonObject.getString("status").equals("success")) {
                                WalletInfo.message = jsonObject.getString("message");
                                WalletInfo.totalCredit = jsonObject.getString("total_credit");
                                WalletInfo.myCredit = jsonObject.getString("my_credit");
                                WalletInfo.welcomeCoin = jsonObject.getString("welcome_coin");
                                WalletInfo.friendCredit = jsonObject.getString("friend_credit");
                                WalletInfo.installCredit = jsonObject.getString("install_credit");
                                WalletInfo.referralCredit = jsonObject.getString("referral_credit");
                                WalletInfo.pendingWithdrawal = jsonObject.getString("pending_withdrawal");
                                WalletInfo.totalWithdrawal = jsonObject.getString("total_withdrawal");
                                WalletFragment.this.totalCreditView.setText("" + WalletInfo.totalCredit);
                                WalletFragment.this.myCreditView.setText("" + WalletInfo.myCredit);
                                WalletFragment.this.welcomeCoinView.setText("" + WalletInfo.welcomeCoin);
                                // Labelled fields are prefixed in code, e.g. friend_credit "12"
                                // shows as "Friend Credit :- 12"; the three headline values are
                                // shown bare.
                                WalletFragment.this.friendCreditView.setText("Friend Credit :- " + WalletInfo.friendCredit);
                                WalletFragment.this.installCreditView.setText("Install Credit :- " + WalletInfo.installCredit);
                                WalletFragment.this.referralCreditView.setText("Referral Credit :- " + WalletInfo.referralCredit);
                                WalletFragment.this.pendingWithdrawalView.setText("Pending Withdrawal :- " + WalletInfo.pendingWithdrawal);
                                WalletFragment.this.totalWithdrawalView.setText("Total Withdrawal :- " + WalletInfo.totalWithdrawal);
                                return;
                            } else if (jsonObject.getString("status").equals("session_expired")) {
                                String message = jsonObject.getString("message");
                                // Not cancelable, so back or an outside tap cannot dismiss it; the
                                // dialog itself has to handle closing.
                                WalletFragment.this.sessionDialog = new SessionExpireDialog(WalletFragment.this.getActivity(), message);
                                WalletFragment.this.sessionDialog.setCancelable(false);
                                BounceView.addAnimTo(WalletFragment.this.sessionDialog);
                                WalletFragment.this.sessionDialog.show();
                                return;
                            } else {
                                // Any status other than the two above, for example "failed", shows
                                // the server's message in a generic alert.
                                String message = jsonObject.getString("message");
                                CommonUtils.showAlert(WalletFragment.this.getActivity(), message);
                                return;
                            }
                        } catch (JSONException e) {
                            // Parse and read errors are only logged; the user sees no message and
                            // the views keep their defaults.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Covers transport failures such as no connection or timeout, which are all
                // reported as no internet, and only while still attached.
                public final void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (WalletFragment.this.getActivity() != null) {
                        CommonUtils.showNoInternetDialog(WalletFragment.this.getActivity());
                    }
                }
            });
            // The ad work starts right after enqueue and does not wait for the wallet reply.
            CommonUtils.loadAd(getActivity(), true);
            NativeAdFragment delegate = new NativeAdFragment();
            // Uses the activity's fragment manager, not a child manager, so the native ad lives in
            // the activity's container; replace swaps out any fragment already there, and commit
            // applies later, not immediately.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.myContainer_fbNative, delegate).commit();
        } else {
            CommonUtils.showNoInternetDialog(getActivity());
        }
        return this.rootView;
    }

    /**
     * Destroys the interstitial shared through CommonUtils, which may have been loaded by the
     * loadAd call above.
     */
    public final void onDestroy() {
        if (CommonUtils.interstitialAd != null) {
            CommonUtils.interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
