/*
 * Fragment that requests the customer list when its view is created and shows each customer's name
 * with a masked e-mail and phone number. onCreateView sends the request only when online.
 * onSuccess installs a CustomerListAdapter when the reply holds at least one customer; an
 * exception there, or onFailure, replaces the list with the error text view. The adapter fills
 * rows through a ViewHolder, keeping only an e-mail's domain and a phone number's last two
 * characters.
 */
package com.galtedex.merchant.tabhome;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseFragment;
import com.galtedex.merchant.model.CustomerList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerListScreen extends BaseFragment implements ServerListener {

    @BindView(R.id.customerListView)
    ListView customerListView;
    @BindView(R.id.errorImageView)
    TextView errorImageView;
    ServerRequestwithHeader serverRequestwithHeader;
    CustomerListAdapter customerListAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.customer_list_screen, container, false);
        ButterKnife.bind(this, view);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(getActivity());

        // With no connection only the no-internet dialog appears; no request is made and no
        // callback follows.
        if (isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, params, RequestID.REQ_CUSTOMER_LIST, "GET", "");
        } else {
            noInternetAlertDialog();
        }

        return view;
    }

    @Override
    public void onSuccess(Object bodyObject, RequestID requestID) {
        hideProgressDialog();
        try{
            customerListView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.GONE);

            CustomerList customerList = (CustomerList) bodyObject;
            ArrayList<CustomerList.Customers> customerListData = customerList.data.customers;
            // A null or empty customer list sets no adapter, so the list stays visible with no
            // rows rather than showing the error view.
            if(customerListData!=null && customerListData.size()!=0){
                customerListAdapter = new CustomerListAdapter(getActivity(), customerListData);
                customerListView.setAdapter(customerListAdapter);
                customerListAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
            customerListView.setVisibility(View.GONE);
            errorImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed request hides the list and shows the error view, and shows no toast.
     */
    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        customerListView.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter over one reply's customer list; getView reads the list by position and fills either
     * a recycled or a new row.
     */
    private class CustomerListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        Activity activity;
        ArrayList<CustomerList.Customers> customerList;

        public CustomerListAdapter(Activity a, ArrayList<CustomerList.Customers> customerList) {
            activity = a;
            this.customerList = customerList;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return customerList.size();
        }

        @Override
        public Object getItem(int position) {
            return customerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            private TextView customerNameTextView, customerEmailTextView, customerPhoneNumberTextView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CustomerListAdapter.ViewHolder holder;
            View v;

            // A new row is inflated only when no recycled view is given, and its text views are
            // cached in a ViewHolder tag for reuse.
            if (convertView == null) {
                holder = new CustomerListAdapter.ViewHolder();
                v = inflater.inflate(R.layout.custom_customer_list, null);
                holder.customerNameTextView = v.findViewById(R.id.customerNameTextView);
                holder.customerEmailTextView = v.findViewById(R.id.customerEmailTextView);
                holder.customerPhoneNumberTextView = v.findViewById(R.id.customerPhoneNumberTextView);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (CustomerListAdapter.ViewHolder) v.getTag();
            }

            holder.customerNameTextView.setText(customerList.get(position).sender_name);
            // Mask the e-mail, keeping only the domain
            if (!customerList.get(position).sender_email.isEmpty()) {
                String customerEmail = customerList.get(position).sender_email;
                // With a single '@', index 1 is everything after it; with more than one, only the
                // part between the first and second '@' is shown.
                String[] emailParts = customerEmail.split("@");
                holder.customerEmailTextView.setText("**********@" + emailParts[1]);
            } else {
                holder.customerEmailTextView.setText("");
            }

            // Mask the phone number, keeping only the last two digits
            String phoneMask = "**********";
            // The start index is clamped at zero. A ten-character number keeps its last two
            // characters, a one-character number keeps that one character, and an empty one leaves
            // just the ten asterisks.
            String lastTwoDigits = customerList.get(position).sender_phonenumber.substring(Math.max(customerList.get(position).sender_phonenumber.length() - 2, 0));
            holder.customerPhoneNumberTextView.setText(phoneMask + lastTwoDigits);

            holder.customerNameTextView.setTag(position);
            holder.customerEmailTextView.setTag(position);
            holder.customerPhoneNumberTextView.setTag(position);

            return v;
        }
    }
}
