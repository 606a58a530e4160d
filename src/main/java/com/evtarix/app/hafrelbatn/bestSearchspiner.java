/*
 * Shows a list of schools handed over as a JSON array string in the launching intent, and loads
 * more of them from a search service on request. onCreate parses each school into a SpinnerModel
 * appended to list_spinnerModel, which backs the list adapter. Tapping the "more" text calls
 * SearchBySpinner with filter extras from the same intent, and its POST response appends further
 * rows to that same list before refreshing the adapter. make_call keeps its dial intent in a field
 * so the permission callback can start it once CALL_PHONE is granted, and onDestroy cancels any
 * request still pending.
 */
package com.evtarix.app.hafrelbatn;

import adapter.spinnersAdapter;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class bestSearchspiner extends AppCompatActivity {
    /** The request still pending, cancelled when the screen goes. */
    JsonObjectRequest myRequest;
    int Request_Call = 1;

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1234;
    /**
     * Dial intent built by make_call and kept until onRequestPermissionsResult, so a call asked
     * for before the permission was granted can still be placed after the user grants it.
     */
    Intent call_intent;
    Button btnSearch;
    ListView list_spinner;
    spinnersAdapter spadapter;
    Bundle bundle_spinner;
    Typeface tf;
    private ArrayList<MODEL> all_notifications;
    /**
     * Rows behind the adapter. onCreate and every search response append to it and nothing here
     * clears it, so its size doubles as the paging offset sent as Start.
     */
    private ArrayList<SpinnerModel> list_spinnerModel;
    String SchoolName;
    Button btnSearchblus;


    /**
     * JSON key names shared by the parse in onCreate and the parse of the search response; both
     * expect each school to carry nested category, stage and type objects, each with its own
     * nameAr value.
     */
    public static String TAG_PHONE1 = "phoneNo";
    public static String TAG_ALLDAta = "aaData";
    public static String TAG_NAME = "nameAr";
    public static String TAG_EDCATEGORYSCHOOL = "educationalCategory";
    public static String TAG_EDUCATIONSTAGSCHOOLS = "educationalStage";
    public static String TAG_EDUCATIONtypeSCHOOLS = "educationalType";
    JSONArray jArrAll, jarrdata;
    JSONObject Jobjschools;
    /**
     * Filled with two entries per school, its id followed by its name, so for the n-th school
     * (counting from 0) index 2n holds the id and 2n+1 the name.
     */
    List<String> list_sp_detailId;
    TextView txtmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daleel_list);
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        list_spinner = (ListView) findViewById(R.id.list_phones);
        btnSearchblus = (Button) findViewById(R.id.btnSearchblus);
        txtmore = (TextView) findViewById(R.id.txtmore);
        btnSearchblus.setBackgroundResource(R.drawable.shape_btn);
        btnSearchblus.setTypeface(tf);
        list_spinnerModel = new ArrayList<>();
           /*Move from Activity (A) to Activity (B) and get the bundle: */
        bundle_spinner = getIntent().getExtras();
        Intent intent = getIntent();
        list_sp_detailId = new ArrayList<String>();
        // Without extras nothing is parsed and the list starts empty; the "more" text still works,
        // and its first request then sends Start 0.
        if (bundle_spinner != null) {

            Log.e("re", "" + bundle_spinner.toString());
            // A JSONException on any school, such as a missing key or a nested value that is not
            // an object, ends the whole loop; schools parsed before it stay in the list and the
            // rest are dropped.
            try {
                jArrAll = new JSONArray(intent.getExtras().getString("school_name"));
                for (int i = 0; i < jArrAll.length(); i++) {
                    Jobjschools = jArrAll.getJSONObject(i);
                    SchoolName = Jobjschools.getString(TAG_NAME);
                    String detailId = Jobjschools.getString("id");
                    String phone1 = Jobjschools.getString("phoneNo");
                    String phone2 = Jobjschools.getString("phoneBookAttchment");
                    list_sp_detailId.add(Jobjschools.getString("id"));
                    list_sp_detailId.add(Jobjschools.getString(TAG_NAME));

                    JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                    String school_namecat = Jobjcat.getString(TAG_NAME);

                    Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));

                    Log.e("phone1", "" + Jobjschools.getString("phoneNo"));

                    JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                    String School_stage = jOBJstage.getString(TAG_NAME);

                    Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));
                    JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                    String School_type = joBjtype.getString(TAG_NAME);

                    Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));
                    SpinnerModel SPModel = new SpinnerModel(SchoolName,
                            School_type, school_namecat, School_stage, phone1, phone2,
                            null,
                            null,
                            null);
                    list_spinnerModel.add(SPModel);
                    Log.e("LISTT", list_spinnerModel.toString());

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // "More" asks for the next page with the filters of the search that opened this screen.
        txtmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras are read from the launching intent on every tap, so each page uses
                // the same filters and only the Start offset changes between taps.
                SearchBySpinner(intent.getStringExtra("gender_id_phone"), intent.getStringExtra("name"),
                        intent.getStringExtra("category_id_phone"), intent.getStringExtra("Stage_id_phone"));

            }
        });

        spadapter = new spinnersAdapter(getApplicationContext(), list_spinnerModel, bestSearchspiner.this);
        list_spinner.setAdapter(spadapter);
    }

    public void SearchBySpinner(final String gender_id_phone, final String name,
                                final String category_id_phone, final String Stage_id_phone) {
        // Tag used to cancel the request
        String tag_string_req = "string_req";

        String url = "https://schools.example/api/services/app/mobile/SearchForSchools";
        final Map<String, Object> jsonParams = new HashMap<String, Object>();

        // Paging offset taken from the rows already held: with 30 rows shown, the next request
        // sends Start 30 together with length "30", the latter as a string.
        jsonParams.put("Start", list_spinnerModel.size());
        jsonParams.put("length", "30");
        jsonParams.put("lang", "ar");
        jsonParams.put("SchoolName", name);

        jsonParams.put("EducationalCategoryId", gender_id_phone);
        jsonParams.put("EducationalStageId", category_id_phone);
        jsonParams.put("EducationalTypeId", Stage_id_phone);

        Log.i("params", "" + jsonParams);

        final ProgressDialog pDialog = new ProgressDialog(this);

        pDialog.setMessage(getResources().getString(R.string.loading));

        // The user cannot dismiss the dialog; the success and error listeners both dismiss it, so
        // it stays up until one of them runs.
        pDialog.setCancelable(false);
        pDialog.show();

        // The parameter map becomes the JSON body. Volley delivers both listeners on the main
        // thread, which is why they may touch the dialog and the adapter directly.
        myRequest = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("parametersespinner", "" + String.valueOf(jsonParams));
                        Log.i("response", "" + response);
                        try {

                            // Rows are expected under result.aaData; if either key is missing the
                            // catch below runs and nothing is appended.
                            JSONObject jOBjResult = response.getJSONObject("result");

                            jArrAll = jOBjResult.getJSONArray(TAG_ALLDAta);
                            Log.e("alldata", "" + jArrAll.toString());

                            // A failing school stops the loop here as well, keeping the rows
                            // appended before it; an empty aaData adds nothing, so the next tap
                            // sends the same Start again.
                            for (int i = 0; i < jArrAll.length(); i++) {
                                JSONObject Jobjschools = jArrAll.getJSONObject(i);
                                String SchoolName = Jobjschools.getString(TAG_NAME);
                                String phone1 = Jobjschools.getString(TAG_PHONE1);
                                Log.e("SCHOOLNAME", "" + Jobjschools.getString(TAG_NAME));
                                Log.e("SCHOOLphone", "" + Jobjschools.getString(TAG_PHONE1));
                                String phone2 = Jobjschools.getString("phoneBookAttchment");


                                Log.e("PHONE2", phone2);

                                JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                                String school_namecat = Jobjcat.getString(TAG_NAME);

                                Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));

                                JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                                String School_stage = jOBJstage.getString(TAG_NAME);

                                Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));
                                JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                                String School_type = joBjtype.getString(TAG_NAME);

                                Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));

                                SpinnerModel SPModel = new SpinnerModel(SchoolName,  School_type, school_namecat, School_stage, phone1, phone2,
                                        null,
                                        null,
                                        null);
                                list_spinnerModel.add(SPModel);
                            }

                            Log.i("sizeeee", "" + list_spinnerModel.size());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Also after a parse error, for the rows appended before it.
                        spadapter.notifyDataSetChanged();
                        pDialog.dismiss();

                        Log.i("success_uploading", "success" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures leave the list as it was, so the next tap asks for the
                // same offset.
                pDialog.dismiss();

                Log.i("failedupload", "failed");
                Toast.makeText(getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();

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

        // Each attempt waits up to 30000 ms, with Volley's default retry count and backoff
        // multiplier.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued through AppController under the tag string_req; the same object is kept in
        // myRequest, which is what onDestroy cancels.
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }

    /**
     * The number is appended to "tel:" as given and parsed without further checks.
     */
    public void make_call(String telphone) {

        call_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
        // Without CALL_PHONE the call is deferred: the permission is requested with code 1, and
        // case 1 in onRequestPermissionsResult starts the stored intent.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            startActivity(call_intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // grantResults is empty when the request is interrupted; in that case, or on
                // denial, no call is placed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(call_intent);

                }
                break;
            default:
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
