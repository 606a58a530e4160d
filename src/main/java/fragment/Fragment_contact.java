/*
 * Shows a contact form inside the host activity, restyles the host's toolbar for it, and posts the
 * filled form as JSON through the shared Volley request queue. onCreateView inflates the layout
 * and finds the fields, then calls set_action_bar and setTypeFace; both read tf, so the typeface
 * is loaded before either runs. Tapping send runs sendContactData, which stops at the first empty
 * required field. Otherwise it shows a blocking progress dialog and sends a POST, and either the
 * response listener or the error listener dismisses the dialog and shows a toast.
 */
package fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class Fragment_contact extends Fragment {

    private Toolbar mToolbar;

    /**
     * Five of these are required in sendContactData; email and subject are sent but may be blank.
     */
    private EditText  ed_number,ed_SenderName, ed_contact_name, ed_mail,  ed_mobil, ed_comment_contact,ed_offerType;

    Button btnContactSend;
    TextView sub_title;
    TextView txtnewOffer;

    Typeface tf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contact_view =  inflater.inflate(R.layout.activity_contact, container, false);
        // The layout's own toolbar is for its activity; here the host's toolbar serves.
        contact_view.findViewById(R.id.toolbar).setVisibility(View.GONE);

        // Loaded before set_action_bar and setTypeFace, which both apply it.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");

        ed_offerType = (EditText)contact_view.findViewById(R.id.ed_offerType);
        ed_SenderName = (EditText)contact_view.findViewById(R.id.ed_SenderName);
        ed_contact_name=(EditText)contact_view.findViewById(R.id.ed_contact_name);
        ed_number =(EditText)contact_view.findViewById(R.id.ed_number );
        ed_mobil=(EditText)contact_view.findViewById(R.id.ed_mobil);
        ed_mail=(EditText)contact_view.findViewById(R.id.ed_mail);
        ed_comment_contact=(EditText)contact_view.findViewById(R.id.ed_comment_contact);
        btnContactSend=(Button)contact_view.findViewById(R.id.btnContactSend);
        txtnewOffer = (TextView)contact_view.findViewById(R.id.txtnewOffer);

        set_action_bar();

        setTypeFace();

        btnContactSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendContactData();
            }
        });

        return contact_view;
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
        // Looks up the toolbar in the host activity's layout, not in this fragment's view, whose
        // own toolbar was hidden above; the host layout must hold toolbar_title and imgBack.
        Toolbar toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        TextView txt_toolbar = (TextView)toolbar.findViewById(R.id.toolbar_title);

        txt_toolbar.setText("التواصل"+" "+"مع"+" "+"مدير"+" "+"التعليم");
        txt_toolbar.setTypeface(tf);


        ImageView imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity, so the icon behaves like the system back key.
                getActivity().onBackPressed();
            }
        });


        imgBack.setVisibility(View.VISIBLE);

    }


    private void sendContactData() {

        String tag_string_req = "string_req";

        String url = "https://app.edu-portal.example/api/services/app/mobile/ContactUs";

        // Checks run in a fixed order and only the first empty field gets an error: with the name
        // filled and the civil number blank, only ed_number is flagged and nothing is sent.
        // Whitespace-only input counts as empty because of trim.
        if (ed_contact_name.getText().toString().trim().equals("")) {
            ed_contact_name.setError(getResources().getString(R.string.nameReqired));
        } else if (ed_number.getText().toString().trim().equals("")) {
            ed_number.setError(getResources().getString(R.string.numberRequired));

        } else if (ed_SenderName.getText().toString().trim().equals("")) {
            ed_SenderName.setError(getResources().getString(R.string.nameReqired));

        } else if (ed_mobil.getText().toString().trim().equals("")) {
            ed_mobil.setError(getResources().getString(R.string.PhoneRequired));

        } else if (ed_comment_contact.getText().toString().trim().equals("")) {
            ed_comment_contact.setError(getResources().getString(R.string.MessagRequired));

        } else {

            // Values are trimmed text; optional fields go as empty strings when left blank.
            Map<String, String> jsonParams = new HashMap<String, String>();
            // Fixed per form: this form sends 1, while the form in Fragment_wameed posts to the
            // same endpoint with 4.
            jsonParams.put("FileType","1");
            jsonParams.put("Name", ed_contact_name.getText().toString().trim());
            jsonParams.put("EmailAddress", ed_mail.getText().toString().trim());
            jsonParams.put("Subject", ed_offerType.getText().toString().trim());
            jsonParams.put("ReciverName", ed_SenderName.getText().toString().trim());
            jsonParams.put("CivilRegistryNo",ed_number.getText().toString().trim() );
            jsonParams.put("Mobile",  ed_mobil.getText().toString().trim());
            jsonParams.put("OrderContent",ed_comment_contact.getText().toString().trim());



            final ProgressDialog pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getResources().getString(R.string.loading));
            // Not cancelable, so the form cannot be sent again while waiting; each listener path
            // below dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

            JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST,
                    url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A reply can arrive after the fragment is detached, when getActivity() is
                    // null and no toast could be built, so the listener stops here.
                    if (getActivity() == null) return;

                    JSONObject jsonobjSuccess = null;
                    // A reply without result.contactUs gets the failure toast, not the success one.
                    try {
                        // The object is never read; only the success of the lookup decides which
                        // toast appears.
                        jsonobjSuccess = response.getJSONObject("result").getJSONObject("contactUs");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                        return;
                    }

                    pDialog.dismiss();
                    // jsonParams is the map built before the request, captured by this listener,
                    // so the log shows exactly what was sent.
                    Log.i("jsonparameter", "success" + String.valueOf(jsonParams));
                    Toast.makeText(getActivity(), "Offer sent succesfully", Toast.LENGTH_LONG).show();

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

            // Volley runs the request off the main thread and delivers both listeners back on the
            // main thread, where the dialog and toasts are touched.
            AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);


        }
    }






}
