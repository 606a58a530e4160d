/*
 * Shows the academic calendar screen. On creation it posts twice: once for the current calendar's
 * events, which go into the list, and once for the calendar names, which go into the spinner.
 * Picking a real spinner entry posts again and swaps the list's adapter for that calendar's
 * events. Every request goes through post, which shows a blocking progress dialog and queues a
 * JSON POST on the shared Volley queue. Only while the fragment still has an activity does post
 * dismiss the dialog and pass the reply on. The toolbar's notify button opens a dialog whose list
 * is filled by a further post, and replies that fail to parse keep whatever rows were read.
 */
package fragment;

import adapter.calenderAdapter;
import adapter.chooseSpinerAdapter;
import adapter.notificationAdapter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.appolica.flubber.Flubber;
import com.evtarix.app.hafrelbatn.CALadapter;
import com.evtarix.app.hafrelbatn.MODEL;
import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.Urls;
import com.evtarix.app.hafrelbatn.calender_model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

/**
 * Academic calendar: lists the current calendar's events, and the events of the calendar chosen
 * in the spinner, each with its Gregorian and Hijri date.
 */
public class Frag_takweem extends Fragment {
    /**
     * Loaded once in onCreateView before set_action_bar runs, because the toolbar title and the
     * notify dialog's heading both apply it.
     */
    Typeface tf;
    ImageView imgBack;
    /**
     * list_calender shows whichever calendar reply was installed last; listnotify is set only when
     * the notify dialog opens, and getNotifications' reply writes into it.
     */
    ListView list_calender, listnotify;
    Spinner spCalender;
    /**
     * Replaced with a fresh list on every notifications reply, so rows never pile up across dialog
     * openings.
     */
    private ArrayList<MODEL> all_notifications;

    /**
     * JSON keys: events and calendars both sit under the result object, and each event carries a
     * title, a day and the two dates.
     */
    public static String TAG_RESULT = "result";
    public static String TAG_EVENTS = "academicCalendarEvents";
    public static String TAG_CALENDERS = "academicCalendars";
    public static String TAG_TITLE = "titleAr";
    public static String TAG_DAY = "dayAr";
    public static String TAG_MELADY = "gregorianDate";
    public static String TAG_HEGRA = "hijriDate";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View takweem_view = inflater.inflate(R.layout.layout_takweem, container, false);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");
        list_calender = (ListView) takweem_view.findViewById(R.id.list_calender);
        spCalender = (Spinner) takweem_view.findViewById(R.id.spCalender);
        // Assigns imgBack, so it must run before the Flubber call.
        set_action_bar();
        Flubber.with().animation(Flubber.AnimationPreset.ROTATION).repeatCount(ValueAnimator.INFINITE).duration(2000).createFor(imgBack).start();

