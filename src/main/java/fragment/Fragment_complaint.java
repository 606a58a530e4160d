/*
 * Shows a complaints-and-suggestions form in the host activity and posts it as JSON to the
 * ContactUs endpoint through the app-wide Volley queue. onCreateView binds the views, loads the
 * font, takes over the host toolbar and hooks the send button to sendComplaintData, which
 * validates, builds the body and reports the outcome with a toast.
 */
package fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evtarix.app.hafrelbatn.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class Fragment_complaint extends Fragment {
    Typeface tf;
    TextView sub_title;
    private Toolbar mToolbar;
    TextView txtbrothers, txtDefinition;
    private Button btnCompSend;
    private EditText txtEmail,txtPhone,txtComp_name,txtSubject,txtfield,txt_comment_complaint;
    TextInputLayout comp_name, COMP_Phone, COMP_Email, COMP_Subject, COMP_field;
    /**
     * JSON key names that sendComplaintData reads when building the body; changing a value changes
     * the key the server receives.
     */
    public String TAG_COMP_NAME = "name", TAG_COMP_PHONE = "mobile",TAG_COMP_MAIL = "emailAddress",
            TAG_COMP_SUBJECT = "subject", TAG_COMP_FIELD = "workPlace";
    public String TAG_COMP_TEXT = "complaintText";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View comp_view = inflater.inflate(R.layout.activity_complaint, container, false);
        // The layout's own toolbar is for its activity; here the host's toolbar serves.
        comp_view.findViewById(R.id.toolbar).setVisibility(View.GONE);

        txtComp_name = (EditText) comp_view.findViewById(R.id.txtComp_name);
        txtPhone = (EditText) comp_view.findViewById(R.id.txtPhone);
        txtEmail = (EditText) comp_view.findViewById(R.id.txtEmail);
        txtSubject = (EditText) comp_view.findViewById(R.id.txtSubject);
        txtfield = (EditText) comp_view.findViewById(R.id.txtfield);
        txt_comment_complaint = (EditText) comp_view.findViewById(R.id.txt_comment_complaint);
        btnCompSend = (Button) comp_view.findViewById(R.id.btnCompSend);
        txtbrothers = (TextView) comp_view.findViewById(R.id.txtbrothers);
        txtDefinition = (TextView) comp_view.findViewById(R.id.txtDefinition);
        comp_name = (TextInputLayout) comp_view.findViewById(R.id.comp_name);
        COMP_Phone = (TextInputLayout) comp_view.findViewById(R.id.COMP_Phone);
        COMP_Email = (TextInputLayout) comp_view.findViewById(R.id.COMP_Email);
        COMP_Subject = (TextInputLayout) comp_view.findViewById(R.id.COMP_Subject);
        COMP_field = (TextInputLayout) comp_view.findViewById(R.id.COMP_field);
        // The toolbar title uses the font, so load it first
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");
        // setTypeFace needs every view above already bound, since it calls setTypeface on each one
        // directly.
        set_action_bar();
        setTypeFace();

        btnCompSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendComplaintData();
            }
        });

        return comp_view;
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
        COMP_Email.setTypeface(tf);
        comp_name.setTypeface(tf);
        COMP_Phone.setTypeface(tf);
        COMP_Subject.setTypeface(tf);
        COMP_field.setTypeface(tf);

    }
    /**
     * Retitles the host toolbar, applies the font, shows its back icon and sends taps on it to the
     * activity's onBackPressed; the host toolbar must contain toolbar_title and imgBack.
     */
    private void set_action_bar()
    {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(com.google.android.gms.R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("الشكاوي والمقترحات");
        txt_toolbar.setTypeface(tf);
        ImageView imgBack=(ImageView) toolbar.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        imgBack.setVisibility(View.VISIBLE);

    }

    /**
     * Validates name, phone and complaint text in that order and shows only the first missing
     * field's error; email, subject and workplace are optional and are sent even when empty. For
     * example, name filled with phone blank gives the phone error, and nothing is sent.
     */
    public void sendComplaintData()
    {
        String tag_string_req = "string_req";

        String url = "https://app.edu-portal.example/api/services/app/mobile/ContactUs";



        Map<String, String> jsonParams = new HashMap<String, String>();


        if (txtComp_name.getText().toString().trim().equals(""))
        {
            txtComp_name.setError(getResources().getString(R.string.nameReqired));
        }
        else if (txtPhone.getText().toString().trim().equals("")) {
            txtPhone.setError(getResources().getString(R.string.PhoneRequired));
        }
        else if (txt_comment_complaint.getText().toString().trim().equals("")) {
            txt_comment_complaint.setError(getResources().getString(R.string.complainRequired));
        }


        else {


            // FileType is sent as the string 3 alongside the keys taken from the TAG_ fields.
            jsonParams.put("FileType", "3");
            jsonParams.put(TAG_COMP_PHONE, txtPhone.getText().toString().trim());
            jsonParams.put(TAG_COMP_MAIL, txtEmail.getText().toString().trim());
            jsonParams.put(TAG_COMP_NAME, txtComp_name.getText().toString().trim());
            jsonParams.put(TAG_COMP_SUBJECT, txtSubject.getText().toString().trim());
            jsonParams.put(TAG_COMP_FIELD, txtfield.getText().toString().trim());
            jsonParams.put(TAG_COMP_TEXT, txt_comment_complaint.getText().toString().trim());

            final ProgressDialog pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getResources().getString(R.string.loading));
            // Non-cancelable, so the user cannot send again until a callback dismisses it.
            pDialog.setCancelable(false);




            pDialog.show();
            JsonObjectRequest myRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    url,
                    (new JSONObject(jsonParams)),

                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Responses that arrive after the fragment is detached return before
                            // touching the dialog or showing a toast.
                            if (getActivity() == null) return;
                            try {
                                // A missing result or contactUs object throws JSONException, which
                                // the catch below handles like a failed request.
                                JSONObject jobj = response.getJSONObject("result");
                                JSONObject rObj = jobj.getJSONObject("contactUs");




                            } catch (JSONException e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                                Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Reached only when result.contactUs came back.
                            pDialog.dismiss();
                            Log.i("jsonparameter", "success"+String.valueOf(jsonParams));
                            Toast.makeText(getActivity(), "request sent succesfully", Toast.LENGTH_LONG).show();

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
                // Replaces Volley's default headers; the JSON content type matches the body built
                // from jsonParams.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", "My useragent");

                    return headers;
                }

            };
            // 30000 ms initial timeout, with Volley's default retry count and backoff multiplier.
            myRequest.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(myRequest,tag_string_req);
        }





    }

}
