/*
 * Shows the bookings for one event, loaded again each time the activity resumes, using the id from
 * the launching intent's "EventId" extra. The screen shows scanned and not-scanned counts and
 * filters the list live as the user types. requestEventBookings sends a GET through the shared
 * ServerRequestwithHeader with this activity as listener. onSuccess builds a new adapter over the
 * returned histories and counts the rows, while onFailure, or any exception inside onSuccess,
 * hides the list and shows the error view. The adapter filters its displayed list in place from a
 * full snapshot, and the query it stores on the activity drives the bold accent highlight drawn in
 * getView.
 */
package com.galtedex.merchant.tabevent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.model.EventBookingList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class EventDetailsScreen extends BaseActivity implements ServerListener {
    @BindView(R.id.searchEditText)
    EditText searchEditText;

    @BindView(R.id.searchLayout)
    RelativeLayout searchLayout;

    @BindView(R.id.detailsLayout)
    RelativeLayout detailsLayout;

    @BindView(R.id.eventBookingListView)
    ListView eventBookingListView;

    @BindView(R.id.errorImageView)
    TextView errorImageView;

    @BindView(R.id.scannedTextView)
    TextView scannedTextView;

    @BindView(R.id.notScannedTextView)
    TextView notScannedTextView;

    /**
     * Shared instance from getInstance; results come back through this activity's onSuccess and
     * onFailure.
     */
    ServerRequestwithHeader serverRequestwithHeader;
    /**
     * Replaced on each successful load and null until the first one, so text typed before then
     * makes searchFilter throw inside the watcher's catch.
     */
    EventBookingListAdapter eventBookingListAdapter;
    /**
     * This and bookingNoSearchText are both set to the same query by searchFilter, and getView
     * uses them to highlight matches in the customer name and booking number. Both are null until
     * the first filter runs and are not reset by a reload.
     */
    String mSearchText;
    String bookingNoSearchText;

    String globalSearchName = "";
    /**
     * Set from the "EventId" extra in onResume; getStringExtra gives null when the extra is
     * absent, and that value is passed on to the request.
     */
    String eventID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.event_details_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.event_booking_list));

        // Must follow setContentView, because the binding searches the window's decor view; until
        // it runs, every @BindView field is null.
        ButterKnife.bind(EventDetailsScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // Filtering runs once per edit, in afterTextChanged; the other two callbacks are left
        // empty.
        searchEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Any exception here, such as the adapter still being null before the first load,
                // is only logged, and the list stays as it was.
                try {
                    globalSearchName = s.toString();

                    String text = searchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());

                    if(text!=null){
                        eventBookingListAdapter.searchFilter(text);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });
    }

    /**
     * When offline, only the no-internet dialog is shown. When online, an empty parameter map and
     * the event id go to createRequest with method "GET". The progress dialog shown first is
     * hidden as the first step of both onSuccess and onFailure.
     */
    private void requestEventBookings(String eventID) {
        if (isConnectingToInternet()) {
            HashMap<String, String> requestMap = new HashMap<>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, requestMap, RequestID.REQ_EVENT_BOOKINGLIST,
                    "GET", eventID);
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * Every request id is treated as a booking list. A model of another type, or missing data,
     * throws inside the try and ends in the error state set by the catch. The visible views are
     * switched on before parsing, so the catch must hide them again.
     */
    @Override
    public void onSuccess(Object model, RequestID requestID) {
        hideProgressDialog();
        try {
            eventBookingListView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.GONE);

            EventBookingList eventBookingList = (EventBookingList) model;
            ArrayList<EventBookingList.Histories> bookingArrayList = eventBookingList.data.histories;

            // The adapter keeps a reference to bookingArrayList itself, not a copy, so later
            // filtering changes that same list.
            eventBookingListAdapter = new EventBookingListAdapter(EventDetailsScreen.this,bookingArrayList);
            eventBookingListView.setAdapter(eventBookingListAdapter);
            eventBookingListAdapter.notifyDataSetChanged();

            ArrayList<String> verifiedArrayList = new ArrayList<>();
            ArrayList<String> unVerifiedArrayList = new ArrayList<>();

            // Counting runs over the full list just received. Only a verified value of "0"
            // (ignoring case) counts as not scanned, and any other value counts as scanned. For
            // example, values "1", "0", "1" give 2 scanned and 1 not scanned. Only the sizes of
            // the two lists are used, not their contents.
            for (EventBookingList.Histories histories : bookingArrayList) {
                if (histories.verified.equalsIgnoreCase("0")) {
                    unVerifiedArrayList.add(histories.verified);
                } else {
                    verifiedArrayList.add(histories.verified);
                }
            }

            scannedTextView.setText(String.valueOf(verifiedArrayList.size()));
            notScannedTextView.setText(String.valueOf(unVerifiedArrayList.size()));

        } catch (Exception e) {
            e.printStackTrace();
            eventBookingListView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            detailsLayout.setVisibility(View.GONE);
            errorImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error text and request id are ignored; the screen always falls back to the error view.
     */
    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        eventBookingListView.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        detailsLayout.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the first start and on every return, for example after EventBookingSuccessScreen
     * closes, so the list and counts are fetched again each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            eventID = intent.getStringExtra("EventId");
            requestEventBookings(eventID);
        }
    }

    /**
     * bookingListOriginal is what the ListView shows and is filtered in place. bookingListDummy is
     * a full snapshot taken once at construction, and every filter rebuilds the shown list from
     * it.
     */
    private class EventBookingListAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<EventBookingList.Histories> bookingListOriginal;
        /**
         * Filled only in the constructor, so it keeps every row of the load even after the shown
         * list is cleared.
         */
        ArrayList<EventBookingList.Histories> bookingListDummy = new ArrayList<>();

        public EventBookingListAdapter(Activity activity, ArrayList<EventBookingList.Histories> bookingListOriginal) {
            this.activity = activity;
            this.bookingListOriginal = bookingListOriginal;
            this.bookingListDummy.addAll(this.bookingListOriginal);
        }

        /**
         * Count and items come from the filtered list, so a position always refers to the current
         * filter result.
         */
        public int getCount() {
            return bookingListOriginal.size();
        }

        public Object getItem(int position) {
            return bookingListOriginal.get(position);
        }

        public long getItemId(int position) {

            return 0;
        }

        /**
         * Inflates a row and caches its views in a ViewHolder tag, or reuses a recycled row's
         * holder. Every value the row shows is set again on each call, so a recycled row does not
         * keep another booking's badge, date or highlight.
         */
        public View getView(int position, View view, ViewGroup parent) {
            View vi = view;
            final ViewHolder holder;
            LayoutInflater inflater = activity.getLayoutInflater();
            if (view == null) {

                holder = new ViewHolder();
                vi = inflater
                        .inflate(R.layout.custom_eventbooking_list, null);

                holder.monthTextView = vi
                        .findViewById(R.id.monthTextView);

                holder.dateTextView = vi
                        .findViewById(R.id.dateTextView);

                holder.dayTextView = vi
                        .findViewById(R.id.dayTextView);


                holder.bookingIdNameTextView = vi
                        .findViewById(R.id.bookingIdNameTextView);

                holder.customerNameTextView = vi
                        .findViewById(R.id.customerNameTextView);

                holder.eventTimeTextView = vi
                        .findViewById(R.id.eventTimeTextView);


                holder.verifiedLayout = vi.findViewById(R.id.verifiedLayout);


                vi.setTag(holder);

            } else
                holder = (ViewHolder) vi.getTag();

            // Only "1" shows the verified badge. This test differs from the count rule above, so a
            // value such as "2" is counted as scanned but shows no badge.
            if(bookingListOriginal.get(position).verified.equalsIgnoreCase("1")){
                holder.verifiedLayout.setVisibility(View.VISIBLE);
            }else {
                holder.verifiedLayout.setVisibility(View.GONE);
            }

            // A booking whose date is empty or unreadable shows no date, not a recycled row's.
            holder.monthTextView.setText("");
            holder.dateTextView.setText("");
            holder.dayTextView.setText("");
            // An empty booking_date skips all parsing and keeps the three blanks set just above.
            if(!bookingListOriginal.get(position).booking_date.isEmpty()){
                String formattedDate="";
                try{
                    Date date=null;

                    String dateStr = bookingListOriginal.get(position).booking_date;

                    // Two input shapes are accepted: ISO with 'T' and a literal "+00:00" suffix,
                    // or "yyyy-MM-dd HH:mm:ss". The suffix is matched as text, so the first is read
                    // in UTC and the second in the device time zone.
                    SimpleDateFormat curFormater = dateStr.contains("T") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'",Locale.ENGLISH) :
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                    if (dateStr.contains("T")) {
                        curFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy h:mm a");
                    // A string that does not fit the pattern chosen above throws here, and the
                    // catch leaves formattedDate empty.
                    date = curFormater.parse(dateStr);
                    // Date.toString() yields "EEE MMM dd HH:mm:ss zzz yyyy"
                    formattedDate = date.toString();

                }catch (Exception e) {
                    e.printStackTrace();
                }

                // The tokens of Date.toString are [0] day name, [1] month, [2] day of month and
                // [3] time. Its names are always English, which is why the matches below use "Mon"
                // and "Jan". An unreadable date gives three empty tokens.
                String newArr[] = formattedDate.isEmpty() ? new String[]{"", "", ""} : formattedDate.split("\\s");

                // Month and weekday abbreviations are mapped to localized string resources. A
                // token that matches none of them, including the empty token from an unreadable
                // date, is shown as it stands. For example, a date falling on a Friday in March
                // gives tokens "Fri" and "Mar", which become R.string.Fri and R.string.Mar.
                String Mn = newArr[1];
                String Mname = "";
                if(Mn.equalsIgnoreCase("Jan")){
                    Mname = getResources().getString(R.string.Jan);
                }else if(Mn.equalsIgnoreCase("Feb")){
                    Mname = getResources().getString(R.string.Feb);
                }else if(Mn.equalsIgnoreCase("Mar")){
                    Mname = getResources().getString(R.string.Mar);
                }else if(Mn.equalsIgnoreCase("Apr")){
                    Mname = getResources().getString(R.string.Apr);
                }else if(Mn.equalsIgnoreCase("May")){
                    Mname = getResources().getString(R.string.May);
                }else if(Mn.equalsIgnoreCase("Jun")){
                    Mname = getResources().getString(R.string.Jun);
                }else if(Mn.equalsIgnoreCase("Jul")){
                    Mname = getResources().getString(R.string.July);
                }else if(Mn.equalsIgnoreCase("Aug")){
                    Mname = getResources().getString(R.string.Aug);
                }else if(Mn.equalsIgnoreCase("Sep")){
                    Mname = getResources().getString(R.string.Sep);
                }else if(Mn.equalsIgnoreCase("Oct")){
                    Mname = getResources().getString(R.string.Oct);
                }else if(Mn.equalsIgnoreCase("Nov")){
                    Mname = getResources().getString(R.string.Nov);
                }else if(Mn.equalsIgnoreCase("Dec")){
                    Mname = getResources().getString(R.string.Dec);
                }else{
                    Mname = newArr[1];
                }

                holder.monthTextView.setText(Mname);

                // The weekday uses the same lookup as the month, with token [0].
                String Dn = newArr[0];
                String Dnname = "";
                if(Dn.equalsIgnoreCase("Mon")){
                    Dnname = getResources().getString(R.string.Mon);
                }else if(Dn.equalsIgnoreCase("Tue")){
                    Dnname = getResources().getString(R.string.Tue);
                }else if(Dn.equalsIgnoreCase("Wed")){
                    Dnname = getResources().getString(R.string.Wed);
                }else if(Dn.equalsIgnoreCase("Thu")){
                    Dnname = getResources().getString(R.string.Thu);
                }else if(Dn.equalsIgnoreCase("Fri")){
                    Dnname = getResources().getString(R.string.Fri);
                }else if(Dn.equalsIgnoreCase("Sat")){
                    Dnname = getResources().getString(R.string.Sat);
                }else if(Dn.equalsIgnoreCase("Sun")){
                    Dnname = getResources().getString(R.string.Sun);
                }else{
                    Dnname = newArr[0];
                }

                holder.dayTextView.setText(Dnname);
                // The day of month is shown as Date.toString gives it, as two digits, so the fifth
                // shows as "05".
                holder.dateTextView.setText(newArr[2]);
            }

            holder.bookingIdNameTextView.setText(bookingListOriginal.get(position).booking_no);

            // Plain values are set first, so the row still shows the name if the highlight step
            // below throws and is caught.
            holder.customerNameTextView.setText(bookingListOriginal.get(position).customer_name);

            // event_time is parsed the same way as booking_date, then formatted in English as "MMM
            // dd, yyyy h:mm a". Split on whitespace, that gives five tokens: month, day with a
            // comma, year, time and marker. So [3] and [4] are the time and AM/PM, and 18:30 shows
            // as "6:30 PM". A null or unreadable event_time is caught here and leaves
            // formattedDate empty.
            String formattedDate="";
            try{
                Date date=null;

                String dateStr = bookingListOriginal.get(position).event_time;

                SimpleDateFormat curFormater = dateStr.contains("T") ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'",Locale.ENGLISH) :
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
                // The "+00:00" form is UTC; the other is read in the device time zone.
                if (dateStr.contains("T")) {
                    curFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy h:mm a",Locale.ENGLISH);
                date = curFormater.parse(dateStr);
                formattedDate = postFormater.format(date);

            }catch (Exception e) {
                e.printStackTrace();
            }

            String newArr[] = formattedDate.split("\\s");

            // Any dots are removed from the AM/PM marker. An unreadable time shows nothing.
            holder.eventTimeTextView.setText(formattedDate.isEmpty() ? "" : newArr[3]+" "+newArr[4].replace(".",""));

            // Matching ignores case by lowercasing both sides with Locale.US, and only the first
            // occurrence is highlighted, over the length of the query. For example, name "Joanna"
            // with query "ann" gives startPos 2 and endPos 5, so "ann" is drawn bold in the accent
            // colour. If there is no match, or no query, the plain name is shown.
            try {
                if (mSearchText != null && !mSearchText.isEmpty()) {
                    int startPos = bookingListOriginal.get(position).customer_name.toLowerCase(Locale.US).indexOf(mSearchText.toLowerCase(Locale.US));
                    int endPos = startPos + mSearchText.length();
                    if (startPos != -1) {
                        Spannable spannable = new SpannableString(bookingListOriginal.get(position).customer_name);
                        // A single empty state set matches every view state, so the accent colour
                        // always applies. The null family and the -1 size leave the font face and
                        // size unchanged, and only the bold style and colour are added.
                        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{activity.getResources().getColor(R.color.colorAccent)});
                        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
                        spannable.setSpan(textAppearanceSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.customerNameTextView.setText(spannable);
                    } else {
                        holder.customerNameTextView.setText(bookingListOriginal.get(position).customer_name);
                    }
                } else {
                    holder.customerNameTextView.setText(bookingListOriginal.get(position).customer_name);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The booking number gets the same highlight with the same query, so one row can show
            // highlights in both fields at once.
            if (bookingNoSearchText != null && !bookingNoSearchText.isEmpty()) {
                int startPos1 = bookingListOriginal.get(position).booking_no.toLowerCase(Locale.US).indexOf(bookingNoSearchText.toLowerCase(Locale.US));
                int endPos1 = startPos1 + bookingNoSearchText.length();
                if (startPos1 != -1) {
                    Spannable spannable = new SpannableString(bookingListOriginal.get(position).booking_no);
                    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{activity.getResources().getColor(R.color.colorAccent)});
                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
                    spannable.setSpan(textAppearanceSpan, startPos1, endPos1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.bookingIdNameTextView.setText(spannable);
                } else {
                    holder.bookingIdNameTextView.setText(bookingListOriginal.get(position).booking_no);
                }
            } else {
                holder.bookingIdNameTextView.setText(bookingListOriginal.get(position).booking_no);
            }

            // A new listener is attached on each bind. It reads the filtered list at click time
            // and passes the booking's id under the key "EventID", with an empty "bookingCount"
            // and "Screen" set to "Event".
            vi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(activity, EventBookingSuccessScreen.class);
                    intent.putExtra("EventID", bookingListOriginal.get(position).id);
                    intent.putExtra("bookingCount","");
                    intent.putExtra("Screen","Event");
                    startActivity(intent);
                }
            });

            return vi;

        }

        /**
         * Rebuilds the shown list in place from the snapshot, keeping the snapshot's order. An
         * empty query restores every row. Otherwise a row is kept when its customer name or
         * booking number contains the query, ignoring case. For example, "12" keeps booking
         * "B-1203" and any customer whose name contains "12". notifyDataSetChanged then redraws
         * the rows, which applies the new highlight.
         */
        public void searchFilter(String searchText) {
            mSearchText = searchText;
            bookingNoSearchText = searchText;

            String charStr = searchText.toLowerCase(Locale.getDefault());
            bookingListOriginal.clear();
            if (charStr.length() == 0) {
                bookingListOriginal.addAll(bookingListDummy);
            } else {
                for (EventBookingList.Histories all : bookingListDummy) {
                    if (all.customer_name.toLowerCase(Locale.getDefault()).contains(charStr)||all.booking_no.toLowerCase(Locale.getDefault()).contains(charStr)) {
                        bookingListOriginal.add(all);
                    }
                }

                // The toast appears again on every keystroke that still matches nothing.
                if(bookingListOriginal.size()==0){
                    toast(getString(R.string.no_event_found));
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Holds a row's child views in the row's tag, so a recycled row skips findViewById.
         */
        private class ViewHolder {
            private TextView monthTextView, dateTextView,dayTextView,bookingIdNameTextView,customerNameTextView,eventTimeTextView;
            RelativeLayout verifiedLayout;

        }
    }
}
