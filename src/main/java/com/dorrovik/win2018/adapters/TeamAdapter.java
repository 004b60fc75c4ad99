/*
 * Shows team members from parallel lists, one row per index, with name, mobile number and status
 * under fixed labels. Rows are counted from ids, so mobileNumbers, names and statuses must each
 * have at least that many entries or binding throws. Rows have no tap handling.
 */
package com.dorrovik.win2018.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorrovik.win2018.R;

import java.util.ArrayList;

public final class TeamAdapter extends RecyclerView.Adapter<TeamViewHolder> {
    /**
     * The constructor stores the caller's lists as they are, so index i of each list must describe
     * the same member.
     */
    private ArrayList<String> ids = null;
    private ArrayList<String> mobileNumbers = null;
    private ArrayList<String> names = null;
    private ArrayList<String> statuses = null;
    private Context context;

    @Override
    public final void onBindViewHolder(TeamViewHolder teamViewHolder, int position) {
        // The "\n" puts the value on the line under its label; status has no line break, so it
        // shows as, for example, "Status : Active".
        teamViewHolder.title.setText("Member Name : \n" + this.names.get(position).toString());
        teamViewHolder.mobileNumber.setText("MO.No : \n" + this.mobileNumbers.get(position).toString());
        teamViewHolder.status.setText("Status : " + this.statuses.get(position).toString());
        // Log text is built but never used.
        StringBuilder sb = new StringBuilder();
        sb.append("CashbackCoinOfferAdapter item.getId()- ");
        sb.append(this.ids.get(position).toString());
    }

    @Override
    public final TeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TeamViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_my_team, viewGroup,  false));
    }

    public TeamAdapter(Context context, ArrayList<String> ids, ArrayList<String> mobileNumbers, ArrayList<String> names, ArrayList<String> statuses, ArrayList<String> extraList1, ArrayList<String> extraList2, ArrayList<String> extraList3) {
        this.ids = ids;
        this.mobileNumbers = mobileNumbers;
        this.names = names;
        this.statuses = statuses;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // The count comes from ids, not names, so ids is the list that sets how many rows appear.
        return this.ids.size();
    }
}
