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
import com.dorrovik.win2018.utils.Credentials;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TaskFragment extends Fragment implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    private String adStatus, wifiStatus;
    private Button nextButton;

    private View rootView;
    private LinearLayout mainVideoLayout, mainImpressionLayout, mainInstallLayout;
    private ImageView clickIcon, videoIcon, installIcon;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    SessionExpireDialog progressDialog;
    private TextView taskNameView;
    private int rewardPending = 0;
    static com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    private BaseApiService apiService;
    ArrayList<String> taskNames;
    ArrayList<String> taskStatuses;
    ArrayList<String> taskLinks;
    ArrayList<String> taskTitles;
    TextView impressionTotal, impressionSuccess, impressionFail;
    TextView videoTotal, videoSuccess, videoFail;
    TextView installTotal, installSuccess, installFail;
    TextView clickTotal, clickSuccess, clickFail;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        // Every view lookup below depends on this layout. It must contain the four task rows, the
        // twelve counter views and the next button.
        rootView = layoutInflater.inflate(R.layout.fragment_impression, viewGroup, false);
        apiService = ApiServiceProvider.getApiService();

        // The task config is only requested when a network is available. Without one, the counters
        // keep their layout text and every task button shows "Wait until load task data!!!".
        if (CommonUtils.isNetworkAvailable(getActivity()))
        {
            apiService.getClickConfigs(mApp.getSavedUserId(), mApp.getTaskName()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                    try
                    {
                        // Responses that are not JSON are matched first as plain strings. Any
                        // exception in this block is swallowed: a null body, unparsable JSON, a
                        // missing "task" array, or a missing key in an entry. When that happens,
                        // nothing is stored in mApp.
                        switch (response.body()) {
                            case "Invalid User":
                                SessionExpireDialog.createDialog(getActivity(), 0).setMessage("Invalid User!!!");
                                break;
                            case "Invalid Authentication":
                                SessionExpireDialog.createDialog(getActivity(), 0).setMessage("User already is logged in. Only one login is allowed at a time.");
                                break;
                            default:
                                JSONObject jsonObj = new JSONObject(response.body());
                                JSONArray json_data = jsonObj.optJSONArray("task");
                                // The lists are replaced, not appended to, so a repeated response
                                // never duplicates entries.
                                taskNames = new ArrayList<String>();
                                taskStatuses = new ArrayList<String>();
                                taskTitles = new ArrayList<String>();
                                taskLinks = new ArrayList<String>();
                                for (int i = 0; i < json_data.length(); i++) {
                                    JSONObject c = json_data.getJSONObject(i);
                                    taskNames.add(c.getString("taskname").toString());
                                    taskStatuses.add(c.getString("status").toString());
                                    taskTitles.add(c.getString("tasktitle").toString());
                                    taskLinks.add(c.getString("tasklink").toString());
                                    mApp.setTaskNames(taskNames);
                                    mApp.setTaskStatuses(taskStatuses);
                                    mApp.setTaskTitles(taskTitles);
                                    mApp.setTaskLinks(taskLinks);
                                }
                                break;
                        }
                    }catch (Exception e){
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });
        }
        else
            CommonUtils.showNoInternetDialog(getActivity());
        mApp.setViewPagerCurrentItem(0);

        // Themes "1" to "6" pick the matching task background. Any other value falls back to
        // task_bg_1.
        if (mApp.getTaskTheme().equals("1"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_1);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_1);
        }
        else if (mApp.getTaskTheme().equals("2"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_2);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_2);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_2);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_2);
        }
        else if (mApp.getTaskTheme().equals("3"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_3);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_3);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_3);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_3);
        }
        else if (mApp.getTaskTheme().equals("4"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_4);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_4);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_4);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_4);
        }
        else if (mApp.getTaskTheme().equals("5"))
        {
            rootView.findViewById(R.id.llVideo).setBackgroundResource(R.drawable.task_bg_5);
            rootView.findViewById(R.id.llImpressions).setBackgroundResource(R.drawable.task_bg_5);
            rootView.findViewById(R.id.llInstall).setBackgroundResource(R.drawable.task_bg_5);
            rootView.findViewById(R.id.llClick).setBackgroundResource(R.drawable.task_bg_5);
        }
        else if (mApp.getTaskTheme().equals("6"))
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
        taskNameView.setText(mApp.getTaskName() + "");


        mainVideoLayout = (LinearLayout) rootView.findViewById(R.id.mainVideo);
        mainImpressionLayout = (LinearLayout) rootView.findViewById(R.id.mainImpression);
        mainInstallLayout = (LinearLayout) rootView.findViewById(R.id.mainInstall);
        nextButton = (Button) rootView.findViewById(R.id.next_taskads_btn);

        // Only the exact task type "video" shows the video row. Every other type shows the
        // impression row instead. The install row is visible in both cases.
        if (mApp.getTaskType().equals("video"))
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

        rootView.findViewById(R.id.llImpressions);
        videoIcon= rootView.findViewById(R.id.llVideo);
        installIcon= rootView.findViewById(R.id.llInstall);
        clickIcon= rootView.findViewById(R.id.llClick);

        // This interstitial is built and loaded once per view. The click task builds a fresh one
        // on each tap.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(Credentials.accountKey);
        interstitialAd.loadAd(adRequest);
        // rewardedAd is static, so each new view replaces the shared object and registers this
        // instance as its listener.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedAd.a(this);
        loadRewardAd();

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {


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

    public final void showVideoAd()
    {
        // The text "00" in a total counter means task data has not been loaded yet. The same check
        // appears in each task method.
        if (videoTotal.getText().toString().toUpperCase().equals("00".toUpperCase())){
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
        }
        else if (Integer.parseInt(videoTotal.getText().toString())<=Integer.parseInt(videoSuccess.getText().toString())+Integer.parseInt(videoFail.getText().toString())){
            openInstallTask();
        }else {
            if (CommonUtils.isNetworkAvailable(getActivity()))
            {
                if (rewardedAd.a())
                    rewardedAd.b();
            }
            else
                CommonUtils.showNoInternetDialog(getActivity());
        }
    }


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
            // The fail counter is set to "1" before leaving. After that, the same total / success
            // / fail check runs against the new value.
            impressionFail.setText("1");
            getActivity().finish();
            Intent intent = new Intent(getActivity(), ImpressionDisplayActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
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
            // NEW_TASK | CLEAR_TOP together with finishing the current activity means the install
            // screen replaces this one rather than stacking on it.
            Intent mIntent = new Intent(getActivity(),InstallDisplayActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            getActivity().finish();

        }
    }
    public final void loadClickAd()
    {
        if (clickTotal.getText().toString().toUpperCase().equals("00".toUpperCase())){
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
        }
        else if (clickTotal.getText().toString().toUpperCase().equals(clickSuccess.getText().toString().toUpperCase())){
            Toast.makeText(getActivity(), "Today "+ mApp.getTaskName() +" quota is complited!!!.Try other task.", Toast.LENGTH_SHORT).show();
        }
       else
        {
            try {

                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                final com.google.android.gms.ads.InterstitialAd newInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
                // The listener is attached before the load is requested, so it sees every event
                // for this ad.
                newInterstitialAd.setAdListener(new ClickAdListener(this, newInterstitialAd));
                newInterstitialAd.setAdUnitId(Credentials.accountKey);
                String id=Credentials.accountKey;
                "onLoad Id is :- ".concat(String.valueOf(id));
                if (!newInterstitialAd.a().equals("")) {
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
        if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); progressDialog = null; }
    }

    /**
     * Static because rewardedAd is static. It requests a new ad with the current token each time,
     * so it must be called after every finished view.
     */
    private static void loadRewardAd() {
        rewardedAd.a(Credentials.accountToken, new com.google.android.gms.ads.AdRequest.Builder().build());
        rewardedAd.b();
    }

    @Override
    public final void onResume() {
        super.onResume();
        rewardedAd.b(getActivity());
        MyTaskFragment.balanceText.setText(mApp.getBalance());

        // The state "111aaa" is set outside this class. Resetting it to "111" before the request
        // is posted means a second onResume cannot post the same click again.
        if (mApp.getClickState().equals("111aaa"))
        {
            mApp.setClickState("111");
            // Setting rewardPending here makes the next a() call skip its own save for this visit.
            rewardPending = 1;
            adStatus = "1";
            // wifiStatus is "0" when Wi-Fi is enabled and "1" when it is not. The server receives
            // it in that inverted form.
            WifiManager wifiManager= (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(wifiManager.isWifiEnabled()){
                wifiStatus = "0";
            }
            else
                wifiStatus = "1";


            // This is only posted when a click is pending. The network is not checked first; a
            // failed call ends in the empty onFailure.
            apiService.saveClickData(mApp.getSavedUserId(), adStatus, wifiStatus, mApp.getTaskName()).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {


                    try
                    {
                        switch (response.body()) {
                            case "Invalid User":
                                SessionExpireDialog.createDialog(getActivity(), 0).setMessage("Invalid User!!!");
                                break;
                            case "Invalid Authentication":
                                SessionExpireDialog.createDialog(getActivity(), 0).setMessage("User already is logged in. Only one login is allowed at a time.");
                                break;
                            default:
                                JSONObject jsonObj = new JSONObject(response.body());
                                String errorResponse = jsonObj.getString("message");
                                // A message with a pipe has the form "text|count|coins<br>...".
                                // For example, "Saved|5|120<br>x" shows the toast "Saved", sets
                                // the current task's success view to "5" and passes "120" to
                                // updateBalance. A message with fewer than three parts throws
                                // after the toast and counter update, and the balance stays
                                // unchanged.
                                if (errorResponse.contains("|")) {
                                    String[] msgParts = errorResponse.split("\\|");
                                    Toast.makeText(getActivity(), msgParts[0], Toast.LENGTH_SHORT).show();
                                    // Only these four task names update a counter. Any other name
                                    // still updates the balance.
                                    if (mApp.getTaskName().equals("Click Task")) {

                                        clickSuccess.setText(msgParts[1]);
                                    } else if (mApp.getTaskName().equals("Video Task")) {

                                        videoSuccess.setText(msgParts[1]);
                                    } else if (mApp.getTaskName().equals("Install Task")) {

                                        installSuccess.setText(msgParts[1]);
                                    } else if (mApp.getTaskName().equals("Offerwall Task")) {
                                        impressionSuccess.setText(msgParts[1]);

                                    }
                                    String[] coin = msgParts[2].split("<br>");
                                    mApp.updateBalance(coin[0]);
                                } else {
                                    Toast.makeText(getActivity(), errorResponse, Toast.LENGTH_SHORT).show();
                                }
                        }

                    }catch (Exception ex){
                        if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); progressDialog = null; }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                }
            });

        } else
            mApp.setClickState("111");

    }

    @Override
    public final void onPause() {
        super.onPause();
        rewardedAd.a(getActivity());
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onStart() {
        super.onStart();
        "onStart() - ".concat(String.valueOf(mApp.getClickState()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        rewardedAd.c(getActivity());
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
    public final void a(com.google.android.gms.ads.reward.RewardItem reward) {
        // rewardPending = 1 tells the following a() call that this visit was already saved with
        // adStatus "1". Without this flag, one view would be posted twice, the second time as "0".
        rewardPending = 1;
        adStatus = "1";
        WifiManager wifiManager= (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager.isWifiEnabled()){
            wifiStatus = "0";
        }
        else
            wifiStatus = "1";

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

    @Override
    public final void a()
    {
        // Each pending flag is consumed exactly once. A saved visit is reset here without another
        // request.
        if (rewardPending == 1)
        {
            rewardPending = 0;
        }
        else
        {
            // Reached only when no save happened since the last call. The visit is then recorded
            // with adStatus "0".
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
        // Runs on both branches, so a new ad is requested after every close.
        loadRewardAd();
    }

    @Override
    public final void b() {
    }
    @Override
    public final void c() {
    }
    @Override
    public final void d() {
    }
    @Override
    public final void e() {
    }

    @Override
    public final void a(int p0) {
    }
    private void saveVideoTaskData()
    {
        // This uses the adStatus and wifiStatus fields as they are when it is called. Callers must
        // set both first.
        apiService.saveVideoTaskdata(mApp.getSavedUserId(), adStatus, wifiStatus, mApp.getTaskName()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                try
                {
                    switch (response.body()) {
                        case "Invalid User":
                            SessionExpireDialog.createDialog(getActivity(), 0).setMessage("Invalid User!!!");
                            break;
                        case "Invalid Authentication":
                            SessionExpireDialog.createDialog(getActivity(), 0).setMessage("User already is logged in. Only one login is allowed at a time.");
                            break;
                        default:
                            JSONObject jsonObj = new JSONObject(response.body());
                            String errorResponse = jsonObj.getString("message");
                            // This parses the same "text|count|coins<br>..." format as the click
                            // save in onResume. With "Saved|3|40<br>", the success view for the
                            // current task shows "3" and updateBalance receives "40".
                            if (errorResponse.contains("|")) {
                                String[] msgParts = errorResponse.split("\\|");
                                Toast.makeText(getActivity(), msgParts[0], Toast.LENGTH_SHORT).show();
                                if (mApp.getTaskName().equals("Click Task")) {

                                    clickSuccess.setText(msgParts[1]);
                                } else if (mApp.getTaskName().equals("Video Task")) {

                                    videoSuccess.setText(msgParts[1]);
                                } else if (mApp.getTaskName().equals("Install Task")) {

                                    installSuccess.setText(msgParts[1]);
                                } else if (mApp.getTaskName().equals("Offerwall Task")) {
                                    impressionSuccess.setText(msgParts[1]);

                                }
                                String[] coin = msgParts[2].split("<br>");
                                mApp.updateBalance(coin[0]);
                            } else {
                                Toast.makeText(getActivity(), errorResponse, Toast.LENGTH_SHORT).show();
                            }
                    }

                }catch (Exception ex){
                    if (progressDialog != null && progressDialog.isShowing()) { progressDialog.dismiss(); progressDialog = null; }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
