/*
 * Shows a technical-support form with a toolbar title, name, email, message and comment fields and
 * a send button. Tapping the button runs send_tech_data, which requires name, email and message
 * and then POSTs all four fields as JSON through AppController's Volley queue while a progress
 * dialog blocks the screen. The request counts as a success only if the response holds
 * result.contactUs. On every outcome, including a network error, the dialog is dismissed and a
 * toast reports the result. The pending request is kept in myRequest so onDestroy can cancel it.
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

import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class Technical extends  AppCompatActivity implements View.OnClickListener  {
    /** The request still pending, cancelled when the screen goes. */
    JsonObjectRequest myRequest;
    private EditText ed_techName,ed_techMail, ed_techMessage,ed_techComment;
    private Button btnSend_tech;
    private Toolbar mToolbar;
    TextView sub_title,txtsite,txtu,txtM;
    Typeface tf;
    String ed_name,ed_mail,ed_msg,ed_comment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technical);
        // Both lookups need the inflated layout, and setTypeFace below needs both the views and
        // tf.
        set_action_bar();
        findViewsId();
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        setTypeFace();
        btnSend_tech.setOnClickListener(this);
        ed_name = ed_techName.getText().toString().trim();
        ed_mail = ed_techMail.getText().toString().trim();
        ed_msg =  ed_techMessage.getText().toString().trim();
        ed_comment = ed_techComment.getText().toString().trim();
    }

    private void setTypeFace() {
        txtsite.setTypeface(tf);
        txtu.setTypeface(tf);
        txtM.setTypeface(tf);
        ed_techName.setTypeface(tf);
        ed_techMail.setTypeface(tf);
        ed_techMessage.setTypeface(tf);
        ed_techComment.setTypeface(tf);
        btnSend_tech.setTypeface(tf);
    }

    private void findViewsId() {
        ed_techName =findViewById(R.id.ed_techName) ;
        ed_techComment =findViewById(R.id.ed_techComment) ;
        ed_techMessage =findViewById(R.id.ed_techMessage) ;
        ed_techMail =findViewById(R.id.ed_techMail) ;
        btnSend_tech = (Button) findViewById(R.id.btnSend_tech);
        txtM= (TextView) findViewById(R.id.txtM);
        txtsite = (TextView)findViewById(R.id.txtsite);
        txtu  = (TextView)findViewById(R.id.txtu);
    }


    private void set_action_bar(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        sub_title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        sub_title.setText("الدعم التقني");
    }

    /**
     * Validates the fields, builds the JSON body, shows the dialog and queues the request. It
     * returns at once, and the result arrives in the listeners.
     */
    private void send_tech_data() {
        String tag_string_req = "string_req";
        String url = "https://app.schoolportal.example/api/services/app/mobile/ContactUs";


        // Checks run in order and stop at the first empty field, so only one error shows at a
        // time; for example, a blank name and a blank email mark only the name. Text made only of
        // spaces counts as empty because of trim.
        if (ed_techName.getText().toString().trim().equals("")) {
            ed_techName.setError(getResources().getString(R.string.nameReqired));
            return;
        } else if (ed_techMail.getText().toString().trim().equals("")) {
            ed_techMail.setError(getResources().getString(R.string.EmailRequired));
            return;
        } else if (ed_techMessage.getText().toString().trim().equals("")) {
            ed_techMessage.setError(getResources().getString(R.string.MessagRequired));
            return;
        }


            // FileType is always 2; Subject takes the message field and MessageBody takes the
            // comment field, which may be empty.
            java.util.Map<String, String> jsonParams = new HashMap<>();
            jsonParams.put("FileType", "2");
            jsonParams.put("Name", ed_techName.getText().toString().trim());
            jsonParams.put("EmailAddress", ed_techMail.getText().toString().trim());
            jsonParams.put("Subject", ed_techMessage.getText().toString().trim());
            jsonParams.put("MessageBody", ed_techComment.getText().toString().trim());


        // Cannot be dismissed by the user; each of the three result paths below dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();

        // The map becomes the request body, for example
        // {"FileType":"2","Name":"...","EmailAddress":"...","Subject":"...","MessageBody":"..."}.
        myRequest = new JsonObjectRequest(Request.Method.POST, url,new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // If the result or contactUs key is missing, the failure toast shows
                        // instead of the success one.
                        try {
                            JSONObject toplist = response.getJSONObject("result");
                            // Success needs both objects to exist; nothing inside them is read.
                            JSONObject studentInfo = toplist.getJSONObject("contactUs");

                        }

                        catch (JSONException e) {
                            e.printStackTrace();
                            pDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                            return;
                        }

                        pDialog.dismiss();
                        Log.i("jsonparameter","success"+String.valueOf(jsonParams));
                        Toast.makeText(getApplicationContext(),"request sent succesfully", Toast.LENGTH_LONG).show();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on a timeout, a connection failure or an HTTP error status.
                pDialog.dismiss();
                Log.i("fail", "" + error);
                Toast.makeText(getApplicationContext(),
                        "Failed Request..Try Again", Toast.LENGTH_LONG).show();

            }
        }){
            // These headers are sent with every attempt of this request, including retries.
            @Override
            public java.util.Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", "My useragent");
                return headers;
            }
        };
        // The timeout is 30000 ms, with Volley's default single retry and a backoff multiplier of
        // 1, so the retry waits 30000 + 30000 × 1 = 60000 ms.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myRequest,
                tag_string_req);

    }
    @Override
    public void onClick(View v) {
        // Only btnSend_tech is registered with this listener.
        switch(v.getId()){
            case R.id.btnSend_tech:
                send_tech_data();
                break;



        }

    }

    @Override
    protected void onDestroy() {
        // Its answer would reach a dialog and views that are gone with this screen.
        if (myRequest != null) {
            // Volley delivers nothing for a cancelled request, so neither listener runs after this
            // call.
            myRequest.cancel();
        }
        super.onDestroy();
    }
}
