/*
 * Shows a technical-support contact form inside the host activity and posts it as JSON to the
 * ContactUs endpoint through the app-wide Volley queue. onCreateView binds the form, takes over
 * the host toolbar through set_action_bar and wires three contact links: a web page, a social
 * profile and a phone call gated by the CALL_PHONE permission. The toolbar's notification area
 * opens a dialog whose list is filled by getNotifications, and the dialog's ListView is kept in
 * the listnotify field so the asynchronous response can reach it. tf is loaded once in
 * onCreateView and reused by setTypeFace and the dialog header.
 */
package fragment;

import adapter.notificationAdapter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class Fragment_Technical extends Fragment {
    private Toolbar mToolbar;
    Typeface tf;
    TextView sub_title;
    private EditText ed_techName, ed_techComment, ed_techMessage, ed_techMail;
    private Button btnSend_tech;
    TextInputLayout input_layout_mail,input_layout_message, input_layout_name ;
    String ed_name,ed_mail,ed_msg,ed_comment;
    TextView txtM,txtsite,txtu;
    RelativeLayout reltechSitetw;
    TextView txtsitetw;
    ImageView imgBack;
    /**
     * Rebuilt on each notification response and set to an empty list in onCreateView, so the
     * adapter never receives null before the first load.
     */
    private ArrayList<MODEL> all_notifications;
    /**
     * Assigned each time the notification dialog opens; the response callback in getNotifications
     * attaches its adapter to whichever list was assigned last.
     */
    ListView listnotify;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View tech_view = inflater.inflate(R.layout.activity_technical, container, false);
        // The layout's own toolbar is for its activity; here the host's toolbar serves.
        tech_view.findViewById(R.id.toolbar).setVisibility(View.GONE);

        // Must run before the animation below, because this call is what assigns imgBack from the
        // host toolbar; before it, imgBack is still null.
        set_action_bar();

        // An infinite repeatCount keeps the toolbar back icon rotating for as long as the view exists.
        Flubber.with()
                .animation(Flubber.AnimationPreset.ROTATION) // Rotate
                .repeatCount(ValueAnimator.INFINITE)                              // Repeat forever
                .duration(2000)                              // Last for 2000 milliseconds (2 seconds)
                .createFor(imgBack)                             // Apply it to the view
                .start();
        // Loaded before setTypeFace and before any notification dialog can open, since both read
        // tf.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");
        ed_techName = (EditText) tech_view.findViewById(R.id.ed_techName);
        ed_techComment = (EditText) tech_view.findViewById(R.id.ed_techComment);
        ed_techMessage = (EditText) tech_view.findViewById(R.id.ed_techMessage);
        ed_techMail = (EditText) tech_view.findViewById(R.id.ed_techMail);
        btnSend_tech = (Button) tech_view.findViewById(R.id.btnSend_tech);
        input_layout_name = (TextInputLayout)tech_view.findViewById(R.id.input_layout_name);
        input_layout_mail = (TextInputLayout)tech_view.findViewById(R.id.input_layout_mail);
        input_layout_message = (TextInputLayout)tech_view.findViewById(R.id.input_layout_message);
        txtM = (TextView)tech_view.findViewById(R.id.txtM);
        txtsite = (TextView)tech_view.findViewById(R.id.txtsite);
        txtu = (TextView)tech_view.findViewById(R.id.txtu);
        ed_name = ed_techName.getText().toString().trim();
        ed_mail = ed_techMail.getText().toString().trim();
        ed_msg = ed_techMessage.getText().toString().trim();
        ed_comment = ed_techComment.getText().toString().trim();
        txtsitetw = (TextView)tech_view.findViewById(R.id.txtsitetw);
        reltechSitetw = (RelativeLayout) tech_view.findViewById(R.id.reltechSitetw);


        // Each tap validates again and, if the form is complete, queues a new request; the
        // non-cancelable progress dialog is what keeps a second tap from reaching the button while
        // a request runs.
        btnSend_tech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

             send_tech_data();

            }
        });
        setTypeFace();
        ed_techName.setHintTextColor(getResources().getColor(R.color.wite));
        all_notifications = new ArrayList<>();
        // Opens the profile URL in whatever app handles ACTION_VIEW; any exception, such as no app
        // being able to handle the intent, is only logged.
        reltechSitetw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    String url = "https://twitter.com/eduportalmedia?s=08";
                    Intent iN = new Intent(Intent.ACTION_VIEW);
                    iN.setData(Uri.parse(url));
                    getActivity().startActivity(iN);
                }
                catch(Exception e)
                {
                    Log.i("iamerrer",""+e);
                }
            }
        });

        txtu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL starts the call without going through the dialer, so CALL_PHONE is
                // asked for first; onRequestPermissionsResult taps again once it is granted.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Log.e("testClick","test");
                intent.setData(Uri.parse("tel:0100000000"));
                if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is not checked in onRequestPermissionsResult, so only the
                    // grant result decides what happens next.
                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                } else {
                    startActivity(intent);
                }

            }
        });

        txtsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.edu-portal.example";
                Intent iN = new Intent(Intent.ACTION_VIEW);
                iN.setData(Uri.parse(url));
                startActivity(iN);
            }
        });



        return tech_view;
    }

    /**
     * grantResults is empty when the permission request is interrupted, so the length check avoids
     * an index error; the request code is ignored because this class makes only one permission
     * request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            txtu.performClick();
        }
    }
    /**
     * Applies the shared font to the form controls and links; it needs tf loaded and all these
     * views bound first, which onCreateView does before calling it.
     */
    private void setTypeFace() {

        txtsite.setTypeface(tf);
        txtu.setTypeface(tf);
        txtM.setTypeface(tf);
        ed_techName.setTypeface(tf);
        ed_techMail.setTypeface(tf);
        ed_techMessage.setTypeface(tf);
        ed_techComment.setTypeface(tf);
        btnSend_tech.setTypeface(tf);
        input_layout_name.setTypeface(tf);
        input_layout_mail.setTypeface(tf);
        input_layout_message.setTypeface(tf);
        txtsitetw.setTypeface(tf);


    }

    /**
     * Validates the form, then builds the JSON body and queues a POST. Validation stops at the
     * first empty required field in the order name, mail, message, so at most one error is shown
     * per tap. For example, name filled with mail and message blank gives only the mail error. The
     * comment field is not checked and may be sent as an empty string.
     */
    private void send_tech_data()
    {
        String tag_string_req = "string_req";

        String url = "https://app.edu-portal.example/api/services/app/mobile/ContactUs";




        if (ed_techName.getText().toString().trim().equals(""))
        {
            ed_techName.setError(getResources().getString(R.string.nameReqired));
        }
        else if (ed_techMail.getText().toString().trim().equals("")) {
            ed_techMail.setError(getResources().getString(R.string.EmailRequired));
        }else if (ed_techMessage.getText().toString().trim().equals("")) {
            ed_techMessage.setError(getResources().getString(R.string.MessagRequired));
        }


        else {

            // Key mapping: the message field goes out as Subject and the comment field as
            // MessageBody, and FileType is sent as the string 2.
            Map<String, String> jsonParams = new HashMap<String, String>();

            jsonParams.put("FileType","2");
            jsonParams.put("Name", ed_techName.getText().toString().trim());
            jsonParams.put("EmailAddress", ed_techMail.getText().toString().trim());
            jsonParams.put("Subject", ed_techMessage.getText().toString().trim());
            jsonParams.put("MessageBody", ed_techComment.getText().toString().trim());

            // Non-cancelable, so the user can neither dismiss it nor tap send again; it is closed
            // only in the response or error callback.
            final ProgressDialog pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setCancelable(false);




            pDialog.show();
            JsonObjectRequest myRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    (new JSONObject(jsonParams)),

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A response that arrives after the fragment is detached returns here
                            // before any UI work, leaving the dialog as it is.
                            if (getActivity() == null) return;
                            // The parsed objects go no further; the lookup only raises
                            // JSONException when result or contactUs is absent, which is logged,
                            // and the dialog is dismissed either way without any success message.
                            try {
                                JSONObject jobj = response.getJSONObject("result");
                                JSONObject rObj = jobj.getJSONObject("contactUs");




                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            pDialog.dismiss();
                            Log.i("jsonparameter", "success"+String.valueOf(jsonParams));


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() == null) return;

                            pDialog.dismiss();
                            Log.i("fail",""+error);
                            Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();








                        }
                    }
            ) {
                // Volley sends these in place of its default headers; the JSON content type
                // matches the body built from jsonParams.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", "My useragent");

                    return headers;
                }

            };
            // 30000 ms initial timeout per attempt, with Volley's default retry count and a
            // backoff multiplier that lengthens the timeout on each retry.
            myRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(myRequest,tag_string_req);
        }


    }

    /**
     * Reuses the host activity's toolbar instead of the one hidden in this layout: it sets the
     * title, shows the back area and binds imgBack, which onCreateView then animates. Each lookup
     * is dereferenced right away, so the host toolbar must contain every one of these ids.
     */
    private void set_action_bar()
    {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(com.google.android.gms.R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("الدعم التقني");
        ImageButton button = (ImageButton)toolbar.findViewById(R.id.notify);
        RelativeLayout relBACK=(RelativeLayout)toolbar.findViewById(R.id.relback);
        relBACK.setVisibility(View.VISIBLE);
        RelativeLayout relnotify=(RelativeLayout)toolbar.findViewById(R.id.relNotify);
        imgBack=(ImageView) toolbar.findViewById(R.id.imgBack);

        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                getActivity().onBackPressed();
            }
        });

        // Each tap builds a new dialog; with setCancelable(false), back presses and outside taps
        // leave it open, and only imgclose closes it.
        relnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {


                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);
                ImageButton imgclose = (ImageButton) dialog.findViewById(R.id.imgclose);
                TextView texthead = (TextView) dialog.findViewById(R.id.texthead);
                texthead.setTypeface(tf);
                // Must be assigned before getNotifications runs, because its response callback
                // reads listnotify to attach the adapter.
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
     * POSTs an empty JSON object to the guidance endpoint and fills listnotify with one MODEL per
     * entry of result.urgentGuidances, showing a non-cancelable progress dialog until a callback
     * arrives.
     */
    public void getNotifications()
    {
            String tag_string_req = "string_req";


            String url = "https://app.edu-portal.example/api/services/app/mobile/GetAllUrgentGuidance";
            Map<String, String> jsonParams = new HashMap<String, String>();
            final ProgressDialog pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setCancelable(false);




            pDialog.show();
            JsonObjectRequest myRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    (new JSONObject(jsonParams)),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (getActivity() == null) return;
                            try {

                                // Reset on each response so that reopening the dialog does not
                                // append to the previous entries; if parsing fails partway, the
                                // entries parsed before the failure remain.
                                all_notifications = new ArrayList<>();
                                JSONArray JarrDEtails = response.getJSONObject("result").getJSONArray("urgentGuidances");
                                Log.e("array", "" + JarrDEtails);
                                for (int i = 0; i < JarrDEtails.length(); i++) {
                                    JSONObject jobjsub = JarrDEtails.getJSONObject(i);

                                    // getString throws when messageText or id is missing, which
                                    // ends the loop at that element.
                                    String NAME = jobjsub.getString("messageText");
                                    String ID = jobjsub.getString("id");
                                    Log.e("array", "" + jobjsub.getString("messageText"));

                                    MODEL model = new MODEL(NAME, ID);
                                    all_notifications.add(model);
                                    Log.e("NOTIFICATION", "" + all_notifications.size());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pDialog.dismiss();
                            // Runs after the try block whether parsing succeeded or not; with an
                            // empty or unreadable array, the adapter gets an empty list.
                            notificationAdapter adapter1 = new notificationAdapter(getActivity(), all_notifications);
                            listnotify.setAdapter(adapter1);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            if (getActivity() == null) return;
                            pDialog.dismiss();
                            Log.i("failedupload", "failed");
                            Toast.makeText(getActivity().getApplicationContext(),"Failed Request..Try Again",Toast.LENGTH_LONG).show();

                        }
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", "My useragent");


                    return headers;
                }
            };
        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myRequest,tag_string_req);

    }
}
