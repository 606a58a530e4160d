/*
 * Shows a list of schools passed in as a JSON array string on the launching intent, and adds more
 * pages from a search service when asked. onCreate parses each row into a SpinnerModel, collects
 * the rows in list_spinnerModel and binds that list to the ListView through selecteAdapter.
 * Tapping txtmore calls searchSelectedSpinner with the filter ids from the same intent. Its Volley
 * response parses the next page into the same list and tells the adapter to refresh. The list size
 * is also the paging offset, so removing or reordering rows would shift which page comes next.
 */
package com.evtarix.app.hafrelbatn;

import adapter.selecteAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class selectedSpinneractivity extends AppCompatActivity {
    /** The request still pending, cancelled when the screen goes. */
    JsonObjectRequest myRequest;
    ListView list_selectedsearch;
    /**
     * Backing list filled by both parsers and shown by the adapter; its size is sent as the Start
     * offset of the next page request.
     */
    ArrayList<SpinnerModel>list_spinnerModel;
    selecteAdapter spadapter;
    Button mapsearch,mapsearchplus;
    Bundle sp_bundel;
    private ArrayList<PhoneModel> list_phone_data;
    JSONObject Jobjschools;
    public static String school_name;
    /**
     * JSON keys of a school row; TAG_NAME is also read inside the nested category, stage and type
     * objects, each of which has its own nameAr.
     */
    public static String
            TAG_PHONE1 = "phoneNo",
            TAG_ALLDAta = "aaData",
            TAG_EDCATEGORYSCHOOL= "educationalCategory",
    TAG_EDUCATIONSTAGSCHOOLS = "educationalStage",
    TAG_EDUCATIONtypeSCHOOLS = "educationalType",
            TAG_NAME = "nameAr" ,
            TAG_LONGTUDE="longitude",
            TAG_LATGTUDE = "latitude"
    ;

    /**
     * Holds the array parsed last: the intent's list at first, then each page returned by the
     * service.
     */
    JSONArray  jArrAll;
    /**
     * Scratch fields overwritten on every row of the onCreate loop, so after the loop they hold
     * only the last row's values.
     */
    String SchoolName,phone1,phone2,Address;
    Bundle bundle_spinner;
    Double school_latude,school_longtude;
    Typeface tf;
    TextView txtmore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_spinneractivity);
        // Font loaded from the app's assets and applied only to the mapsearchplus button.
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");

        list_selectedsearch = (ListView)findViewById(R.id.list_selectedsearch);
        mapsearchplus = (Button)findViewById(R.id.mapsearchplus);
        txtmore=(TextView)findViewById(R.id.txtmore);

        mapsearchplus.setBackgroundResource(R.drawable.shape_btn);
        mapsearchplus.setTypeface(tf);
        Intent intent = getIntent() ;
        list_spinnerModel = new ArrayList<SpinnerModel>();


        try {
            // The extra is named school_name but carries the whole result array as JSON text, not
            // a single name.
            jArrAll =new JSONArray(intent.getExtras().getString("school_name"));
            Log.e("DATAA",jArrAll.toString());

            // Each row is added as soon as it is built and the catch sits outside the loop, so a
            // JSONException on row 5 keeps rows 0 to 4 and skips the rest.
            for (int i = 0; i < jArrAll.length(); i++) {
                Jobjschools = jArrAll.getJSONObject(i);
                SchoolName = Jobjschools.getString(TAG_NAME);
                Log.e("SchoolName", SchoolName);
                String id = Jobjschools.getString("id");
                phone1 = Jobjschools.getString("phoneNo");
                phone2 = Jobjschools.getString("phoneBookAttchment");
//                *****************   EDSCHOOLCATEGORY *********************

                JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                String school_namecat = Jobjcat.getString(TAG_NAME);
                Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));

                //                *****************   EDSCHOOLSTAG *********************

                JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                String School_stage = jOBJstage.getString(TAG_NAME);
                Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));
                //                *****************   EDSCHOOLTYPE *********************

                JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                String School_type = joBjtype.getString(TAG_NAME);
                Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));

                // 0, the adapter's unset location, when the value is missing, null or not a number.
                school_latude = Jobjschools.optDouble("latitude", 0);
                Log.e("lattude", "" + school_latude);
                school_longtude = Jobjschools.optDouble("longitude", 0);
                Log.e("lattude", "" + school_longtude);
                // getString throws when addressOnMap is absent, which ends the loop at this row,
                // unlike the coordinates above, which fall back to 0.
                Address = Jobjschools.getString("addressOnMap");




                String gendername =  intent.getExtras().getString("gender_name");
                String cataname =  intent.getExtras().getString("SchooLcAT");
                String stagename =  intent.getExtras().getString("SchoolStage");
                // The constructor takes longitude before latitude, the opposite of the order in
                // which they are read above.
                SpinnerModel SPModel = new SpinnerModel(SchoolName, school_namecat,
                        School_stage, School_type, phone1, phone2,school_longtude,school_latude, Address);
                list_spinnerModel.add(SPModel);

                Log.e("LISTT", list_spinnerModel.toString());

                Log.e("school_name", "" + school_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        Log.e("LISTT", list_spinnerModel.toString());


        // Bound once here; later pages add to list_spinnerModel and call notifyDataSetChanged on
        // this adapter instead of building a new one.
        spadapter = new selecteAdapter(this, list_spinnerModel);
        list_selectedsearch.setAdapter(spadapter);
        txtmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the next page with the filters of the search that opened this screen.
                searchSelectedSpinner(getIntent().getStringExtra("gender_id"), getIntent().getStringExtra("name"),
                        getIntent().getStringExtra("category_id"), getIntent().getStringExtra("Stage_id"));

            }
        });

    }

    @Override
    public void onBackPressed() {
            finish();
            super.onBackPressed();
    }

    public void searchSelectedSpinner(final String gender_id, final String name, final String category_id, final String Stage_id)  {
        // Tag handed to AppController together with the request when it is queued.
        String tag_string_req = "string_req";
        String url = "https://app.school-directory.example/api/services/app/mobile/SearchForSchools";
        final Map<String, Object> jsonParams = new HashMap<>();
        // Next page starts after the schools already listed
        jsonParams.put("Start", list_spinnerModel.size());
        // Page size of 30. With 30 rows already shown, Start is 30 and the service is asked for
        // rows 30 to 59. Start goes out as a JSON number and length as a string.
        jsonParams.put("length", "30");
        jsonParams.put("lang", "ar");
        jsonParams.put("SchoolName", name);

        // As in Fragment_map: the category id comes from the category spinner, category_id from
        // the stage spinner and Stage_id from the type spinner.
        jsonParams.put("EducationalCategoryId", gender_id);
        jsonParams.put("EducationalStageId", category_id);
        jsonParams.put("EducationalTypeId", Stage_id);

        Log.i("params", ""  + jsonParams);
        // Not cancelable, so the user waits for a response or an error; each of the two listeners
        // dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
        // The body is the parameter map turned into a JSON object, and a successful reply must
        // contain result.aaData.
        myRequest = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A reply without result or aaData throws before any row is added, so
                            // the list stays as it was.
                            JSONObject jOBjResult = response.getJSONObject("result");
                            jArrAll = jOBjResult.getJSONArray(TAG_ALLDAta);
                            Log.e("alldata", "" + jArrAll);

                            for (int i = 0; i < jArrAll.length(); i++) {
                                // These locals shadow the fields of the same names, so every
                                // value comes from this page's own row.
                                JSONObject Jobjschools = jArrAll.getJSONObject(i);

                                String SchoolName = Jobjschools.getString(TAG_NAME);
                                String phone1 = Jobjschools.getString(TAG_PHONE1);
                                Log.e("SCHOOLNAME", "" + Jobjschools.getString(TAG_NAME));
                                Log.e("SCHOOLphone", "" + Jobjschools.getString(TAG_PHONE1));
//                *****************   EDSCHOOLCATEGORY *********************

                                JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                                String school_namecat = Jobjcat.getString(TAG_NAME);
                                Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));

