/*
 * Shows an idea-submission form in the host activity and wires the host toolbar's back and
 * notification controls for it. onCreateView inflates the layout and finds the fields, then calls
 * set_action_bar, which sets imgBack for the rotation animation, and then setTypeFace. Sending
 * checks four required fields in order, posts all fields as JSON through the shared Volley queue
 * and, on a confirmed reply, opens a dialog that closes on tap or after ten seconds and then
 * starts navDrawer in a fresh task. The notification control opens a dialog whose list
 * getNotifications fills from a second endpoint; the click handler and the response listener share
 * the listnotify and all_notifications fields.
 */
package fragment;

import adapter.notificationAdapter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.appolica.flubber.Flubber;
import com.evtarix.app.hafrelbatn.MODEL;
import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.navDrawer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class Fragment_wameed extends Fragment {

    private Toolbar mToolbar;

    /**
     * Wrappers around some of the fields, looked up only so setTypeFace can style their labels.
     */
    TextInputLayout
            ed_fekra, ed_phone, ed_work, ed_position, ed_mail;

    private EditText ed_name_wameed,ed_work_position,ed_phone_wameed, ed_comment_wameed,ed_molkhas_wameed,ed_mail_wameed,ed_fekra_wameed,
            ed_wameed_position;

    Button btnsend_wameed;
    TextView sub_title;
    ImageView imgBack;

    Typeface tf;
    /**
     * Points at the list inside the most recently opened notification dialog; the reply in
     * getNotifications fills whichever list this holds when it arrives.
     */
    ListView listnotify;
    /**
     * Replaced by a fresh list on every notification reply, so reopening the dialog does not stack
     * old items.
     */
    private ArrayList<MODEL> all_notifications;

    /**
     * Hold the same key strings that send_wameed_data writes literally into its request map.
     */
    public String TAG_wameed_NAME="name";
    public String TAG_wameed_PHONE="mobile";
    public String TAG_wameed_MAIL="emailAddress";
    public String TAG_wameed_SUBJECT="subject";
    public String TAG_wameed_JOB="Job";
    public String TAG_wameed_WORKPLACE="WorkPlace";
    public String TAG_MAIN_IDEA="MainIdea";
    public String TAG_IDEA_PREIF="IdeaInBreif";



    TextInputLayout input_layout_name;

    TextView txtHeader,txtnamewameed,txtyourBrother,txtThanks;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View wameed_view = inflater.inflate(R.layout.activity_wameed, container, false);
        // The layout's own toolbar is for its activity; here the host's toolbar serves.
        wameed_view.findViewById(R.id.toolbar).setVisibility(View.GONE);

        // Loaded before set_action_bar and setTypeFace, which both depend on it being set.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");

        txtThanks=(TextView)wameed_view.findViewById(R.id.txtThanks);
        txtyourBrother=(TextView)wameed_view.findViewById(R.id.txtyourBrother);
        txtnamewameed=(TextView)wameed_view.findViewById(R.id.txtnamewameed);
        ed_name_wameed=(EditText)wameed_view.findViewById(R.id.ed_name_wameed);
        ed_comment_wameed=(EditText) wameed_view.findViewById(R.id.ed_comment_wameed);
        ed_work_position=(EditText)wameed_view.findViewById(R.id.ed_work_position);
        ed_phone_wameed=(EditText)wameed_view.findViewById(R.id.ed_phone_wameed);
        ed_mail_wameed=(EditText)wameed_view.findViewById(R.id.ed_mail_wameed);
        ed_fekra_wameed=(EditText)wameed_view.findViewById(R.id.ed_fekra_wameed);
        ed_comment_wameed=(EditText)wameed_view.findViewById(R.id.ed_comment_wameed);
        ed_molkhas_wameed=(EditText)wameed_view.findViewById(R.id.ed_molkhas_wameed);
        ed_wameed_position=(EditText)wameed_view.findViewById(R.id.ed_wameed_position);
        btnsend_wameed=(Button)wameed_view.findViewById(R.id.btnsend_wameed);

        input_layout_name=(TextInputLayout)wameed_view.findViewById(R.id.input_layout_name);
        ed_position=(TextInputLayout)wameed_view.findViewById(R.id.ed_position);
        ed_work=(TextInputLayout)wameed_view.findViewById(R.id.ed_work);
        ed_phone=(TextInputLayout)wameed_view.findViewById(R.id.ed_phone);
        ed_mail=(TextInputLayout)wameed_view.findViewById(R.id.ed_mail);
        ed_fekra=(TextInputLayout)wameed_view.findViewById(R.id.ed_fekra);


        // Starts empty so the field is not null before any notification reply arrives.
        all_notifications=new ArrayList<MODEL>();

        // Must run before the animation below, since it assigns imgBack from the host toolbar; the
        // animation would otherwise target a null view.
        set_action_bar();

        // Endless rotation of the back icon, two seconds per turn
        Flubber.with()
                .animation(Flubber.AnimationPreset.ROTATION)
                .repeatCount(ValueAnimator.INFINITE)
                .duration(2000)
                .createFor(imgBack)
                .start();

        setTypeFace();

        btnsend_wameed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send_wameed_data();
            }
        });


        return wameed_view;
    }

    /**
     * Validates the form and, if it passes, posts it; on a confirmed reply it hands over to
     * openDialog, otherwise it shows a failure toast.
     */
    public void send_wameed_data(){

        String tag_string_req = "string_req";

        String url = "https://app.edu-portal.example/api/services/app/mobile/ContactUs";



        // Only the first empty field, in the order name, phone, job, brief idea, gets an error:
        // with name and phone filled but the job blank, only ed_wameed_position is flagged and
        // nothing is sent. Email, subject, workplace and main idea are optional and go as empty
        // strings.
        if (ed_name_wameed.getText().toString().trim().equals("")) {
            ed_name_wameed.setError(getResources().getString(R.string.nameReqired));
        } else if (ed_phone_wameed.getText().toString().trim().equals("")) {
            ed_phone_wameed.setError(getResources().getString(R.string.PhoneRequired));

        } else if (ed_wameed_position.getText().toString().trim().equals("")) {
            ed_wameed_position.setError(getResources().getString(R.string.positionRequired));

        } else if (ed_molkhas_wameed.getText().toString().trim().equals("")) {
            ed_molkhas_wameed.setError(getResources().getString(R.string.IdeaRequired));


        } else {

            Map<String, String> jsonParams = new HashMap<String, String>();
            // Fixed per form: this form sends 4, while Fragment_contact posts to the same endpoint
            // with 1.
            jsonParams.put("FileType","4");
            jsonParams.put("name", ed_name_wameed.getText().toString().trim());
            jsonParams.put("mobile", ed_phone_wameed.getText().toString().trim());
            jsonParams.put("emailAddress", ed_mail_wameed.getText().toString().trim());
            jsonParams.put("subject", ed_fekra_wameed.getText().toString().trim());
            jsonParams.put("Job",ed_wameed_position.getText().toString().trim() );
            jsonParams.put("WorkPlace",  ed_work_position.getText().toString().trim());
            jsonParams.put("MainIdea",ed_comment_wameed.getText().toString().trim());
            jsonParams.put("IdeaInBreif",ed_molkhas_wameed.getText().toString().trim());

            final ProgressDialog pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setCancelable(false);
            // Not cancelable; both listener paths below dismiss it before showing anything else.
            pDialog.show();

            JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST,
                    url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Stops if the fragment was detached while waiting, since getActivity() is
                    // then null and neither the toast nor the dialog could be built.
                    if (getActivity() == null) return;

                    // A reply without result.contactUs is not a confirmation: the failure toast
                    // shows instead of the confirmation dialog.
                    JSONObject jsonobjSuccess = null;
                    try {
                        // The object itself is never read; only whether the lookup succeeds
                        // matters.
                        jsonobjSuccess = response.getJSONObject("result").getJSONObject("contactUs");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                        return;
                    }

                    pDialog.dismiss();
                    Log.i("jsonparameter", "success" + String.valueOf(jsonParams));

                    // Opened only after the progress dialog is dismissed, so the two never show
                    // together.
                    openDialog();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) return;


                    pDialog.dismiss();
                    Log.i("fail",""+ error);
                    Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders()
                        throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", "My useragent");
                    return headers;
                }
            };

            // 30-second timeout per attempt; the retry count and backoff multiplier come from
            // Volley's defaults.
            myRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);



        }
    }

    private void set_action_bar() {
        // The toolbar comes from the host activity's layout, not from this fragment's view, whose
        // own toolbar was hidden in onCreateView.
        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        TextView txt_toolbar = (TextView)toolbar.findViewById(R.id.toolbar_title);

        txt_toolbar.setText("وميض الميدان");

        // Kept in a field because onCreateView animates it after this method returns.
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        RelativeLayout relBACK = (RelativeLayout) toolbar.findViewById(R.id.relback);
        // The whole back area, not just the icon, is made visible and takes the tap.
        relBACK.setVisibility(View.VISIBLE);
        RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);


        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        ImageButton button = (ImageButton) toolbar.findViewById(R.id.notify);

        relnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap, so listnotify is repointed to its list each
                // time before the fetch starts.
                final Dialog dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Only the close button dismisses it; back and outside taps do not.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);

                ImageButton imgclose = (ImageButton) dialog.findViewById(R.id.imgclose);

                TextView texthead = (TextView) dialog.findViewById(R.id.texthead);
                texthead.setTypeface(tf);


                listnotify = (ListView) dialog.findViewById(R.id.listnotify);

                // Starts the request before the dialog is shown; the list stays empty until the
                // reply arrives and sets its adapter.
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
     * Needs tf and every view looked up in onCreateView, so it runs only after those lookups.
     */
    private void setTypeFace() {

        txtThanks.setTypeface(tf);
        txtnamewameed.setTypeface(tf);
        txtyourBrother.setTypeface(tf);
        ed_name_wameed.setTypeface(tf);
        ed_comment_wameed.setTypeface(tf);
        ed_work_position.setTypeface(tf);
        ed_phone_wameed.setTypeface(tf);
        ed_mail_wameed.setTypeface(tf);
        ed_fekra_wameed.setTypeface(tf);
        ed_comment_wameed.setTypeface(tf);
        ed_molkhas_wameed.setTypeface(tf);
        ed_wameed_position.setTypeface(tf);
        btnsend_wameed.setTypeface(tf);
        input_layout_name.setTypeface(tf);
        ed_position.setTypeface(tf);
        ed_phone.setTypeface(tf);
        ed_work.setTypeface(tf);
        ed_mail.setTypeface(tf);
        ed_fekra.setTypeface(tf);


    }

    /**
     * Confirms a sent idea. Closing it by the button or by the ten-second timer reaches the same
     * dismiss listener, which cancels the timer and starts navDrawer with this fragment's task
     * cleared.
     */
    private void openDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.delete_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button btn_ok_delete = (Button) dialog.findViewById(R.id.btn_ok_delete);
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Acts only if the dialog is still open when the timer fires.
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }
            }
        };
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancels the pending timer so a tap-dismissed dialog is not handled again by the
                // timed path.
                handler.removeCallbacks(runnable);
                Intent intent = new Intent(getActivity(), navDrawer.class);
                // NEW_TASK with CLEAR_TASK empties the current task before navDrawer starts, so
                // back does not return to this form.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // 10000 ms: the dialog closes itself after ten seconds if nobody taps the button.
        handler.postDelayed(runnable, 10000);

        btn_ok_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing triggers the listener above, so the tap leads to the same navigation
                // as the timer.
                dialog.dismiss();

            }
        });

        dialog.show();

    }
    /**
     * Fetches the urgent-guidance messages and binds them to listnotify through a
     * notificationAdapter.
     */
    public void getNotifications(){

        String tag_string_req = "string_req";
        String url ="https://app.edu-portal.example/api/services/app/mobile/GetAllUrgentGuidance";

        // Left empty, so the POST body is an empty JSON object.
        Map<String, String> jsonParams = new HashMap<String, String>();



        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();

        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return;

                JSONArray jsonarrayResults = null;
                try {
                    // A fresh list each reply; if result or urgentGuidances is missing, the lookup
                    // below throws and this empty list is what gets shown.
                    all_notifications = new ArrayList<>();
                    jsonarrayResults = response.getJSONObject("result").getJSONArray("urgentGuidances");
                    Log.e("array", "" + jsonarrayResults);



                    // Each entry must have messageText and id; the first entry lacking either
                    // throws and ends the loop, and the items added before it are still shown.
                    for (int i = 0; i < jsonarrayResults.length(); i++) {
                        JSONObject jobjsub = jsonarrayResults.getJSONObject(i);
                        String NAME = jobjsub.getString("messageText");
                        String ID = jobjsub.getString("id");

                        Log.e("array", "" + jobjsub.getString("messageText"));

                        // MODEL takes the message text first and the id second.
                        MODEL model = new MODEL(NAME,ID);

                        all_notifications.add(model);

                        Log.e("NOTIFICATION",""+all_notifications.size());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success or a parse failure alike, so the progress dialog always
                // closes here and the adapter gets whatever list exists.
                pDialog.dismiss();

                notificationAdapter adapter1 = new notificationAdapter(getActivity(), all_notifications);
                // Binds to the list of the last opened dialog, since listnotify is reassigned on
                // each tap.
                listnotify.setAdapter(adapter1);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                pDialog.dismiss();
                Log.i("failedupload","failed");
                // The toast is built from the application context.
                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", "My useragent");
                return headers;
            }
        };

        // 30-second timeout per attempt; the retry count and backoff multiplier come from Volley's
        // defaults.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }

}
