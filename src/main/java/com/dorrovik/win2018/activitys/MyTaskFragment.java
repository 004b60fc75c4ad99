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
import com.dorrovik.win2018.utils.Credentials;
import com.dorrovik.win2018.utils.mApp;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;

public final class MyTaskFragment
        extends Fragment {
    public static TextView balanceText;
    private View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_my_task,
                container,
                false);

        if (CommonUtils.isNetworkAvailable(this.getActivity())) {
            RelativeLayout relativeLayout = (RelativeLayout) this.rootView.
                    findViewById(R.id.adView_View);
            g adView = new g(this.getActivity());
            adView.a(f.a);
            adView.a(Credentials.accountId);
            e adRequestBuilder = new e();
            adRequestBuilder.b("B3EEABB8EE11C2BE770B684D95219ECB");
            d_2 bannerRequest = adRequestBuilder.a();
            adView.a(bannerRequest);
            relativeLayout.addView(adView);

            RelativeLayout relativeLayout1 = (RelativeLayout) this.rootView.
                    findViewById(R.id.adView_View1);
            g adView1 = new g(this.getActivity());
            adView1.a(f.a);
            adView1.a(Credentials.accountId);
            e adRequestBuilder1 = new e();
            adRequestBuilder1.b("B3EEABB8EE11C2BE770B684D95219ECB");
            d_2 bannerRequest1 = adRequestBuilder1.a();
            adView1.a(bannerRequest1);
            relativeLayout1.addView(adView1);
        }
        balanceText = (TextView) this.rootView.findViewById(R.id.tvBalance);
        balanceText.setText(mApp.getBalance());
        TaskFragment taskFragment = new TaskFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.myContainer105, taskFragment).addToBackStack(null).commit();

        return this.rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(getActivity(),
                    MainActivity.class);
            this.startActivity(intent);
            this.getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
