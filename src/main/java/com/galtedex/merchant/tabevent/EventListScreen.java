/*
 * Fragment that fetches the event list from the server once its view is created and shows each
 * event as a row with month, day of month, a weekday or "onwards" label, name and place.
 * onCreateView sends the request, and the ServerListener callbacks take the reply. onSuccess
 * builds an EventListAdapter over the reply's event list; any exception there swaps the list for
 * the error text view. The adapter's getView parses each start date and maps English month and
 * weekday abbreviations to string resources. Tapping a row opens EventDetailsScreen with that
 * row's id.
 */
package com.galtedex.merchant.tabevent;

import android.app.Activity;
import android.content.Intent;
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
import com.galtedex.merchant.model.EventList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class EventListScreen extends BaseFragment implements ServerListener {

    @BindView(R.id.eventListView)
    ListView eventListView;
    @BindView(R.id.errorImageView)
    TextView errorImageView;
    ServerRequestwithHeader serverRequestwithHeader;
    EventListAdapter eventListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.event_list_screen, container, false);
        ButterKnife.bind(this,view);

        serverRequestwithHeader=ServerRequestwithHeader.getInstance(getActivity());
        // The request is sent only when a connection is found. Otherwise the no-internet dialog
        // shows and the list stays empty, since no adapter is set. The progress dialog shown here
        // is hidden by whichever callback fires.
        if(isConnectingToInternet()){
            HashMap<String, String> params = new HashMap<>();
            showProgressDialog();
            // This is a GET for REQ_EVENT_LIST with no parameters. The fragment is passed as the
            // listener, so the reply arrives in onSuccess or onFailure.
            serverRequestwithHeader.createRequest(this, params, RequestID.REQ_EVENT_LIST, "GET", "");
        }else{
            noInternetAlertDialog();
        }

        return view;
    }

    @Override
    public void onSuccess(Object bodyObject, RequestID requestID) {
        hideProgressDialog();
        // A reply that isn't an EventList, or has no data object, throws inside this block and
        // falls to the catch, which hides the list and shows the error view instead.
        try{
            eventListView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.GONE);
            EventList eventList=(EventList)bodyObject;
            ArrayList<EventList.Event> eventListData=eventList.data.event;
            // A new adapter is built for every reply rather than refilling the old one's list.
            eventListAdapter=new EventListAdapter(getActivity(),eventListData);
            eventListView.setAdapter(eventListAdapter);
            eventListAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
            eventListView.setVisibility(View.GONE);
            errorImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed request changes neither view and only shows a toast for the error message.
     */
    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(getResponseString(error));
    }

    /**
     * Adapter over the event list from one reply; it keeps the list it is given and reads it by
     * position on each getView call.
     */
    private class EventListAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        Activity activity;
        ArrayList<EventList.Event> eventList;

        public EventListAdapter(Activity a, ArrayList<EventList.Event> eventList) {
            activity = a;
            this.eventList = eventList;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return eventList.size();
        }

        @Override
        public Object getItem(int ii) {
            return eventList.get(ii);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            private TextView monthTextView, dateTextView, dayTextView,eventNameTextView,placeNameTextView;

        }

        /**
         * A recycled row is reused when one is passed in. Its looked-up text views are stored in a
         * ViewHolder tag, so findViewById runs only when a row is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            EventListAdapter.ViewHolder holder;
            View v;

            if (convertView == null) {
                holder = new EventListAdapter.ViewHolder();
                v = inflater.inflate(R.layout.custom_event_list, null);
                holder.monthTextView = v.findViewById(R.id.monthTextView);
                holder.dateTextView = v.findViewById(R.id.dateTextView);
                holder.dayTextView = v.findViewById(R.id.dayTextView);
                holder.eventNameTextView = v.findViewById(R.id.eventNameTextView);
                holder.placeNameTextView=v.findViewById(R.id.placeNameTextView);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (EventListAdapter.ViewHolder) v.getTag();
            }

            // A row whose start date is empty or unreadable shows no date, not a recycled row's.
            holder.monthTextView.setText("");
            holder.dateTextView.setText("");
            holder.dayTextView.setText("");
            if(!eventList.get(position).start_date.isEmpty()){
                Date date = null;
                String convertedDate1 = "";
                try {
                    String startDate=eventList.get(position).start_date;

                    SimpleDateFormat simpleDateFormat2nd=null;
                    // Two server formats are accepted: a 'T' separator with a "+00:00" suffix, or
                    // a space separator. The suffix is matched as literal text, so the first is
                    // read in UTC and the second in the device's default time zone.
                    if(startDate.contains("T")){
                        simpleDateFormat2nd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'",  Locale.ENGLISH);
                        simpleDateFormat2nd.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }else{
                        simpleDateFormat2nd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.ENGLISH);
                    }

                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MMM dd, yyyy h:mm a");
                    // parse throws ParseException if the text doesn't match the chosen pattern;
                    // the catch then leaves date null, which the split below turns into three
                    // empty fields.
                    date = simpleDateFormat2nd.parse(startDate);
                    // Date.toString renders in the device's default time zone, so a UTC value is
                    // shown in local time. For example, 23:30 UTC read on a device at UTC+2 shows
                    // as 01:30 on the next day, which moves the day, the weekday and possibly the
                    // month shown.
                    convertedDate1 = date.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Date.toString() gives "EEE MMM dd HH:mm:ss zzz yyyy"
                // After the split, index 0 is the English weekday, index 1 the English month and
                // index 2 the two-digit day of month. An unreadable date gives three empty ones.
                String[] Completedate = date != null ? convertedDate1.split("\\s") : new String[]{"", "", ""};

                // Each English month abbreviation is replaced by its string resource. A value that
                // matches none, including the empty one, is shown unchanged; July maps to the
                // resource named July rather than Jul.
                if(Completedate[1].equalsIgnoreCase("Jan")){
                    Completedate[1]=getResources().getString(R.string.Jan);
                }else if(Completedate[1].equalsIgnoreCase("Feb")){
                    Completedate[1]=getResources().getString(R.string.Feb);
                }else if(Completedate[1].equalsIgnoreCase("Mar")){
                    Completedate[1]=getResources().getString(R.string.Mar);
                }else if(Completedate[1].equalsIgnoreCase("Apr")){
                    Completedate[1]=getResources().getString(R.string.Apr);
                }else if(Completedate[1].equalsIgnoreCase("May")){
                    Completedate[1]=getResources().getString(R.string.May);
                }else if(Completedate[1].equalsIgnoreCase("Jun")){
                    Completedate[1]=getResources().getString(R.string.Jun);
                }else if(Completedate[1].equalsIgnoreCase("Jul")){
                    Completedate[1]=getResources().getString(R.string.July);
                }else if(Completedate[1].equalsIgnoreCase("Aug")){
                    Completedate[1]=getResources().getString(R.string.Aug);
                }else if(Completedate[1].equalsIgnoreCase("Sep")){
                    Completedate[1]=getResources().getString(R.string.Sep);
                }else if(Completedate[1].equalsIgnoreCase("Oct")){
                    Completedate[1]=getResources().getString(R.string.Oct);
                }else if(Completedate[1].equalsIgnoreCase("Nov")){
                    Completedate[1]=getResources().getString(R.string.Nov);
                }else if(Completedate[1].equalsIgnoreCase("Dec")){
                    Completedate[1]=getResources().getString(R.string.Dec);
                }

                holder.monthTextView.setText(Completedate[1]);

                // Weekdays are mapped the same way, but the result reaches the screen only when
                // the event's start and end strings match.
                if(Completedate[0].equalsIgnoreCase("Mon")){
                    Completedate[0]=getResources().getString(R.string.Mon);
                }else if(Completedate[0].equalsIgnoreCase("Tue")){
                    Completedate[0]=getResources().getString(R.string.Tue);
                }else if(Completedate[0].equalsIgnoreCase("Wed")){
                    Completedate[0]=getResources().getString(R.string.Wed);
                }else if(Completedate[0].equalsIgnoreCase("Thu")){
                    Completedate[0]=getResources().getString(R.string.Thu);
                }else if(Completedate[0].equalsIgnoreCase("Fri")){
                    Completedate[0]=getResources().getString(R.string.Fri);
                }else if(Completedate[0].equalsIgnoreCase("Sat")){
                    Completedate[0]=getResources().getString(R.string.Sat);
                }else if(Completedate[0].equalsIgnoreCase("Sun")){
                    Completedate[0]=getResources().getString(R.string.Sun);
                }

                holder.dateTextView.setText(Completedate[2]);
                String start_date=eventList.get(position).start_date;
                String end_date=eventList.get(position).end_date;
                // The raw start and end strings are compared as text, so only an identical end
                // shows the weekday. Any other end, including one in a different format, shows the
                // onwards string.
                if(start_date.equals(end_date)){
                    holder.dayTextView.setText(Completedate[0]);
                }else{
                    holder.dayTextView.setText(getString(R.string.onwards));
                }

            }

            holder.eventNameTextView.setText(eventList.get(position).event_name);
            holder.placeNameTextView.setText(eventList.get(position).event_place);


            // A fresh listener is set on every bind, so a recycled row opens the event at its
            // current position, passed as the EventId extra.
            v.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), EventDetailsScreen.class);
                    i.putExtra("EventId",eventList.get(position).id);
                    getActivity().startActivity(i);
                }
            });


            return v;
        }
    }

}
