/*
 * Task screen for the task named by mApp.getTaskName(): it asks the server for that task's click
 * configuration, shows total, success and fail counters for the impression, video, install and
 * click ads, and sends each tile tap to its ad or activity. Each tile handler reads its own
 * counter TextViews, treats the text "00" as not yet loaded, and once success plus fail reach the
 * total it falls through to the install task or shows a quota toast. A single static rewarded ad
 * reports back to this fragment; onRewarded, onRewardedVideoAdClosed and onResume share adStatus,
 * wifiStatus and rewardPending, setting them before each save call. onCreateView must run before
 * the handlers and lifecycle methods, since it assigns the views and the rewarded ad they use.
 */
package com.dorrovik.win2018.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.activitys.ImpressionDisplayActivity;
import com.dorrovik.win2018.activitys.InstallDisplayActivity;
import com.dorrovik.win2018.activitys.MyTaskFragment;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public final class TaskFragment extends Fragment implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    /**
     * Set just before each save call and sent as its parameters: adStatus is "1" for a reward or a
     * pending click and "0" for a video closed without reward; wifiStatus is "0" when Wi-Fi is on
     * and "1" when it is off.
     */
    private String adStatus, wifiStatus;
    private Button nextButton;

    private View rootView;
    private LinearLayout mainVideoLayout, mainImpressionLayout, mainInstallLayout;
    private ImageView clickIcon, videoIcon, installIcon;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    SessionExpireDialog sessionDialog;
    private TextView taskNameView;
    /**
     * 1 while a save has already been posted for the current video or click, so the next
     * onRewardedVideoAdClosed must not post again; that call resets it to 0.
     */
    private int rewardPending = 0;
    /**
     * Static so the static loadRewardAd can reach it; it is assigned in onCreateView, so anything
     * calling loadRewardAd or the lifecycle methods needs onCreateView to have run first.
     */
    static com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    private BaseApiService apiService;
    ArrayList<String> taskNames;
    ArrayList<String> taskTotals;
    ArrayList<String> taskSuccesses;
    ArrayList<String> taskFails;
    TextView impressionTotal, impressionSuccess, impressionFail;
    TextView videoTotal, videoSuccess, videoFail;
    TextView installTotal, installSuccess, installFail;
    TextView clickTotal, clickSuccess, clickFail;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_impression, viewGroup, false);
        apiService = ApiServiceProvider.getApiService();

        // Offline, the config is not requested and only the no-internet dialog is shown.
        if (CommonUtils.isNetworkAvailable(getActivity()))
        {
            apiService.getClickConfigs(mApp.getSavedUserId(), mApp.getTaskName()).enqueue(new ClickConfigCallback(this));
        }
        else
            CommonUtils.showNoInternetDialog(getActivity());
        mApp.setViewPagerCurrentItem(0);

        // Background codes "1" to "6" pick the matching drawable for all four tiles; any other
        // value falls back to task_bg_1, the same as "1".
        if (mApp.getTaskBg().equals("1"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_1);
        }
        else if (mApp.getTaskBg().equals("2"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_2);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_2);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_2);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_2);
        }
        else if (mApp.getTaskBg().equals("3"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_3);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_3);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_3);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_3);
        }
        else if (mApp.getTaskBg().equals("4"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_4);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_4);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_4);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_4);
        }
        else if (mApp.getTaskBg().equals("5"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_5);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_5);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_5);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_5);
        }
        else if (mApp.getTaskBg().equals("6"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_6);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_6);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_6);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_6);
        }
        else
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_1);
        }

        taskNameView = (TextView) rootView.findViewById(R.id.tvTaskName);
        // Appending "" turns a null task name into the text "null" instead of passing null to
        // setText.
        taskNameView.setText(mApp.getTaskName() + "");


        mainVideoLayout = (LinearLayout) rootView.findViewById(R.id.mainVideo);
        mainImpressionLayout = (LinearLayout) rootView.findViewById(R.id.mainImpression);
        mainInstallLayout = (LinearLayout) rootView.findViewById(R.id.mainInstall);
        nextButton = (Button) rootView.findViewById(R.id.next_taskads_btn);

        // When the flag is "video" the video row replaces the impression row; the install row is
        // visible in both cases.
        if (mApp.getCallVideoTask().equals("video"))
        {
            mainVideoLayout.setVisibility(View.VISIBLE);
            mainInstallLayout.setVisibility(View.VISIBLE);
            mainImpressionLayout.setVisibility(View.GONE);
        }
        else
        {
            mainImpressionLayout.setVisibility(View.VISIBLE);
            mainInstallLayout.setVisibility(View.VISIBLE);
            mainVideoLayout.setVisibility(View.GONE);
        }

        //ad views
        impressionTotal = rootView.findViewById(R.id.tvImpressionTotal);
        impressionSuccess = rootView.findViewById(R.id.tvImpressionSuccess);
        impressionFail = rootView.findViewById(R.id.tvImpressionFail);
        videoTotal = rootView.findViewById(R.id.tvVideoTotal);
        videoSuccess = rootView.findViewById(R.id.tvVideoSuccess);
        videoFail = rootView.findViewById(R.id.tvVideoFail);
        installTotal = rootView.findViewById(R.id.tvInstallTotal);
        installSuccess = rootView.findViewById(R.id.tvInstallSuccess);
        installFail = rootView.findViewById(R.id.tvInstallFail);
        clickTotal = rootView.findViewById(R.id.tvClickTotal);
        clickSuccess = rootView.findViewById(R.id.tvClickSuccess);
        clickFail = rootView.findViewById(R.id.tvClickFail);

        // The impression tile is handed to a TaskClickListener that holds this fragment, while the
        // other three tiles get inline listeners below.
        rootView.findViewById(R.id.llImpressions).setOnClickListener(new TaskClickListener(this));
        videoIcon= rootView.findViewById(R.id.llVideo);
        installIcon= rootView.findViewById(R.id.llInstall);
        clickIcon= rootView.findViewById(R.id.llClick);

        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
        interstitialAd.loadAd(adRequest);
        // The rewarded ad instance is fetched for the host activity and reports to this fragment;
        // loadRewardAd starts its first load right away.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedAd.setRewardedVideoAdListener(this);
        loadRewardAd();

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {


                // Next swaps this fragment for MyTaskFragment in mainFrameLayout without adding to
                // the back stack, so Back does not return here.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.mainFrameLayout,new MyTaskFragment());
                fragmentTransaction.commit();
            }
        });
        videoIcon.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {


                showVideoAd();
            }
        });
        installIcon.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {

                openInstallTask();

            }
        });
        clickIcon.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {


                loadClickAd();
            }
        });
        return rootView;
    }

    /**
     * Counters are compared as integers: with total 10, success 6 and fail 4 the quota is spent
     * (10 <= 6 + 4), so the user is sent on to the install task. Non-numeric counter text makes
     * parseInt throw NumberFormatException. When the ad has not finished loading, the tap does
     * nothing.
     */
    public final void showVideoAd()
    {
        if (videoTotal.getText().toString().toUpperCase().equals("00".toUpperCase())){
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(videoTotal.getText().toString())<=Integer.parseInt(videoSuccess.getText().toString())+Integer.parseInt(videoFail.getText().toString())){
            openInstallTask();
        }else {
            if (CommonUtils.isNetworkAvailable(getActivity()))
            {
                if (rewardedAd.isLoaded())
                    rewardedAd.show();
            }
            else
                CommonUtils.showNoInternetDialog(getActivity());
        }
    }


    /**
     * Same quota check as showVideoAd. While slots remain, the fail counter text is overwritten
     * with "1", the host activity is finished, and ImpressionDisplayActivity starts with NEW_TASK
     * and CLEAR_TOP and a slide transition.
     */
    public final void openImpressionTask()
    {
        if (impressionTotal.getText().toString().toUpperCase().equals("00".toUpperCase())){

            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(impressionTotal.getText().toString())<=Integer.parseInt(impressionSuccess.getText().toString())+Integer.parseInt(impressionFail.getText().toString())){
            openInstallTask();
        }
        else
        {
            impressionFail.setText("1");
            getActivity().finish();
            Intent intent = new Intent(getActivity(), ImpressionDisplayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
    /**
     * End of the fall-through chain: the video and impression handlers land here once their quota
     * is spent, and if the install quota is spent too the user only gets a toast naming the task.
     */
    public final void openInstallTask()
    {
        if (installTotal.getText().toString().toUpperCase().equals("00".toUpperCase())){
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(installTotal.getText().toString())<=Integer.parseInt(installSuccess.getText().toString())+Integer.parseInt(installFail.getText().toString())){
            Toast.makeText(getActivity(), "Today "+ mApp.getTaskName() +" quota is complited!!!.Try other task.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent intent = new Intent(getActivity(),InstallDisplayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            getActivity().finish();

        }
    }
    /**
     * Each tap builds a new interstitial whose ClickAdListener holds it; the ad is only requested
     * when the unit id is not empty, and any setup exception is printed and ignored.
     */
    public final void loadClickAd()
    {
        if (clickTotal.getText().toString().toUpperCase().equals("00".toUpperCase())){
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(clickTotal.getText().toString())<=Integer.parseInt(clickSuccess.getText().toString())+Integer.parseInt(clickFail.getText().toString())){
            Toast.makeText(getActivity(), "Today "+ mApp.getTaskName() +" quota is complited!!!.Try other task.", Toast.LENGTH_SHORT).show();
        }
       else
        {
            try {

                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                final com.google.android.gms.ads.InterstitialAd newInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
                newInterstitialAd.setAdListener(new ClickAdListener(newInterstitialAd));
                newInterstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
                if (!newInterstitialAd.getAdUnitId().equals("")) {
                    newInterstitialAd.loadAd(adRequest);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // A session dialog still on screen is dismissed and released so it does not outlive the
        // view.
        if (sessionDialog != null && sessionDialog.isShowing()) { sessionDialog.dismiss(); sessionDialog = null; }
    }

    /**
     * Requests a new ad into the shared static instance, then calls show on it. It runs at view
     * creation and after every close, so a fresh ad is requested after each viewing.
     */
    private static void loadRewardAd() {
        rewardedAd.loadAd(GoogleAdIds.rewardedId, new com.google.android.gms.ads.AdRequest.Builder().build());
        rewardedAd.show();
    }

    /**
     * Writes the balance into MyTaskFragment's static balanceText, so that view must already
     * exist. The marker "111aaa" triggers one saveClickData post with adStatus "1"; both branches
     * reset the marker to "111", so a later resume does not post it again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        rewardedAd.resume(getActivity());
        MyTaskFragment.balanceText.setText(mApp.getBalance());

        if (mApp.getClickConfigAds().equals("111aaa"))
        {
            mApp.setClickConfigAds("111");
            // Setting rewardPending here makes the next onRewardedVideoAdClosed() call skip its own
            // save for this visit.
            rewardPending = 1;
            adStatus = "1";
            WifiManager wifiManager= (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager.isWifiEnabled()){
                wifiStatus = "0";
            }
            else
                wifiStatus = "1";


            // This is only posted when a click is pending. The network is not checked first; a
            // failed call shows the no-internet dialog.
            apiService.saveClickData(mApp.getSavedUserId(), adStatus, wifiStatus, mApp.getTaskName()).enqueue(new ClickDataCallback(this));

        } else
            mApp.setClickConfigAds("111");

    }

    @Override
    public final void onPause() {
        super.onPause();
        // The rewarded ad is paused, resumed and destroyed together with this fragment, each time
        // with the host activity.
        rewardedAd.pause(getActivity());
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        rewardedAd.destroy(getActivity());
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        // rewardPending = 1 tells the following onRewardedVideoAdClosed() call that this visit was
        // already saved with adStatus "1". Without this flag, one view would be posted twice, the
        // second time as "0".
        rewardPending = 1;
        adStatus = "1";
        WifiManager wifiManager= (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled()){
            wifiStatus = "0";
        }
        else
            wifiStatus = "1";

        // The save is only posted while online; otherwise the no-internet dialog shows, and
        // because rewardPending is already 1 the close callback does not post this reward later
        // either.
        try {
            if (CommonUtils.isNetworkAvailable(getActivity()))
            {
                try{
                saveVideoTaskData();} catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            else
                CommonUtils.showNoInternetDialog(getActivity());
        }catch (Exception ex){}

    }

    /**
     * Runs after every rewarded video closes. If onRewarded or onResume's click branch already set
     * rewardPending, it only clears the flag; otherwise it posts the view with adStatus "0". In
     * both cases it ends by loading the next ad.
     */
    @Override
    public final void onRewardedVideoAdClosed()
    {
        if (rewardPending == 1)
        {
            rewardPending = 0;
        }
        else
        {
            adStatus = "0";
            WifiManager wifiManager= (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager.isWifiEnabled()){
                wifiStatus = "0";
            }
            else
                wifiStatus = "1";

            try
            {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    try {
                        saveVideoTaskData();}catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
                else
                    CommonUtils.showNoInternetDialog(getActivity());
            }catch (Exception ex){}

        }
        loadRewardAd();
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
    }
    @Override
    public final void onRewardedVideoAdOpened() {
    }
    @Override
    public final void onRewardedVideoStarted() {
    }
    @Override
    public final void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Load failures are ignored, so isLoaded stays false and video taps do nothing until
     * loadRewardAd runs again when the view is next created.
     */
    @Override
    public final void onRewardedVideoAdFailedToLoad(int p0) {
    }
    /**
     * Sends whatever adStatus and wifiStatus currently hold, so callers must set both first; both
     * reward callbacks do this right before calling it.
     */
    private void saveVideoTaskData()
    {
        apiService.saveVideoTaskdata(mApp.getSavedUserId(), adStatus, wifiStatus, mApp.getTaskName()).enqueue(new VideoDataCallback(this));
    }
}
