/*
 * Collects a complaint or suggestion and posts it as JSON to a remote contact endpoint. onCreate
 * finds the views, sets the toolbar title, makes this class the send button's listener and applies
 * an asset font; setViewIds must run first because the later steps use the views it finds. On
 * send, sendComplaintData checks the required fields, builds a map tagged FileType "3", shows a
 * blocking progress dialog and queues a Volley POST through AppController. The response handlers
 * dismiss the dialog and show a toast, and onDestroy cancels any pending request.
 */
package com.evtarix.app.hafrelbatn;

import android.app.ProgressDialog;
import android.content.res.Configuration;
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

public class Complaint extends AppCompatActivity implements View.OnClickListener {
    /** The request still pending, cancelled when the screen goes. */
    JsonObjectRequest myRequest;
    private EditText txtComp_name, txtPhone,txtEmail,txtSubject,txtfield,txt_comment_complaint;
    private Button  btnCompSend;
    private Toolbar mToolbar;
    TextView sub_title,txtbrothers,txtDefinition;
    Typeface tf;
    /**
     * JSON keys under which the form fields are sent.
     */
    public String TAG_COMP_NAME = "name";
    public String TAG_COMP_PHONE = "mobile";
    public String TAG_COMP_MAIL = "emailAddress";
    public String TAG_COMP_SUBJECT = "subject";
    public String TAG_COMP_FIELD = "workPlace";
    public String TAG_COMP_TEXT = "complaintText";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        setViewIds();
        set_action_bar();
        btnCompSend.setOnClickListener(this);
        txtPhone.setRawInputType(Configuration.KEYBOARD_12KEY);
        tf = Typeface.createFromAsset(getAssets(),"fonts/AD-STOOR.otf");
        setTypeFace();
    }

    private void setTypeFace() {
        txtbrothers.setTypeface(tf);
        txtComp_name.setTypeface(tf);
        txtPhone.setTypeface(tf);
        txtSubject.setTypeface(tf);
        txtfield.setTypeface(tf);
        txtEmail.setTypeface(tf);
        txt_comment_complaint.setTypeface(tf);
        btnCompSend.setTypeface(tf);
        txtDefinition.setTypeface(tf);
    }

    private void set_action_bar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        sub_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        sub_title.setText("الشكاوي والمقترحات");
    }

    private void setViewIds() {
        txtComp_name = (EditText) findViewById(R.id.txtComp_name);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtSubject = (EditText) findViewById(R.id.txtSubject);
        txtfield = (EditText) findViewById(R.id.txtfield);
        txt_comment_complaint = (EditText) findViewById(R.id.txt_comment_complaint);
        btnCompSend = (Button) findViewById(R.id.btnCompSend);
        txtbrothers= (TextView) findViewById(R.id.txtbrothers);
        txtDefinition= (TextView) findViewById(R.id.txtDefinition);
    }

    public void sendComplaintData()
    {
        // Tag used to cancel the request
        String tag_string_req = "string_req";
        String url = "https://app.edu-portal.example/api/services/app/mobile/ContactUs";

        Map<String, String> jsonParams = new HashMap<String,String>();
        // Only the first empty field among name, phone and complaint text gets an error, and
        // nothing is sent. trim() makes whitespace-only input count as empty. Email, subject and
        // work place may be blank.
        if (txtComp_name.getText().toString().trim().equals("")) {
            txtComp_name.setError(getResources().getString(R.string.nameReqired));
        } else if (txtPhone.getText().toString().trim().equals("")) {
            txtPhone.setError(getResources().getString(R.string.PhoneRequired));
        }
        else if (txt_comment_complaint.getText().toString().trim().equals("")) {
            txt_comment_complaint.setError(getResources().getString(R.string.complainRequired));
        }
        else {
            // FileType marks the kind of message on the shared endpoint: this screen sends "3",
            // while ContactActivity sends "1".
            jsonParams.put("FileType", "3");
            jsonParams.put(TAG_COMP_PHONE, txtPhone.getText().toString().trim());
            jsonParams.put(TAG_COMP_MAIL, txtEmail.getText().toString().trim());
            jsonParams.put(TAG_COMP_NAME, txtComp_name.getText().toString().trim());
            jsonParams.put(TAG_COMP_SUBJECT, txtSubject.getText().toString().trim());
            jsonParams.put(TAG_COMP_FIELD, txtfield.getText().toString().trim());
            jsonParams.put(TAG_COMP_TEXT, txt_comment_complaint.getText().toString().trim());

            final ProgressDialog pDialog=new ProgressDialog(this);
            pDialog.setMessage(getResources().getString(R.string.loading));
            // The dialog cannot be cancelled, so it stays until a response or error handler
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

            // The map becomes the JSONObject body, so every value, FileType included, goes out as
            // a string.
            myRequest=new JsonObjectRequest(Request.Method.POST,
                    url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try
                    {
                        // If the response lacks result.contactUs, the failure toast shows instead
                        // of the success one.
                        JSONObject obj=response.getJSONObject("result").getJSONObject("contactUs");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Reached only when result.contactUs was present in the response.
                    pDialog.dismiss();
                    Log.i("jsonparameter","success" + "" + jsonParams);
                    Toast.makeText(getApplicationContext(),"request sent succesfully",Toast.LENGTH_LONG).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Covers network failures and server error statuses; the dialog is dismissed
                    // here too, so it never stays stuck.
                    pDialog.dismiss();
                    Log.i("fail", ""+error);
                    Toast.makeText(getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                }
            })
            {
                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The header map is built from scratch, so only these two headers are sent.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", "My useragent");
                    return headers;
                }

            };
            // Each try waits 30000 ms. A timed-out POST is retried using Volley's default retry
            // count and backoff multiplier, so the server may receive it more than once.
            myRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);
        }
    }
    @Override
    public void onClick(View view)
    {
        // Only the send button's id is handled; any other view does nothing.
        switch (view.getId()) {
            case R.id.btnCompSend:
                sendComplaintData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Its answer would reach a dialog and views that are gone with this screen.
        if (myRequest != null) {
            // myRequest stays null until a send passes validation, and it holds only the latest
            // request.
            myRequest.cancel();
        }
        super.onDestroy();
    }
}
