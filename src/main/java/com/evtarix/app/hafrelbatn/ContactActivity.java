/*
 * Collects a contact form and posts it as JSON to the same endpoint Complaint uses. onCreate loads
 * the asset font before set_action_bar, which applies it to the title. It then sets the font on
 * the form and makes this class the send button's listener. sendContactData checks five required
 * fields, builds a body tagged FileType "1", shows a blocking progress dialog and queues a Volley
 * POST through AppController. The response handlers dismiss the dialog and show a toast, and
 * onDestroy cancels any pending request.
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

public class ContactActivity extends AppCompatActivity implements View.OnClickListener {
    /** The request still pending, cancelled when the screen goes. */
    JsonObjectRequest myRequest;
    private EditText ed_offerType, ed_contact_name, ed_mobil, ed_mail, ed_comment_contact, ed_number,ed_SenderName;
    Button btnContactSend;
    TextView txtnewOffer,sub_title;
    private Toolbar mToolbar;
    Typeface tf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // The font must load before set_action_bar and setTypeFace, since both apply it.
        tf = Typeface.createFromAsset(getAssets(),"fonts/AD-STOOR.otf");
        setViewIds();
        set_action_bar();
        setTypeFace();
        btnContactSend.setOnClickListener(this);
    }

    private void setTypeFace() {
        ed_number.setTypeface(tf);
        ed_SenderName.setTypeface(tf);
        ed_offerType.setTypeface(tf);
        ed_contact_name.setTypeface(tf);
        ed_mobil.setTypeface(tf);
        ed_mail.setTypeface(tf);
        ed_comment_contact.setTypeface(tf);
        btnContactSend.setTypeface(tf);
        txtnewOffer.setTypeface(tf);
    }

    private void set_action_bar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        sub_title= (TextView)findViewById(R.id.toolbar_title);
        // Unlike Complaint, this screen also sets the font on the toolbar title.
        sub_title.setTypeface(tf);
        setSupportActionBar(mToolbar);
        sub_title.setText("التواصل مع مدير التعليم");
    }

    private void setViewIds() {
        ed_offerType = (EditText) findViewById(R.id.ed_offerType);
        ed_SenderName= (EditText) findViewById(R.id.ed_SenderName);
        ed_contact_name = (EditText) findViewById(R.id.ed_contact_name);
        ed_number = (EditText) findViewById(R.id.ed_number);
        ed_mobil = (EditText) findViewById(R.id.ed_mobil);
        ed_mail = (EditText) findViewById(R.id.ed_mail);
        ed_comment_contact = (EditText) findViewById(R.id.ed_comment_contact);
        btnContactSend = (Button) findViewById(R.id.btnContactSend);
        txtnewOffer= (TextView) findViewById(R.id.txtnewOffer);
    }

    @Override
    public void onClick(View view)
    {
        // Only the send button's id is handled; any other view does nothing.
        switch (view.getId()) {
            case R.id.btnContactSend:
                sendContactData();
                break;
        }
    }

    private void sendContactData()
    {
        // Fields are checked in this order: name, number, recipient name, mobile, message. Only
        // the first empty one gets an error, and nothing is sent. trim() makes whitespace-only
        // input count as empty. Email and subject may be blank.
        if (ed_contact_name.getText().toString().trim().equals("")) {
            ed_contact_name.setError(getResources().getString(R.string.nameReqired));
        } else if (ed_number.getText().toString().trim().equals("")) {
            ed_number.setError(getResources().getString(R.string.numberRequired));
        } else if (ed_SenderName.getText().toString().trim().equals("")) {
            ed_SenderName.setError(getResources().getString(R.string.nameReqired));
        }
        else if (ed_mobil.getText().toString().trim().equals("")) {
            ed_mobil.setError(getResources().getString(R.string.PhoneRequired));
        }
        else if (ed_comment_contact.getText().toString().trim().equals("")) {
            ed_comment_contact.setError(getResources().getString(R.string.MessagRequired));
        } else {

            // Tag used to cancel the request
            String tag_string_req = "string_req";
            String url = "https://app.edu-portal.example/api/services/app/mobile/ContactUs";

            Map<String, String> jsonParams = new HashMap<String,String>();
            // FileType "1" sets this form apart from the complaint form ("3") on the shared
            // endpoint.
            jsonParams.put("FileType", "1");
            // These keys start with a capital letter, unlike the lowercase keys the complaint form
            // sends.
            jsonParams.put("Name", ed_contact_name.getText().toString().trim());
            jsonParams.put("EmailAddress", ed_mail.getText().toString().trim());
            jsonParams.put("Subject", ed_offerType.getText().toString().trim());
            jsonParams.put("ReciverName", ed_SenderName.getText().toString().trim());
            jsonParams.put("CivilRegistryNo", ed_number.getText().toString().trim());
            jsonParams.put("Mobile", ed_mobil.getText().toString().trim());
            jsonParams.put("OrderContent", ed_comment_contact.getText().toString().trim());

            final ProgressDialog pDialog=new ProgressDialog(this);
            pDialog.setMessage(getResources().getString(R.string.loading));
            // The dialog cannot be cancelled, so it stays until a response or error handler
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

            // The map becomes the JSONObject body, so every value goes out as a string.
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
                    Toast.makeText(getApplicationContext(),"Offer sent succesfully",Toast.LENGTH_LONG).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Covers network failures and server error statuses; the dialog is dismissed
                    // here as well.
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
