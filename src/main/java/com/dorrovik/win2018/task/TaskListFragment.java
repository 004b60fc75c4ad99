/*
 * Shows a list of six task rows, each with a name, a status label and a tappable box. onCreateView
 * binds the views, resets the shared task lists, and enqueues the task request whose
 * TaskListCallback fills the rows and attaches the listeners. It also adds a banner ad and loads
 * an interstitial. Each row's click listener calls openMainActivity to leave the list. All of this
 * needs a network connection; without one, only a dialog appears.
 */
package com.dorrovik.win2018.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.activitys.MainActivity;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public final class TaskListFragment extends Fragment {


    private View rootView;
    private BaseApiService apiService;

    /**
     * Package-visible because TaskListCallback and the click listeners write and read these views
     * directly.
     */
    LinearLayout taskBox1,taskBox2,taskBox3,taskBox4,taskBox5,taskBox6;

    TextView taskStatus1,taskStatus2,taskStatus3,taskStatus4,taskStatus5,taskStatus6,
            challenge1, challenge2,challenge3,challenge4,challenge5,challenge6;

    /**
     * Created and shown by TaskListCallback when the server reports an expired session.
     */
    SessionExpireDialog sessionDialog;

    private AdView adView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task_list, container, false);

        taskStatus1 = (TextView)rootView.findViewById(R.id.taskstatus_task1);
        taskStatus2 = (TextView)rootView.findViewById(R.id.taskstatus_task2);
        taskStatus3 = (TextView)rootView.findViewById(R.id.taskstatus_task3);
        taskStatus4 = (TextView)rootView.findViewById(R.id.taskstatus_task4);
        taskStatus5 = (TextView)rootView.findViewById(R.id.taskstatus_task5);
        taskStatus6 = (TextView)rootView.findViewById(R.id.taskstatus_task6);

        challenge1 = (TextView)rootView.findViewById(R.id.tcChallange1);
        challenge2 = (TextView)rootView.findViewById(R.id.tcChallange2);
        challenge3 = (TextView)rootView.findViewById(R.id.tcChallange3);
        challenge4 = (TextView)rootView.findViewById(R.id.tcChallange4);
        challenge5 = (TextView)rootView.findViewById(R.id.tcChallange5);
        challenge6 = (TextView)rootView.findViewById(R.id.tcChallange6);



        // The lists must be replaced before enqueue. The callback appends, so six stale entries
        // would push the new ones to indices 6–11, and the rows would show the old tasks.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            apiService = ApiServiceProvider.getApiService();
            mApp.taskNames = new ArrayList<>();
            mApp.taskStatuses = new ArrayList<>();
            apiService.getTaskData(mApp.getSavedUserId()).enqueue(new TaskListCallback(this));

        } else {
            // No request is made, so the rows keep their layout text and the boxes never get click
            // listeners.
            CommonUtils.showNoInternetDialog(getActivity());
        }

        // Ad code start here
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(GoogleAdIds.bannerId);
            // The banner is created in code and placed into the rel_impression_add1 container of
            // the inflated layout.
            RelativeLayout adLayout = (RelativeLayout) rootView.findViewById(R.id.rel_impression_add1);
            adLayout.addView(adView);
            adView.loadAd(adRequest);

            // Any exception from this ad setup is printed, so view creation still finishes
            // and returns rootView.
            try {
                AdRequest interAdRequest = new AdRequest.Builder().build();
                InterstitialAd interstitialAd = new InterstitialAd(getActivity());
                // The listener keeps this same instance and calls show on it once loading
                // finishes.
                interstitialAd.setAdListener(new TaskInterstitialListener(interstitialAd));
                interstitialAd.setAdUnitId(GoogleAdIds.interstitialId);
                // Loads the interstitial only if the unit id read back is non-empty.
                if (!interstitialAd.getAdUnitId().equals("")) {
                    interstitialAd.loadAd(interAdRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ad code finish here

        taskBox1 = (LinearLayout) rootView.findViewById(R.id.ivTask1);
        taskBox2 = (LinearLayout) rootView.findViewById(R.id.ivTask2);
        taskBox3 = (LinearLayout) rootView.findViewById(R.id.ivTask3);
        taskBox4 = (LinearLayout) rootView.findViewById(R.id.ivTask4);
        taskBox5 = (LinearLayout) rootView.findViewById(R.id.ivTask5);
        taskBox6 = (LinearLayout) rootView.findViewById(R.id.ivTask6);


        hari.bounceview.BounceView.addAnimTo(taskBox1).setScaleForPushInAnim(0.0F, 1.0F);
        hari.bounceview.BounceView.addAnimTo(taskBox2).setScaleForPushInAnim(0.0F, 1.0F);
        hari.bounceview.BounceView.addAnimTo(taskBox3).setScaleForPushInAnim(0.0F, 1.0F);
        hari.bounceview.BounceView.addAnimTo(taskBox4).setScaleForPushInAnim(0.0F, 1.0F);
        hari.bounceview.BounceView.addAnimTo(taskBox5).setScaleForPushInAnim(0.0F, 1.0F);
        hari.bounceview.BounceView.addAnimTo(taskBox6).setScaleForPushInAnim(0.0F, 1.0F);




        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }


    public final void openMainActivity() {
        // Current position 2 is stored before the launch, so it is set before MainActivity starts.
        mApp.setCurrentPosition(2);
        Intent intent = new Intent(getActivity(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // overridePendingTransition must follow startActivity directly for the slide animations to
        // apply to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