        // Both posts start at once, each with its own progress dialog; their replies may arrive in
        // either order because they fill different views.
        getCalenderList();
        getSpinnerDetails();
        // Android reports a first selection, position 0, once the spinner's adapter is laid out,
        // so this listener is called before the user picks anything.
        spCalender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 is the placeholder, so the current calendar stays listed until one is chosen.
                if (position != 0) {
                    // The selected item is the MODEL held by the spinner adapter, so its id is the
                    // calendar id sent to the server.
                    chooseCalender(((MODEL) spCalender.getSelectedItem()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return takweem_view;
    }

    private void set_action_bar() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("التقويم الدراسي");
        txt_toolbar.setTypeface(tf);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        RelativeLayout relBACK = (RelativeLayout) toolbar.findViewById(R.id.relback);
        // The back area is hidden until this screen shows it; tapping it acts like the system back
        // key.
        relBACK.setVisibility(View.VISIBLE);
        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);
        relnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new non-cancelable dialog is built on each tap, and only the close button
                // dismisses it.
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);
                ImageButton imgclose = (ImageButton) dialog.findViewById(R.id.imgclose);
                TextView texthead = (TextView) dialog.findViewById(R.id.texthead);
                texthead.setTypeface(tf);
                // listnotify must point at this dialog's list before getNotifications is called,
                // because its reply sets the adapter on whatever listnotify holds by then.
                listnotify = (ListView) dialog.findViewById(R.id.listnotify);
                getNotifications();
                imgclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Lists the events of the current calendar.
     */
    public void getCalenderList() {
        // Sends an empty JSON object; the reply's events go to a calenderAdapter, which replaces
        // any adapter already on the list.
        post(Urls.getCalenderList, new HashMap<String, String>(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                calenderAdapter adapter = new calenderAdapter(getActivity(), readEvents(response));
                list_calender.setAdapter(adapter);
            }
        });
    }

    /**
     * Fills the spinner with every calendar, after a placeholder with an empty id.
     */
    public void getSpinnerDetails() {
        post(Urls.getspinnerDetails, new HashMap<String, String>(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<MODEL> calenders = new ArrayList<>();
                // The placeholder at index 0 has an empty id and is never sent, because the
                // selection listener skips position 0; a reply with two calendars gives the
                // spinner three items.
                calenders.add(new MODEL("اختر التقويم", ""));
                try {
                    JSONArray jArrAll = response.getJSONObject(TAG_RESULT).getJSONArray(TAG_CALENDERS);
                    for (int i = 0; i < jArrAll.length(); i++) {
                        JSONObject jobj = jArrAll.getJSONObject(i);
                        calenders.add(new MODEL(jobj.getString("nameAr"), jobj.getString("id")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                spCalender.setAdapter(new CALadapter(getActivity(), calenders));
            }
        });
    }

    /**
     * Lists the events of the calendar with this id.
     */
    public void chooseCalender(String calender_id) {
        Map<String, String> jsonParams = new HashMap<String, String>();
        // The id travels as the AcademicCalendarId field of the posted JSON body.
        jsonParams.put("AcademicCalendarId", calender_id);
        post(Urls.chooseCalenderSPINNER, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A chosen calendar is shown through chooseSpinerAdapter rather than
                // calenderAdapter, over the same event list built by readEvents.
                chooseSpinerAdapter adapter = new chooseSpinerAdapter(getActivity(), readEvents(response));
                list_calender.setAdapter(adapter);
            }
        });
    }

    /**
     * Reads result.academicCalendarEvents; a missing key leaves the events read before it.
     */
    private ArrayList<calender_model> readEvents(JSONObject response) {
        ArrayList<calender_model> events = new ArrayList<>();
        try {
            // A reply with no events array throws here and returns an empty list, which callers
            // still install. If the third event lacks hijriDate, only the first two are returned.
            JSONArray jArrAll = response.getJSONObject(TAG_RESULT).getJSONArray(TAG_EVENTS);
            for (int i = 0; i < jArrAll.length(); i++) {
                JSONObject jobj = jArrAll.getJSONObject(i);
                events.add(new calender_model(jobj.getString(TAG_TITLE), jobj.getString(TAG_DAY),
                        jobj.getString(TAG_MELADY), jobj.getString(TAG_HEGRA)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return events;
    }

    public void getNotifications() {
        post(Urls.getAllNotifications, new HashMap<String, String>(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                all_notifications = new ArrayList<>();
                try {
                    JSONArray JarrDEtails = response.getJSONObject("result").getJSONArray("urgentGuidances");
                    for (int i = 0; i < JarrDEtails.length(); i++) {
                        JSONObject jobjsub = JarrDEtails.getJSONObject(i);
                        all_notifications.add(new MODEL(jobjsub.getString("messageText"), jobjsub.getString("id")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the dialog shows the notices read so far,
                // possibly none.
                listnotify.setAdapter(new notificationAdapter(getActivity(), all_notifications));
            }
        });
    }

    /**
     * Posts the params as JSON behind a progress dialog and hands the answer to the listener.
     */
    private void post(String url, Map<String, String> jsonParams, final Response.Listener<JSONObject> listener) {
        // One progress dialog per call, not cancelable, so the user waits until the reply or the
        // error closes it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
        // The params map becomes the request body; an empty map sends an empty JSON object.
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Once the fragment has no activity, the reply or error is dropped,
                        // because the resources, adapters, views and toast would all need it.
                        if (getActivity() == null) return;
                        pDialog.dismiss();
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                pDialog.dismiss();
                Log.i("failedupload", "failed");
                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Overriding getHeaders sets the JSON content type explicitly on every request.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", "My useragent");
                return headers;
            }
        };
        // Each attempt waits up to 30000 ms before timing out, while the retry count and backoff
        // keep Volley's defaults.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue under a fixed tag that every request from this screen
        // shares.
        AppController.getInstance().addToRequestQueue(myRequest, "string_req");
    }
}
