/*
 * Payout request screen. onCreateView inflates the form, puts the saved mobile number in a
 * disabled field and the saved balance after a rupee sign, and wires the send button to
 * sendPaytmRequest through SendClickListener. sendPaytmRequest checks the amount and the network,
 * then enqueues savePaytmRequest. PaytmRequestCallback handles that reply by writing balanceText
 * and clearing amountInput, so those two fields are package-visible.
 */
package com.dorrovik.win2018.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.mApp;

public final class PaytmRequestFragment extends Fragment
{
    private EditText mobileInput;

    EditText amountInput;

    private Button sendButton;

    private BaseApiService apiService;

    TextView balanceText;

    private View rootView;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.custom_payment_request, container, false);

        // Fetched on each view creation; sendPaytmRequest relies on it already being set.
        apiService = ApiServiceProvider.getApiService();

        sendButton = rootView.findViewById(R.id.sendreq);

        mobileInput = rootView.findViewById(R.id.mobedit_paytm);

        amountInput = rootView.findViewById(R.id.amtedit_login);

        // The field is display only: it can't be edited, and the request below doesn't read it.
        mobileInput.setEnabled(false);

        mobileInput.setText(mApp.getMobileNo());

        balanceText = rootView.findViewById(R.id.avlblnc);

        balanceText.setText("\u20B9 " + mApp.getBalance());

        sendButton.setOnClickListener(new SendClickListener(this));

        return rootView;
    }

    final void sendPaytmRequest()
    {
        String amount = amountInput.getText().toString();

        // An empty field is the only input rejected with a message; any other text goes on to the
        // parsing below.
        if (amount.equals(""))
        {
            Toast.makeText(getActivity(), "Please enter your amount...", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Both values are parsed but not used further
            float userAmountVal = new Integer(amount);

            // Commas are removed first, so a saved balance of "1,250.50" parses to 1250.5. A
            // balance that isn't a number, or an amount that isn't an integer such as "10.5",
            // throws NumberFormatException here or on the line above, before any request is sent.
            float mainBalanceVal = Float.valueOf(mApp.getBalance().replace(",", ""));

            if (CommonUtils.isNetworkAvailable(getActivity()))
            {
                // Each tap that reaches this point enqueues its own request.
                Toast.makeText(getActivity(), "Please Wait until response...", Toast.LENGTH_SHORT).show();

                // The channel is fixed to "paytm". PaytmRequestCallback handles the reply.
                apiService.savePaytmRequest(mApp.getSavedUserId(), "paytm", amount).enqueue(new PaytmRequestCallback(this));
            }
            else
            {
                CommonUtils.showNoInternetDialog(getActivity());
            }
        }
    }
}
