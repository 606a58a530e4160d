/*
 * Shows a feedback form whose text fields are posted as one JSON object to the ContactUs service.
 * onCreate inflates the layout, binds the views, sets the toolbar and applies one asset font, and
 * the send button leads through onClick into send_wameed_data. That method checks four required
 * fields in turn, builds the body, shows a blocking progress dialog and queues the request on the
 * shared AppController queue. The request is kept in myRequest so onDestroy can cancel it before
 * the dialog and views it touches are gone.
 */
package com.evtarix.app.hafrelbatn;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class Wameed extends AppCompatActivity implements View.OnClickListener {
    /** The request still pending, cancelled when the screen goes. */
    JsonObjectRequest myRequest;
    private Toolbar mToolbar;
    TextView sub_title;
    Button btnsend_wameed;
    TextView txtHeader;
    TextView txtnamewameed;
    TextView txtyourBrother;
    TextView txtThanks;
    /**
     * Loaded once in onCreate and shared by every label, field and button that setTypeFace styles.
     */
    Typeface tf;
    private EditText ed_name_wameed,ed_comment_wameed,ed_work_position,ed_phone_wameed,ed_mail_wameed,ed_fekra_wameed,ed_molkhas_wameed,ed_wameed_position;
    /**
     * Keys of the JSON body; send_wameed_data pairs each with a field whose name often differs,
     * e.g. ed_wameed_position fills Job and ed_molkhas_wameed fills IdeaInBreif.
     */
    public String  TAG_wameed_NAME = "name",TAG_wameed_PHONE = "mobile",TAG_wameed_MAIL = "emailAddress",TAG_wameed_SUBJECT = "subject",
            TAG_wameed_JOB="Job",TAG_wameed_WORKPLACE="WorkPlace",TAG_MAIN_IDEA = "MainIdea",TAG_IDEA_PREIF="IdeaInBreif";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wameed);
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        // Order matters: setTypeFace and the click listener use the views that setviewId looks up,
        // and would throw NullPointerException if run before it.
        setviewId();
        set_action_bar();
        setTypeFace();
btnsend_wameed.setOnClickListener(this);

    }
    private void setTypeFace() {
        txtThanks.setTypeface(tf);
        txtHeader.setTypeface(tf);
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



    }

    private void setviewId() {
        txtHeader = (TextView)findViewById(R.id.txtHeader);
        txtThanks = (TextView)findViewById(R.id.txtThanks);
        ed_name_wameed = (EditText) findViewById(R.id.ed_name_wameed);
        ed_comment_wameed= (EditText) findViewById(R.id.ed_comment_wameed);
        ed_work_position= (EditText) findViewById(R.id.ed_work_position);
        ed_phone_wameed = (EditText) findViewById(R.id.ed_phone_wameed);
        ed_mail_wameed = (EditText) findViewById(R.id.ed_mail_wameed);
        ed_fekra_wameed= (EditText) findViewById(R.id.ed_fekra_wameed);
        ed_comment_wameed= (EditText) findViewById(R.id.ed_comment_wameed);
        ed_molkhas_wameed = (EditText) findViewById(R.id.ed_molkhas_wameed);
        ed_wameed_position = (EditText) findViewById(R.id.ed_wameed_position);
        btnsend_wameed=(Button)findViewById(R.id.btnsend_wameed);
        txtnamewameed=(TextView)findViewById(R.id.txtnamewameed);
        txtyourBrother=(TextView)findViewById(R.id.txtyourBrother);

    }

    private void set_action_bar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        sub_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        sub_title.setText("وميض الميدان");

    }
    /**
     * Validates the form, then posts it; on an empty required field it marks that field with an
     * error and returns without sending anything.
     */
    public void send_wameed_data() {
        String tag_string_req = "string_req";
        String url = Urls.sendTechnicalData;
        // Required fields are checked in this order and only the first empty one is marked, e.g.
        // with name and phone both blank only name gets the error; text is trimmed, so spaces
        // alone count as empty. Mail, subject, workplace and main idea may be left blank.
        if(ed_name_wameed.getText().toString().trim().equals("")) {
            ed_name_wameed.setError(getResources().getString(R.string.nameReqired));

        }else if(ed_phone_wameed.getText().toString().trim().equals("")) {
            ed_phone_wameed.setError(getResources().getString(R.string.PhoneRequired));

        }

        else if(ed_wameed_position.getText().toString().trim().equals("")) {
            ed_wameed_position.setError(getResources().getString(R.string.positionRequired));

        }



        else if(ed_molkhas_wameed.getText().toString().trim().equals("")){

            ed_molkhas_wameed.setError(getResources().getString(R.string.IdeaRequired));

        } else {
            final Map<String, String> jsonParams = new HashMap<>();
            // FileType is sent as the string "4", not as a number, next to the form fields.
            jsonParams.put("FileType", "4");
            jsonParams.put(TAG_wameed_NAME, ed_name_wameed.getText().toString().trim());
            jsonParams.put(TAG_wameed_PHONE, ed_phone_wameed.getText().toString().trim());
            jsonParams.put(TAG_wameed_MAIL, ed_mail_wameed.getText().toString().trim());
            jsonParams.put(TAG_wameed_SUBJECT, ed_fekra_wameed.getText().toString().trim());
            jsonParams.put(TAG_wameed_JOB, ed_wameed_position.getText().toString().trim());
            jsonParams.put(TAG_wameed_WORKPLACE, ed_work_position.getText().toString().trim());
            jsonParams.put(TAG_MAIN_IDEA, ed_comment_wameed.getText().toString().trim());
            jsonParams.put(TAG_IDEA_PREIF, ed_molkhas_wameed.getText().toString().trim());

            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getResources().getString(R.string.loading));
            // Non-cancelable, so it stays up until one of the two listeners dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            myRequest = new JsonObjectRequest(Request.Method.POST, url,
                    new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Only reads result.contactUs and discards it; a missing key just
                                // prints the trace, and the dialog closes either way. On success
                                // no message is shown and the fields keep their text.
                                response.getJSONObject("result").getJSONObject("contactUs");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pDialog.dismiss();
                            Log.i("jsonparameter", "success" + String.valueOf(jsonParams));
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached for network failures, timeouts and HTTP error statuses once the
                    // retries are used up.
                    pDialog.dismiss();
                    Log.i("fail", "" + error);
                    Toast.makeText(getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG)
                            .show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", "My useragent");
                    return headers;
                }
            };
            // Waits up to 30000 ms per attempt, with Volley's default retry count and backoff
            // multiplier.
            myRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag groups this request on the shared queue; the map screen queues its requests
            // under the same tag.
            AppController.getInstance().
                    addToRequestQueue(myRequest, tag_string_req);
        }
    }
    @Override
    public void onClick(View v) {
        // Only the send button is given this listener, so any other id falls through without
        // action.
        switch (v.getId()) {
            case R.id.btnsend_wameed:
                send_wameed_data();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Its answer would reach a dialog and views that are gone with this screen.
        if (myRequest != null) {
            myRequest.cancel();
        }
        super.onDestroy();
    }
}