//                *****************   EDSCHOOLSTAG *********************

                                JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                                String School_stage = jOBJstage.getString(TAG_NAME);
                                Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));
                                //                *****************   EDSCHOOLTYPE *********************

                                JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                                String School_type = joBjtype.getString(TAG_NAME);
                                Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));
                                Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));

                                String phone2 = Jobjschools.getString("phoneBookAttchment");
                                Double school_latude = Jobjschools.optDouble(TAG_LATGTUDE, 0);
                                Double school_longtude = Jobjschools.optDouble(TAG_LONGTUDE, 0);
                                String Address = Jobjschools.getString("addressOnMap");
                                // Same argument order as in onCreate, longitude before latitude.
                                // Page rows are appended after the existing ones, so the list
                                // keeps the server's order and the next Start offset matches it.
                                SpinnerModel SPModel = new SpinnerModel(SchoolName, school_namecat, School_stage, School_type, phone1, phone2,school_longtude,school_latude, Address);
                                list_spinnerModel.add(SPModel);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        // Also when parsing throws, so the rows added before the failure show.
                        spadapter.notifyDataSetChanged();
                        pDialog.dismiss();

                        Log.i("success_uploading", "success" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path must also dismiss the dialog, or the non-cancelable dialog would
                // stay over the screen. The toast uses the application context rather than this
                // activity.
                pDialog.dismiss();
                Log.i("failedupload", "failed");
                Toast.makeText(getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG)
                        .show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the JSON body type and sends a fixed User-agent value.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", "My useragent");
                return headers;
            }
        };

        // Each attempt has a 30-second timeout, with Volley's default retry count and backoff
        // multiplier. A slow search can therefore take longer than 30 seconds before
        // onErrorResponse runs.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared queue from AppController. Volley runs the request off the main
        // thread and calls the listeners back on it, which is why they can update the adapter and
        // dialog directly.
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);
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
