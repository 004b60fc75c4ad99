/*
 * Hosts the task screen. It shows two banner ads when online, displays the balance from mApp, and
 * swaps a new TaskFragment into the myContainer105 container of the host activity. The balance
 * TextView is static, so the instance created last owns it, and other code can update it without a
 * reference to this fragment. The toolbar home item returns to MainActivity.
 */
package com.dorrovik.win2018.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.task.TaskFragment;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.GoogleAdIds;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class MyTaskFragment
        extends Fragment {
    /**
     * Static, so it is shared by all instances and reassigned on every onCreateView; it keeps a
     * reference to the most recently created view.
     */
    public static TextView balanceText;
    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_my_task,
                container,
                false);

        // Two banners with the same ad unit go into the adView_View and adView_View1 containers,
        // and only when online.
        if (CommonUtils.isNetworkAvailable(this.getActivity())) {
            RelativeLayout relativeLayout = (RelativeLayout) this.rootView.
                    findViewById(R.id.adView_View);
            AdView adView = new AdView(this.getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(GoogleAdIds.bannerId);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest bannerRequest = adRequestBuilder.build();
            adView.loadAd(bannerRequest);
            relativeLayout.addView(adView);

            RelativeLayout relativeLayout1 = (RelativeLayout) this.rootView.
                    findViewById(R.id.adView_View1);
            AdView adView1 = new AdView(this.getActivity());
            adView1.setAdSize(AdSize.BANNER);
            adView1.setAdUnitId(GoogleAdIds.bannerId);
            AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
            adRequestBuilder1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest bannerRequest1 = adRequestBuilder1.build();
            adView1.loadAd(bannerRequest1);
            relativeLayout1.addView(adView1);
        }
        balanceText = (TextView) this.rootView.findViewById(R.id.tvBalance);
        balanceText.setText(mApp.getBalance());
        // The transaction uses the activity's fragment manager rather than a child manager and
        // adds to the back stack. So each onCreateView pushes another TaskFragment entry, which
        // Back pops.
        TaskFragment taskFragment = new TaskFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.myContainer105, taskFragment).addToBackStack(null).commit();

        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item starts MainActivity and finishes the host activity. The item is still
        // passed to super, and super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(getActivity(),
                    MainActivity.class);
            this.startActivity(intent);
            this.getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
