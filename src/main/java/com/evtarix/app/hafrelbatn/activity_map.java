/*
 * Lists schools from a JSON array string handed over in the launching intent, then pages in more
 * from the SearchForSchools service when the more text is tapped. Each entry's name, address,
 * coordinates and the nameAr of its nested category and type objects become a MapModel in
 * list_Map_data, which backs the mapAdapter set on the ListView. Both onCreate and the response
 * listener append to that one list, and the next request's Start offset is its size, so rows from
 * the intent and from earlier pages all count. The pending request is kept in myRequest so
 * onDestroy can cancel it.
 */
package com.evtarix.app.hafrelbatn;

import adapter.mapAdapter;

import android.app.ProgressDialog;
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

public class activity_map extends AppCompatActivity {
    /** The request still pending, cancelled when the screen goes. */
    JsonObjectRequest myRequest;
    ListView mapList;
    /**
     * Keys read from each school object; nameAr is also read from the nested category, stage and
     * type objects.
     */
    public static String TAG_NAME = "nameAr";
    public static String TAG_EDCATEGORYSCHOOL = "educationalCategory";
    public static String TAG_EDUCATIONSTAGSCHOOLS = "educationalStage";
    public static String TAG_EDUCATIONtypeSCHOOLS = "educationalType";
    public static String TAG_PHONE1 = "phoneNo";
    public static String TAG_LATGTUDE = "latitude";
    public static String TAG_LONGTUDE = "longitude";
    String SchoolName;
    Button btnsearchm;
    Button btnSearchPLUSM;
    String School_stage;
    /**
     * Key of the school array inside the service's result object.
     */
    public static String TAG_ALLDAta = "aaData";
    Double school_latude;
    Double school_lONG;
    String address;
    String School_type;
    TextView txtmore;
    String school_namecat;
    JSONArray jArrAll;
    JSONObject Jobjschools;
    mapAdapter adapter;
    Bundle bundle_map;
    Typeface tf;
    /**
     * The adapter holds this same list, so rows appended here show once notifyDataSetChanged is
     * called.
     */
    private ArrayList<MapModel> list_Map_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_map);
        mapList = (ListView) findViewById(R.id.list_phones);
        tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");
        btnsearchm = (Button) findViewById(R.id.btnsearchm);
        txtmore = (TextView) findViewById(R.id.txtmore);
        btnsearchm.setTypeface(tf);
        list_Map_data = new ArrayList<MapModel>();
        // Without extras the list stays empty and only the more link can fill it.
        bundle_map = getIntent().getExtras();
        if (bundle_map != null) {
            // One try covers the whole loop: the first entry with a missing key or wrong type
            // throws JSONException and ends the loop, yet entries already added stay and are
            // shown.
            try {
                jArrAll = new JSONArray(bundle_map.getString("responce"));
                for (int i = 0; i< jArrAll.length(); i++) {
                    Jobjschools = jArrAll.getJSONObject(i);
                    SchoolName = Jobjschools.getString(TAG_NAME);
                    Log.e("scoolname",SchoolName);
                    // Phone is read but not kept; a missing phoneNo still ends the loop through
                    // the exception.
                    Jobjschools.getString(TAG_PHONE1);
                    Log.e("Jobjschools",""+Jobjschools);

                    JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                    // Declared locally here, as is School_type below, so the fields of those names
                    // keep their earlier values; the locals go into the model.
                    String school_namecat= Jobjcat.getString(TAG_NAME);
                    Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));
                    JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                    // Stage is read and logged only; MapModel takes no stage.
                    jOBJstage.getString(TAG_NAME);
                    Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));
                    JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                    String School_type= joBjtype.getString(TAG_NAME);
                    Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));
                    Jobjschools.getString("addressOnMap");
                    address = Jobjschools.getString("addressOnMap");
                    Log.e("ADDRESS",address);

                    // NaN when the value is missing, null or not a number, as for paged entries.
                    school_latude = Jobjschools.optDouble("latitude");
                     Log.e("SCHOOLLAT",""+school_latude );
                    school_lONG = Jobjschools.optDouble("longitude");
                    Log.e("schoollong",""+school_lONG);

                    // Argument order is name, type, category, latitude, longitude, address.
                    MapModel Mapmodel = new MapModel(SchoolName,School_type,school_namecat,school_latude,school_lONG,address);
                    list_Map_data.add(Mapmodel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Set after the try so the screen gets an adapter even when parsing failed or there were
        // no extras.
        adapter = new mapAdapter(activity_map.this, list_Map_data);
        mapList.setAdapter(adapter);

        txtmore.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           searchschoolMap();
                                       }
                                   }
        );
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    /**
     * Posts one page request and appends the returned schools to the shared list.
     */
    public void searchschoolMap() {
        String tag_string_req = "string_req";
        String url = Urls.SearchForSchools;

        Map<String, Object> jsonParams = new HashMap<>();
        // Continue after the schools already listed
        jsonParams.put("Start", list_Map_data.size());
        // Page size is sent as a string; e.g. with 30 rows already listed the body holds Start 30
        // as a number and length "30".
        jsonParams.put("length", "30");

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.loading));
        // Non-cancelable and modal, so more cannot be tapped again until a listener dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
        myRequest = new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject JOBjresultMap;
                try {
                    JOBjresultMap = response.getJSONObject("result");
                    // An empty aaData array adds nothing and only refreshes the list.
                    jArrAll = JOBjresultMap.getJSONArray(TAG_ALLDAta);
                    Log.e("alldata", "" + JOBjresultMap);
                    for (int i = 0; i< jArrAll.length(); i++) {
                        Jobjschools = jArrAll.getJSONObject(i);
                        SchoolName = Jobjschools.getString(TAG_NAME);
                        Jobjschools.getString(TAG_PHONE1);
                        Log.e("SCHOOLNAME", "" + Jobjschools.getString(TAG_NAME));
                        Log.e("SCHOOLphone", "" + Jobjschools.getString(TAG_PHONE1));

                        JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                        // Unlike in onCreate, these assignments go to the fields, which hold the
                        // last parsed row's values after the loop.
                        school_namecat= Jobjcat.getString(TAG_NAME);
                        Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));

                        JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                        // Stage is kept only in School_stage; MapModel does not receive it.
                        School_stage = jOBJstage.getString(TAG_NAME);
                        Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));

                        JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                        School_type= joBjtype.getString(TAG_NAME);
                        Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));
                        address = Jobjschools.getString("addressOnMap");
                        Log.e("address",Jobjschools.getString("addressOnMap"));
                        // NaN when missing or not numeric, the same as in onCreate.
                        school_latude = Jobjschools.optDouble("latitude");
                        school_lONG = Jobjschools.optDouble("longitude");

                        MapModel Mapmodel = new MapModel(SchoolName,School_type,school_namecat,school_latude,school_lONG,address);
                        list_Map_data.add(Mapmodel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also after a parse error, for the rows added before it. Volley calls listeners
                // on the main thread, so the adapter can be notified directly.
                adapter.notifyDataSetChanged();
                pDialog.dismiss();
                Log.i("success_uploading", "success" + response);

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No rows are added on failure, so the next tap sends the same Start again.
                pDialog.dismiss();
                Log.i("failedupload", "failed");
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
        // Waits up to 30000 ms per attempt with Volley's default retry count and backoff, as the
        // feedback screen does.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().
                addToRequestQueue(myRequest, tag_string_req);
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
