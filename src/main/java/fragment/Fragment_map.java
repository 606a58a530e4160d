/*
 * Lets the user find schools in two ways. On creation it requests lookups and fills three filter
 * spinners. A filtered search then opens selectedSpinneractivity with the matches, and an
 * unfiltered search of the first 30 rows opens activity_map. Each network method builds a JSON
 * POST body and shows a non-cancelable progress dialog. It then queues a Volley request through
 * AppController with the same headers and a 30000 ms timeout. Responses are stored in fields that
 * the click handlers also use, such as jArrAll and the three selected MODEL objects. A toolbar
 * button opens a dialog whose list is filled by a notifications request.
 */
package fragment;

import adapter.notificationAdapter;
import com.evtarix.app.hafrelbatn.CALadapter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.evtarix.app.hafrelbatn.activity_map;
import com.evtarix.app.hafrelbatn.selectedSpinneractivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

/**
 * Extends the framework Fragment, so getActivity() returns null once the fragment is detached.
 * Every response and error handler below checks that first, before touching the UI.
 */
public class Fragment_map extends Fragment {

    public JSONArray jarrAll_data;
    public JSONObject jobjsub;
    public String school_name;
    /**
     * The spinner selections captured on the last search click. searchSelectedSpinner's response
     * reads their names later, when it builds the extras.
     */
    MODEL model_gender, modelcat, model_stag;

    /**
     * Replaced by a new list on every notifications response, then handed to the dialog's list
     * adapter.
     */
    private ArrayList<MODEL> all_notifications;
    /**
     * Static, so the last map-search result is shared by every instance. Jobjschools is left
     * holding the last school the parse loop read.
     */
    public static JSONObject JOBjresultMap;
    public static JSONObject Jobjschools;


    /**
     * JSON keys read from each school object in both search responses. TAG_NAME is also the name
     * key inside the nested category, stage and type objects.
     */
    public static String TAG_PHONE1 = "phoneNo";
    public static String TAG_ALLDAta = "aaData";
    public static String TAG_EDCATEGORYSCHOOL = "educationalCategory";
    public static String TAG_EDUCATIONSTAGSCHOOLS = "educationalStage";
    public static String TAG_EDUCATIONtypeSCHOOLS = "educationalType";
    public static String TAG_NAME = "nameAr";
    public static String TAG_LONGTUDE = "longitude";
    public static String TAG_LATGTUDE = "latitude";


    /**
     * Static. searchSelectedSpinner reads the school-name filter from this field when it builds
     * its request body.
     */
    public static EditText txtSubject;
    Button btnschoolnum, btnSearchschool;
    Button BtnSearchMap;
    /**
     * Points at the list in the most recently opened notifications dialog. The notifications
     * response fills whatever list this holds when it arrives.
     */
    ListView listnotify;

    JSONObject jOBjResult;
    /**
     * Holds the aaData array of the latest response from either search. Each response overwrites
     * it before passing it on as an intent extra.
     */
    JSONArray jArrAll;
    Typeface tf;
    RelativeLayout relchoose;
    Spinner spSchool, spFeaah, spSchoolType;

    /**
     * Static copy of the typed school name, set on each search click.
     */
    public static String name;
    public String TAG_ID = "id";

    ImageView imgBack;


    TextInputLayout RelShoolName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View MAP_view = inflater.inflate(R.layout.activity_dalel_phone, container, false);

        // Loaded from the app assets each time the view is created. It is applied to the buttons,
        // the input layout, the toolbar title and the notifications dialog heading.
        tf = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/AD-STOOR.otf");



        btnSearchschool = (Button) MAP_view.findViewById(R.id.btnSearchschool);
        btnschoolnum = (Button) MAP_view.findViewById(R.id.btnschoolnum);

        BtnSearchMap = (Button) MAP_view.findViewById(R.id.btnContactSend);
        relchoose = (RelativeLayout) MAP_view.findViewById(R.id.relchoose);

        spSchool = (Spinner) MAP_view.findViewById(R.id.spSchool);
        spFeaah = (Spinner) MAP_view.findViewById(R.id.spFeaah);
        spSchoolType = (Spinner) MAP_view.findViewById(R.id.spSchoolType);

        txtSubject = (EditText) MAP_view.findViewById(R.id.txtSubject);
        RelShoolName = (TextInputLayout) MAP_view.findViewById(R.id.RelShoolName);

        // Must run before the animation below, because this is what assigns imgBack from the host
        // activity's toolbar.
        setToolBar();

        // An infinite repeat count spins the back image endlessly, one rotation every 2000 ms.
        Flubber
                .with()
                .animation(Flubber.AnimationPreset.ROTATION)
                .repeatCount(ValueAnimator.INFINITE)
                .duration(2000)
                .createFor(imgBack)
                .start();

        RelShoolName.setTypeface(tf);
        btnschoolnum.setTypeface(tf);
        btnSearchschool.setTypeface(tf);
        BtnSearchMap.setTypeface(tf);
        // The spinners have no adapter until this request answers. Until then getSelectedItem
        // returns null, and the search click handler shows the failure toast.
        loadSpinnerData();

        BtnSearchMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                model_gender = (MODEL) spSchool.getSelectedItem();
                modelcat = (MODEL) spFeaah.getSelectedItem();
                model_stag = (MODEL) spSchoolType.getSelectedItem();

                Log.i("test_spin", "" + model_stag.getName());

                String gender_id = String.format(model_gender.getId());
                String gender_name = String.format(model_gender.getName());
                String category_id = String.format(modelcat.getId());
                String School_CAT_name = String.format(modelcat.getName());
                String Stage_id = String.format(model_stag.getId());
                String Stage_name = String.format(model_stag.getName());

                name = txtSubject.getText().toString();


                searchSelectedSpinner(gender_id, name, category_id, Stage_id);


            }
        });


        spSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spFeaah.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spSchoolType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        btnSearchschool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two buttons act as tabs: the pressed one gets shape_btn and the other gets
                // the unselectedshap colour. This tab reveals the filter panel.
                btnschoolnum.setBackgroundResource(R.color.unselectedshap);
                btnSearchschool.setBackgroundResource(R.drawable.shape_btn);

                relchoose.setVisibility(View.VISIBLE);

            }
        });

        btnschoolnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                btnschoolnum.setBackgroundResource(R.drawable.shape_btn);
                btnSearchschool.setBackgroundResource(R.color.unselectedshap);

                // INVISIBLE hides the filter panel but keeps its layout space. The unfiltered map
                // search then starts at once, with no input from the form.
                relchoose.setVisibility(View.INVISIBLE);

                searchschoolMap();


            }
        });


        // Each spinner's item 0 is a placeholder MODEL with id "". Leaving a spinner on it sends
        // "" for that filter. Without the lookups' answer a spinner has no item at all.
        BtnSearchMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                model_gender = (MODEL) spSchool.getSelectedItem();
                modelcat = (MODEL) spFeaah.getSelectedItem();
                model_stag = (MODEL) spSchoolType.getSelectedItem();
                // A null here means that spinner never got an adapter. That happens when the
                // lookups request has not answered or failed, when it reported success false, or
                // when it returned an empty array for that list.
                if (model_gender == null || modelcat == null || model_stag == null) {
                    Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                    return;
                }

                String gender_id = String.format(model_gender.getId());
                String gender_name = String.format(model_gender.getName());
                String category_id = String.format(modelcat.getId());
                String School_CAT_name = String.format(modelcat.getName());
                String Stage_id = String.format(model_stag.getId());
                String Stage_name = String.format(model_stag.getName());

                // The name is stored in the static field and passed on as an argument. The request
                // body still reads the text field again on its own.
                name = txtSubject.getText().toString();


                // Argument order matters. The first id comes from spSchool (categories), the
                // second from spFeaah (stages) and the third from spSchoolType (types).
                searchSelectedSpinner(gender_id, name, category_id, Stage_id);

            }
        });


        return MAP_view;
    }


    private void setToolBar() {
        // These views come from the host activity's layout, not from this fragment's. The activity
        // must therefore contain a toolbar with these ids.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        final TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("الخرائط الرقمية");
        txt_toolbar.setTypeface(tf);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        final RelativeLayout relBACK = (RelativeLayout) toolbar.findViewById(R.id.relback);
        relBACK.setVisibility(View.VISIBLE);

        final RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);

        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity, so going back follows the activity's own back-stack
                // handling.
                getActivity().onBackPressed();
            }
        });
        relBACK.setVisibility(View.VISIBLE);


        ImageButton button = (ImageButton) toolbar.findViewById(R.id.notify);

        relnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on every tap and is not cancelable. Back or an outside tap
                // leaves it open, and only imgclose dismisses it.
                final Dialog dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);

                dialog.setContentView(R.layout.layout_notify);

                ImageButton imgclose = (ImageButton) dialog.findViewById(R.id.imgclose);
                TextView texthead = (TextView) dialog.findViewById(R.id.texthead);
                texthead.setTypeface(tf);

                listnotify = (ListView) dialog.findViewById(R.id.listnotify);

                // listnotify must already point at this dialog's list, because the response
                // handler fills that field's list when it arrives.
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
     * Posts an unfiltered search for rows 0 to 29 and hands the whole aaData array to
     * activity_map. Unlike the filtered search, it sends no lang. It also opens the map when the
     * array is empty, since the loop then has nothing to parse.
     */
    public void searchschoolMap()
    {
        String tag_string_req = "string_req";

        String url = "https://app.schoolguide.example/api/services/app/mobile/SearchForSchools";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("Start", "0");
        jsonParams.put("length", "30");

        // A new dialog per request. It is dismissed on the success path and the parse-failure path
        // in onResponse, and in the error handler.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));

        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Stops if the fragment was detached while the request ran, because the toast and
                // the intent both need the activity.
                if (getActivity() == null) return;

                try {

                    // A missing "result" or "aaData" key throws into the catch below, so the map
                    // is not opened.
                    JOBjresultMap = response.getJSONObject("result");

                    jArrAll = JOBjresultMap.getJSONArray("aaData");

                    Log.e("alldata",""+JOBjresultMap);


                    // The values are only logged, but each getString and getJSONObject throws if
                    // its key is absent. One school without a name, phone, category, stage, type
                    // or "addressOnMap" skips the map launch below, with the failure toast.
                    for (int i = 0; i < jArrAll.length(); i++) {

                         Jobjschools = jArrAll.getJSONObject(i);

                       String  jobjNAME= Jobjschools.getString(TAG_NAME);
                        String  jobjPhone= Jobjschools.getString(TAG_PHONE1);


                        Log.e("SCHOOLNAME", "" + Jobjschools.getString(TAG_NAME));
                        Log.e("SCHOOLphone", "" + Jobjschools.getString(TAG_PHONE1));


                        JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                        String  NAMECAT= Jobjcat.getString(TAG_NAME);
                        Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));


                        JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);

                         String NAMESTAGE= jOBJstage.getString(TAG_NAME);
                        Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));

                        JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);

                        String NAMETYPE=joBjtype.getString(TAG_NAME);
                        Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));



                        String  jobjaddress= Jobjschools.getString("addressOnMap");
                        Log.e("address",Jobjschools.getString("addressOnMap"));


                    }

                    Intent map_intent=new Intent(getActivity(),activity_map.class);
                    // activity_map must read the array under this exact key, as a JSON string it
                    // parses itself.
                    map_intent.putExtra("responce",jArrAll.toString());
                    startActivity(map_intent);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                }

                // Reached after both the success path and a caught parse failure, so the dialog
                // closes either way.
                pDialog.dismiss();
                Log.i("success_uploading", "success" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;

                pDialog.dismiss();
                Log.i("failedupload", "failed");

                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();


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
        // Each attempt gets 30000 ms, with Volley's default retry count and backoff multiplier. A
        // slow server can therefore receive the same POST more than once.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);
    }

    /**
     * Posts an empty JSON object to the lookups endpoint and builds three lists. Categories go to
     * spSchool, stages to spFeaah and types to spSchoolType. Each list starts with a label entry,
     * so a real entry's position is its array index plus one.
     */
    public void loadSpinnerData() {
        String tag_string_req = "string_req";

        String url = "https://app.schoolguide.example/api/services/app/mobile/GetLookups";
        Map<String, String> jsonParams = new HashMap<String, String>();


        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));

        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return;
                Log.i("response", response + "");

                try {
                    // If success is false, nothing is built and the dialog just closes without a
                    // toast. A missing "success" key throws instead and shows the failure toast.
                    Boolean success = response.getBoolean("success");

                    if (success) {
                        JSONObject result = response.getJSONObject("result");
                        // Parsing json array response

                        JSONArray educationalCategories = result.getJSONArray("educationalCategories");
                        Log.i("education", educationalCategories.length() + "");


                        // Read before any loop runs. If the educationalTypes key is missing, the
                        // parse fails before any spinner gets an adapter.
                        JSONArray EducationTypes = result.getJSONArray("educationalTypes");

                        ArrayList<MODEL> spinner_listmodel = new ArrayList<MODEL>();
                        spinner_listmodel.add(0, new MODEL("الفئة", ""));

                        // take the result to the spinner list

                        for (int i = 0; i < educationalCategories.length(); i++) {

                            JSONObject get_data = (JSONObject) educationalCategories.getJSONObject(i);
                            String education_name = get_data.getString("nameAr");
                            String education_id = get_data.getString("id");
                            MODEL spModel = new MODEL(education_name, education_id);
                            spinner_listmodel.add(spModel);
                            Log.i("siiiiizee", spinner_listmodel.size() + "");


                            Log.i("education", education_name + "," + education_id + "");
                            // The adapter is rebuilt and set on every pass, so after the last pass
                            // the spinner shows the label plus every category. With three
                            // categories it ends with four items. An empty array never sets one.
                            CALadapter adapter1 = new CALadapter(getActivity(), spinner_listmodel);
                            spSchool.setAdapter(adapter1);


                        }


                        ArrayList<MODEL> stage_spinner_listmodel = new ArrayList<MODEL>();
                        stage_spinner_listmodel.add(0, new MODEL("المرحلة الدراسية ", ""));
                        // take the result to the spinner list


                        JSONArray educationalStages = result.getJSONArray("educationalStages");

                            // Stages fill spFeaah. An id chosen here is sent as EducationalStageId
                            // by the filtered search.
                            for (int i = 0; i < educationalStages.length(); i++) {
                                JSONObject jobjStage = (JSONObject) educationalStages.getJSONObject(i);

                                Log.e("objstage", jobjStage + "");


                                jobjStage.getString("nameAr");
                                jobjStage.getString("id");


                                final MODEL stg_model = new MODEL(jobjStage.getString("nameAr"), jobjStage.getString("id"));

                                stg_model.setId(jobjStage.getString("id"));
                                stg_model.setName(jobjStage.getString("nameAr"));
                                MODEL spModel = new MODEL(jobjStage.getString("nameAr"), jobjStage.getString("id"));
                                stage_spinner_listmodel.add(spModel);
                                // Same per-pass adapter pattern as the categories: the last pass
                                // leaves all stages shown.
                                CALadapter typeAdapter = new CALadapter(getActivity(), stage_spinner_listmodel);
                                spFeaah.setAdapter(typeAdapter);

                            }


                        ArrayList<MODEL> type_spinnermodel = new ArrayList<>();
                        type_spinnermodel.add(0, new MODEL("نوع التعليم", ""));
                        // take the result to the spinner list
                        for (int j = 0; j < EducationTypes.length(); j++) {
                            // Types fill spSchoolType. An id chosen here is sent as
                            // EducationalTypeId by the filtered search.
                            JSONObject get_TYPES_sp3 = (JSONObject) EducationTypes.getJSONObject(j);
                            String education_name_type = get_TYPES_sp3.getString("nameAr");
                            String education_id_type = get_TYPES_sp3.getString("id");
                            MODEL ty_model = new MODEL(education_name_type, education_id_type);
                            type_spinnermodel.add(ty_model);

                            CALadapter tyAdapter = new CALadapter(getActivity(), type_spinnermodel);
                            // The last pass leaves the label plus every type shown. An empty array
                            // leaves this spinner with no adapter.
                            spSchoolType.setAdapter(tyAdapter);

                            Log.e("education_name_type", "" + education_name_type);


                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                }

                // Reached after a success false answer as well as after a parsed one, so the
                // dialog never stays up on a delivered response.
                pDialog.dismiss();
                Log.i("success_uploading", "success" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;

                pDialog.dismiss();
                Log.i("failedupload", "failed");

                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();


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
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }


    /**
     * Posts the filtered search for rows 0 to 29. gender_id, taken from spSchool's categories, is
     * sent as EducationalCategoryId. category_id from spFeaah is sent as EducationalStageId, and
     * Stage_id from spSchoolType as EducationalTypeId. A spinner left on its label contributes an
     * empty string for its key.
     */
    public void searchSelectedSpinner(String gender_id, String name, String category_id, String Stage_id) {
        String tag_string_req = "string_req";

        String url = "https://app.schoolguide.example/api/services/app/mobile/SearchForSchools";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("Start", "0");
        jsonParams.put("length", "30");
        // Only the filtered search asks for Arabic results. The map search sends no lang key.
        jsonParams.put("lang", "ar");

        // Read from the text field at request time rather than from the name parameter. The click
        // handler passes the same text, so both normally agree.
        jsonParams.put("SchoolName", txtSubject.getText().toString());
        jsonParams.put("EducationalCategoryId", gender_id);
        jsonParams.put("EducationalStageId", category_id);
        jsonParams.put("EducationalTypeId", Stage_id);

        Log.i("params", jsonParams + "");


        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));

        pDialog.setCancelable(false);
        pDialog.show();

        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return;

                try {

                    // A missing "result" or aaData key throws into the catch, which shows the
                    // failure toast and opens nothing.
                    jOBjResult = response.getJSONObject("result");

                    jArrAll = jOBjResult.getJSONArray(TAG_ALLDAta);

                    Log.e("alldata",""+jArrAll);

                    // Like the map search, this loop only logs. A school missing a name, phone,
                    // category, stage or type throws and skips the launch for the failure toast.
                    for (int i = 0; i < jArrAll.length(); i++) {

                        JSONObject Jobjschools = jArrAll.getJSONObject(i);

                        String  jobjNAME= Jobjschools.getString(TAG_NAME);
                        String  jobjPhone= Jobjschools.getString(TAG_PHONE1);


                        Log.e("SCHOOLNAME", "" + Jobjschools.getString(TAG_NAME));
                        Log.e("SCHOOLphone", "" + Jobjschools.getString(TAG_PHONE1));


                        JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                        String  NAMECAT= Jobjcat.getString(TAG_NAME);
                        Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));


                        JSONObject jOBJstage = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);

                        String NAMESTAGE= jOBJstage.getString(TAG_NAME);
                        Log.e("objSTAG", "" + jOBJstage.getString(TAG_NAME));

                        JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);

                        String NAMETYPE=joBjtype.getString(TAG_NAME);
                        Log.e("objTYPE", "" + joBjtype.getString(TAG_NAME));








                        Log.e("objNAME", "" + Jobjcat.getString(TAG_NAME));


                    }

                    // An empty page keeps the user on this screen with a toast. One or more
                    // matches open the list screen instead.
                    if (jArrAll.length() == 0) {
                        Toast.makeText(getActivity(), "\u0644\u0627 \u062a\u0648\u062c\u062f \u0646\u062a\u0627\u0621\u062c \u0644\u0644\u0628\u062d\u062b \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0627\u062e\u0631\u0649", Toast.LENGTH_LONG).show();




                    } else {

                        Intent spi = new Intent(getActivity(), selectedSpinneractivity.class);
                        // The whole result page travels to the next screen as one JSON string
                        // under "school_name".
                        spi.putExtra("school_name", jArrAll.toString());

                        Log.e("name1", ""+jArrAll.toString());

                       // Position 0 is the label entry, so an empty string is passed instead of
                       // its text. At position 2, for example, the extra is the name of the second
                       // category, read from the MODEL saved at click time.
                       if ((spSchool.getSelectedItemPosition()==0))
                       {
                           spi.putExtra("gender_name", "");

                       }
                       else {
                           spi.putExtra("gender_name", String.format(model_gender.getName()));

                       }

                        // Same rule for spFeaah: the label sends an empty stage name, and any
                        // other position sends the saved MODEL's name.
                        if ((spFeaah.getSelectedItemPosition()==0))
                        {
                            spi.putExtra("SchooLcAT", "");

                        }
                        else {
                            spi.putExtra("SchooLcAT",String.format(modelcat.getName()));

                        }


                        Log.e("name2",""+String.format(modelcat.getName()));


                        // Same rule for spSchoolType: the label sends an empty type name, and any
                        // other position sends the saved MODEL's name.
                        if ((spSchoolType.getSelectedItemPosition()==0))
                        {
                            spi.putExtra("SchoolStage", "");

                        }
                        else {
                            spi.putExtra("SchoolStage",String.format(model_stag.getName()));

                        }
                        Log.e("name3",""+String.format(model_stag.getName()));
                        // What was searched by, so that "more" asks for the same schools.
                        spi.putExtra("gender_id", gender_id);
                        spi.putExtra("name", name);
                        spi.putExtra("category_id", category_id);
                        spi.putExtra("Stage_id", Stage_id);


                        // Started only on the non-empty branch. The progress dialog is still
                        // dismissed below after the launch.
                        startActivity(spi);

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                }

                pDialog.dismiss();
                Log.i("success_uploading", "success" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;

                pDialog.dismiss();
                Log.i("failedupload", "failed");

                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();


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
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }

    /**
     * Fetches the urgent guidance messages with an empty JSON body and shows them in listnotify.
     * Each message becomes a MODEL with messageText as its name and id as its id, for
     * notificationAdapter to render.
     */
    public void getNotifications() {
        String tag_string_req = "string_req";

        String url = "https://app.schoolguide.example/api/services/app/mobile/GetAllUrgentGuidance";
        Map<String, String> jsonParams = new HashMap<String, String>();

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));

        pDialog.setCancelable(false);
        pDialog.show();

        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return;

                try {

                    // A new list on every response. If parsing stops partway, the messages read so
                    // far are still shown. A missing "result" shows an empty list with no toast.
                    all_notifications = new ArrayList<>();

                    JSONObject jOBJResult = response.getJSONObject("result");

                    JSONArray JarrDEtails = jOBJResult.getJSONArray("urgentGuidances");
                    Log.e("array", "" + JarrDEtails);
                    for (int i = 0; i < JarrDEtails.length(); i++) {

                        JSONObject jobjsub = JarrDEtails.getJSONObject(i);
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

                // Runs after the try in every delivered response, so the dialog's list always gets
                // an adapter, even an empty one. It also targets the dialog that was opened last.
                notificationAdapter adapter = new notificationAdapter(getActivity(), all_notifications);
                listnotify.setAdapter(adapter);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;

                pDialog.dismiss();
                Log.i("failedupload", "failed");

                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();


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
        // Same 30000 ms timeout and default retry settings as the other three requests.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }



}
