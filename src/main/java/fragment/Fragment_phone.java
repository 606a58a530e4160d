/*
 * Loads three lookup lists into spinners when the view is created, then lets the user search
 * schools in one of two ways and opens another activity with the raw JSON result. One search is
 * filtered by a typed name and the three spinner choices; the other is unfiltered. Every network
 * call follows the same pattern: a blocking ProgressDialog, then a Volley JSON POST queued on
 * AppController with a 30 s timeout, then callbacks that return early once the fragment is
 * detached. Search clicks read the MODEL items that the lookup response put into the spinners, so
 * a useful search can only go out after getSpinnersData has answered. The toolbar's notify area
 * opens a dialog whose list getNotifications fills through the shared listnotify field.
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
import android.widget.ArrayAdapter;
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
import com.evtarix.app.hafrelbatn.Daleel_list;
import com.evtarix.app.hafrelbatn.MODEL;
import com.evtarix.app.hafrelbatn.PhoneModel;
import com.evtarix.app.hafrelbatn.R;
import com.evtarix.app.hafrelbatn.bestSearchspiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

/**
 * Holds the view references found in onCreateView and the selections read by the last search
 * click. SearchBySpinner's response reuses those selections to label the next screen.
 */
public class Fragment_phone extends Fragment {
    /**
     * Static, so every instance shares these three spinners. Each onCreateView overwrites them,
     * and the lookup response sets adapters on whichever spinners they point to when it arrives.
     */
    public static Spinner schoolSpinner;
    public static Spinner spFeah;
    public static Spinner spType;
   /**
    * Last page of school records parsed by search or SearchBySpinner. Its string form is what the
    * next activity receives.
    */
   JSONArray jArrAll;
    /**
     * The result object that encloses jArrAll, overwritten by each search response.
     */
    JSONObject jOBjResult;
    /**
     * Names of the three arrays inside the lookup response's result. getSpinnersData reads the
     * same names as literals.
     */
    public static String TAG_EDCATEGORY = "educationalCategories";
    public static String TAG_EDCATESTATE = "educationalStages";
    public static String TAG_EDUCATTYPES = "educationalTypes";
    /**
     * Key of the display name. It is read both on each school record and on that record's nested
     * category, stage and type objects.
     */
    public static String TAG_NAME  = "nameAr";

    /**
     * Key of a school record's phone number. Both search responses read it only to log and to
     * check that it is present.
     */
    public static String TAG_PHONE1  = "phoneNo";

    /**
     * Selections captured on the last search click. SearchBySpinner's response reads their names
     * for the next screen's extras, so they must still hold that click's values when the response
     * arrives.
     */
    MODEL modelcat_phone;
    MODEL model_stag_phone;
    MODEL model_gender_phone;
    public static List<String> spinnerFeahSelected;
    ArrayAdapter<String> adapter_type;
    public static List<String> spinnerSchoolselected;
    public static List<String> spinnerTypeSelected;
    public EditText txtSubject;
    ArrayAdapter<String> Feahadapter;
    ArrayAdapter<String> adapter;
    ListView list_phones;
    Button btnsearch;
    ImageView imgBack;
    Typeface tf;


    Button btnSearchschool
            ,btnschoolnum;
    /**
     * Key of the array of school records inside a search response's result.
     */
    public static String TAG_ALLDAta  = "aaData";
    private ArrayList<PhoneModel> list_phone_data;
    /**
     * Rebuilt from scratch on each notifications response and then handed to the list adapter.
     */
    private ArrayList<MODEL> all_notifications;

    RelativeLayout relchoose;

    /**
     * Keys of the nested objects each school record must carry. If any record lacks one, the whole
     * search response fails.
     */
    public static String TAG_EDCATEGORYSCHOOL  = "educationalCategory";
    public static String TAG_EDUCATIONSTAGSCHOOLS  = "educationalStage";
    public static String TAG_EDUCATIONtypeSCHOOLS  = "educationalType";

    TextInputLayout RelShoolName;
    String itemname;
    /**
     * The list inside the notifications dialog currently open. The notify click sets it before
     * calling getNotifications, so the response fills that dialog.
     */
    ListView listnotify;
    List<String> spinnerschoolsItems;
    List<String> spinnerFeahItems;
    List<String> spinnerschooltype;
    String name_cat;
    List<String> spIDf;
    List<String> spIdTY;
    private String spIdf;
    private String spIdtyp;
    String spid;
    private String SpIDS;
    List<String> spIDN;

    public Fragment_phone() {
    }


    /**
     * Finds the views, applies the bundled font and sets up the toolbar, then starts the lookup
     * request. tf is loaded first because setToolBar applies it to the title. setToolBar must run
     * before the animation because it is what assigns imgBack; without it Flubber would receive
     * null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View Phon_view = inflater.inflate(R.layout.activity_dalel_phone,container, false);
        tf= Typeface.createFromAsset(getActivity().getAssets(),"fonts/AD-STOOR.otf" );
        schoolSpinner=(Spinner)Phon_view.findViewById(R.id.spSchool);
        spFeah=(Spinner)Phon_view.findViewById(R.id.spFeaah);
        spType=(Spinner)Phon_view.findViewById(R.id.spSchoolType);
        btnsearch=(Button)Phon_view.findViewById(R.id.btnContactSend);
        btnsearch.setTypeface(tf);
        list_phones=(ListView)Phon_view.findViewById(R.id.list_phones);
        btnSearchschool=(Button)Phon_view.findViewById(R.id.btnSearchschool);
        btnSearchschool.setTypeface(tf);
        btnschoolnum=(Button)Phon_view.findViewById(R.id.btnschoolnum);
        btnschoolnum.setTypeface(tf);
        relchoose=(RelativeLayout)Phon_view.findViewById(R.id.relchoose);
        RelShoolName=(TextInputLayout)Phon_view.findViewById(R.id.RelShoolName);
        RelShoolName.setTypeface(tf);


        txtSubject=(EditText)Phon_view.findViewById(R.id.txtSubject);
        txtSubject.setTypeface(tf);
        list_phone_data=new ArrayList<>();
        setToolBar();
        // An infinite repeat count keeps the 2000 ms rotation running for as long as the view lives.
        Flubber.with()
                .animation(Flubber.AnimationPreset.ROTATION)
                .repeatCount(ValueAnimator.INFINITE)
                .duration(2000)
                .createFor(imgBack)
                .start();



        // Fires the lookup request asynchronously. Until it answers the spinners have no adapter,
        // so an early search click hits the null check below.
        getSpinnersData();



        // Default search mode, filtered by the typed name and the three spinner ids. Tapping
        // btnSearchschool replaces this listener.
        btnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The casts require the spinner adapters to hold MODEL items, which
                // getSpinnersData supplies. Without its answer a spinner has no item at all.
                model_gender_phone = (MODEL) schoolSpinner.getSelectedItem();
                modelcat_phone = (MODEL) spFeah.getSelectedItem();
                model_stag_phone = (MODEL) spType.getSelectedItem();
                // A null means that spinner has no adapter yet, or its lookup array was empty and
                // it never got one.
                if (model_gender_phone == null || modelcat_phone == null || model_stag_phone == null) {
                    Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the ids are sent; the names stay local here. A selected placeholder row
                // contributes an empty id.
                String gender_id_phone = String.format(model_gender_phone.getId());
                String gender_name_phone = String.format(model_gender_phone.getName());
                String category_id_phone = String.format(modelcat_phone.getId());
                String category_name_phone = String.format(modelcat_phone.getName());
                String Stage_id_phone = String.format(model_stag_phone.getId());
                String Stage_name_phone = String.format(model_stag_phone.getName());

                // An empty text field is sent as an empty SchoolName.
                name_cat=txtSubject.getText().toString();
                // Argument order is schoolSpinner's id, the typed name, spFeah's id, then spType's
                // id. SearchBySpinner maps these to category, stage and type.
                SearchBySpinner(gender_id_phone,
                        name_cat,
                        category_id_phone,
                        Stage_id_phone);
            }
        });
        // The selection listeners do nothing, because selections are read only when the search
        // button is clicked.
        schoolSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spFeah.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Switches to the filtered mode: highlights this tab, dims the other one, shows the filter
        // panel and installs a fresh search listener on btnsearch.
        btnSearchschool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnSearchschool.setBackgroundResource(R.drawable.shape_btn);
                btnschoolnum.setBackgroundResource(R.color.unselectedshap);
                relchoose.setVisibility(View.VISIBLE);
                // Replaces the listener set in onCreateView with one that behaves the same apart
                // from logging the typed name. Tapping this tab again just swaps in an equivalent
                // listener.
                btnsearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        model_gender_phone = (MODEL) schoolSpinner.getSelectedItem();
                        modelcat_phone = (MODEL) spFeah.getSelectedItem();
                        model_stag_phone = (MODEL) spType.getSelectedItem();
                        if (model_gender_phone == null || modelcat_phone == null || model_stag_phone == null) {
                            Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                            return;
                        }
                        String gender_id_phone = String.format(model_gender_phone.getId());
                        String gender_name_phone = String.format(model_gender_phone.getName());
                        String category_id_phone = String.format(modelcat_phone.getId());
                        String category_name_phone = String.format(modelcat_phone.getName());
                        String Stage_id_phone = String.format(model_stag_phone.getId());
                        String Stage_name_phone = String.format(model_stag_phone.getName());
                        name_cat = txtSubject.getText().toString();
                        Log.e("nnnn",name_cat);

                        SearchBySpinner(gender_id_phone,
                                name_cat,
                                category_id_phone,
                                Stage_id_phone);
                    }
                });
            }
        });
        // Switches to the unfiltered mode. The filter panel is hidden with INVISIBLE, so its space
        // stays reserved, and the first page is requested at once without reading the spinners.
        btnschoolnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnschoolnum.setBackgroundResource(R.drawable.shape_btn);
                btnSearchschool.setBackgroundResource(R.color.unselectedshap);
                relchoose.setVisibility(View.INVISIBLE);
                search();

            }
        });
        return Phon_view;
    }

    /**
     * Posts an empty JSON body to the GetLookups endpoint and fills the three spinners from
     * result's categories, stages and types. Each list starts with a placeholder row whose id is
     * empty, so a user who never picks an item sends an empty id. When success is false nothing is
     * filled. The dialog is dismissed in that case and also after a JSONException.
     */
    public void getSpinnersData() {
        String tag_string_req = "string_req";
        String url = "https://portal.schools.example/api/services/app/mobile/GetLookups";
        Map<String, String> jsonParams = new HashMap<String, String>();
        // Not cancelable, so the screen stays blocked until one of the callbacks dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response can arrive after the fragment is detached; getActivity is
                        // then null and no adapter could be built, so the callback stops here.
                        if (getActivity() == null) return;

                        Log.i("response", response + "");
                        try {
                            // getBoolean throws if success is missing. The catch below handles
                            // that, and the spinners stay empty.
                            Boolean success = response.getBoolean("success");
                            if (success == true) {
                                JSONObject result = response.getJSONObject("result");
                                JSONArray educationalCategories = result.getJSONArray("educationalCategories");

                                Log.i("education", educationalCategories.length() + "");
                                JSONArray educationalStages = result.getJSONArray("educationalStages");
                                Log.i("stage", educationalStages.length() + "");
                                JSONArray EducationTypes = result.getJSONArray("educationalTypes");


                                ArrayList<MODEL> spinnerschoolsItems = new ArrayList<>();


                                // Index 0 holds the placeholder, so server items start at position
                                // 1. For example, two categories give a list of three entries.
                                spinnerschoolsItems.add(0, new MODEL("الفئة", ""));
                                for (int i = 0; i < educationalCategories.length(); i++) {
                                    JSONObject get_data = educationalCategories.getJSONObject(i);
                                    String education_name = get_data.getString("nameAr");
                                    String education_id = get_data.getString("id");
                                    MODEL spModel = new MODEL(education_name, education_id);
                                    Log.i("education", education_name + "," + education_id);
                                    spinnerschoolsItems.add(spModel);
                                    Log.i("siiiiizee", "" + spinnerschoolsItems.size());
                                    Log.i("education", education_name + "," + education_id);
                                    // A new adapter is built and set on each pass with the list
                                    // grown so far, so after the loop the spinner shows the full
                                    // list. If the array is empty the loop never runs and the
                                    // spinner gets no adapter, so not even the placeholder
                                    // appears.
                                    CALadapter adapter = new CALadapter(getActivity(), spinnerschoolsItems);
                                    adapter.setDropDownViewResource(R.layout.sp_school_item);
                                    schoolSpinner.setAdapter(adapter);

                                }

                                // Stages go into spFeah, not into a spinner with a stage-like
                                // name.
                                ArrayList<MODEL> spinnerFeahItems = new ArrayList<>();
                                spinnerFeahItems.add(0, new MODEL("المرحلة الدراسية ", ""));
                                for (int i = 0; i < educationalStages.length(); i++) {
                                    JSONObject get_data = educationalStages.getJSONObject(i);
                                    String education_name = get_data.getString("nameAr");
                                    String education_id = get_data.getString("id");


                                    Log.i("stages", education_name + "," + education_id);
                                    MODEL stg_model = new MODEL(get_data.getString("nameAr"), get_data.getString("id"));
                                    spinnerFeahItems.add(stg_model);

                                    CALadapter typeAdapter = new CALadapter(getActivity(), spinnerFeahItems);
                                    typeAdapter.setDropDownViewResource(R.layout.sp_feah_item);
                                    spFeah.setAdapter(typeAdapter);
                                }

                                // Education types go into spType.
                                ArrayList<MODEL> spinnerschooltype = new ArrayList<>();
                                spinnerschooltype.add(0, new MODEL("نوع التعليم", ""));
                                for (int i = 0; i < EducationTypes.length(); i++) {
                                    JSONObject get_TYPES = EducationTypes.getJSONObject(i);


                                    String education_name = get_TYPES.getString("nameAr");
                                    String education_id = get_TYPES.getString("id");
                                    MODEL ty_model = new MODEL(education_name, education_id);
                                    Log.i("stages", education_name + "," + education_id);
                                    spinnerschooltype.add(ty_model);
                                    CALadapter tyAdapter = new CALadapter(getActivity(), spinnerschooltype);
                                    tyAdapter.setDropDownViewResource(R.layout.sp_type_item);
                                    spType.setAdapter(tyAdapter);

                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // Reached after success, after a false flag and after a parse error, so
                        // once an attached fragment handles a response the dialog closes.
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
            // Every request in this class sends the same headers: a JSON content type and a fixed
            // user agent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", "My useragent");
                return headers;
            }


        };

        // Uses a 30000 ms timeout with Volley's default retry count and backoff multiplier, so a
        // POST that times out may be sent again.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue under a tag shared by every request in this class.
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }


    /**
     * Requests the first 30 schools with no filter (Start 0, length 30) and sends no lang
     * parameter, unlike SearchBySpinner. If every record parses, it opens Daleel_list with the
     * aaData array as a string under the extra key responce.
     */
    public void search() {
        String tag_string_req = "string_req";
        String url = "https://portal.schools.example/api/services/app/mobile/SearchForSchools";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("Start", "0");
        jsonParams.put("length", "30");

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;


        try
        {
            // A missing result or aaData throws here and ends in the failure toast.
            jOBjResult = response.getJSONObject("result");
            Log.e("responseresult", jOBjResult.toString());
            jArrAll = jOBjResult.getJSONArray(TAG_ALLDAta);
            Log.e("alldata", "" + jArrAll);

            // Fields are read here only to be logged. A record missing any of them, including a
            // nested object, throws JSONException and skips the Intent, with the failure toast. The
            // list screen therefore opens only if every record in the page has all these keys.
            for (int i = 0; i < jArrAll.length(); i++){
                JSONObject Jobjschools = jArrAll.getJSONObject(i);
                String SchoolName =Jobjschools.getString(TAG_NAME);
                String PHONE1 =Jobjschools.getString(TAG_PHONE1);


                String phone2= Jobjschools.getString("phoneBookAttchment");
                Log.e("attachment",phone2);

                Log.e("SCHOOLNAME", "" +Jobjschools.getString(TAG_NAME));
                Log.e("SCHOOLphone", "" +Jobjschools.getString(TAG_PHONE1));
                JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                String objNAME =Jobjcat.getString(TAG_NAME);
                Log.e("objNAME", "" +Jobjcat.getString(TAG_NAME));
                JSONObject jOBJstage  = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                String objSTAG =jOBJstage.getString(TAG_NAME);
                Log.e("objSTAG", "" +jOBJstage.getString(TAG_NAME));
                JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                String objTYPE =joBjtype.getString(TAG_NAME);
                Log.e("objTYPE", "" +joBjtype.getString(TAG_NAME));

            }


                // The whole array crosses to the next activity as one string extra. An empty array
                // still opens the list screen.
                Intent intent = new Intent(getActivity(), Daleel_list.class);
                intent.putExtra("responce",jArrAll.toString());
                Log.e("RESPONSE","" + jArrAll);
                getActivity().startActivity(intent);

        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
        }
        // Dismissed after either the activity start or the failure toast.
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
     * Posts the filtered search and opens bestSearchspiner with the results plus the search terms.
     * The parameter names don't match the spinners: as the puts below show, gender_id_phone is the
     * category id from schoolSpinner, category_id_phone the stage id from spFeah, and
     * Stage_id_phone the type id from spType. The parameters are final so the callbacks can read
     * them.
     */
    public void   SearchBySpinner(final String gender_id_phone,
                                  final String name,
                                  final String category_id_phone,
                                  final String Stage_id_phone)
    { String tag_string_req = "string_req";
        String url = "https://portal.schools.example/api/services/app/mobile/SearchForSchools";
        // Final so that the response callback can log the exact parameters that were sent.
        final Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("Start", "0");
        jsonParams.put("length", "30");
        // Only this search sends lang. SchoolName may be empty.
        jsonParams.put("lang", "ar");
        jsonParams.put("SchoolName", name);

        // Worked example: category id c1, stage id s2, type id t3 and empty text give
        // EducationalCategoryId c1, EducationalStageId s2, EducationalTypeId t3 and an empty
        // SchoolName, alongside Start 0 and length 30.
        jsonParams.put("EducationalCategoryId", gender_id_phone);
        jsonParams.put("EducationalStageId", category_id_phone);
        jsonParams.put("EducationalTypeId", Stage_id_phone);
        Log.i("params",""+jsonParams);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;

                        Log.e("parametersespinner",""+ jsonParams);
                        Log.i("response", response+"");


                        try {


                            all_notifications = new ArrayList<>();
                            jOBjResult = response.getJSONObject("result");


                            jArrAll = jOBjResult.getJSONArray(TAG_ALLDAta);
                            Log.e("alldata", "" + jArrAll.toString());

                            // Same rule as in search(): one incomplete record aborts the whole
                            // result, and bestSearchspiner is not started; the failure toast shows.
                            for (int i = 0; i < jArrAll.length(); i++){
                                JSONObject Jobjschools = jArrAll.getJSONObject(i);


                                String SchoolName =Jobjschools.getString(TAG_NAME);
                                String PHONE1 =Jobjschools.getString(TAG_PHONE1);
                                Log.e("SCHOOLNAME", "" +Jobjschools.getString(TAG_NAME));
                                Log.e("SCHOOLphone", "" +Jobjschools.getString(TAG_PHONE1));
                                String phone2= Jobjschools.getString("phoneBookAttchment");
                                Log.e("PHONE2",""+phone2);

                                JSONObject Jobjcat = Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
                                String objNAME =Jobjcat.getString(TAG_NAME);
                                Log.e("objNAME", "" +Jobjcat.getString(TAG_NAME));
                                JSONObject jOBJstage  = Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
                                String objSTAG =jOBJstage.getString(TAG_NAME);
                                Log.e("objSTAG", "" +jOBJstage.getString(TAG_NAME));
                                JSONObject joBjtype = Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
                                String objTYPE =joBjtype.getString(TAG_NAME);
                                Log.e("objTYPE", "" +joBjtype.getString(TAG_NAME));

                            }

                            // The display names come from the MODEL fields, not from the
                            // parameters, so they reflect the selection read on the last search
                            // click.
                            Intent iNTSP = new Intent(getActivity(), bestSearchspiner.class);
                            iNTSP.putExtra("school_name",jArrAll.toString());
                            // gender_name carries schoolSpinner's category name, SchooLcAT carries
                            // spFeah's stage name, and SchoolStage carries spType's type name.
                            iNTSP.putExtra("gender_name",String.format(model_gender_phone.getName()));
                            iNTSP.putExtra("SchooLcAT",String.format(modelcat_phone.getName()));
                            iNTSP.putExtra("SchoolStage",String.format(model_stag_phone.getName()));
                            // What was searched by, so that "more" asks for the same schools.
                            iNTSP.putExtra("gender_id_phone", gender_id_phone);
                            iNTSP.putExtra("name", name);
                            iNTSP.putExtra("category_id_phone", category_id_phone);
                            iNTSP.putExtra("Stage_id_phone", Stage_id_phone);
                            startActivity(iNTSP);

                        }
                        catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(getActivity(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                        }
                        // Runs after either the activity start or the failure toast.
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
     * Configures the host activity's toolbar, so the activity layout must contain a toolbar with
     * these child ids; otherwise a lookup returns null and the next call throws. Besides setting
     * the title and the back action, it assigns imgBack, which onCreateView animates straight
     * after this call.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("دليل الهاتف");
        txt_toolbar.setTypeface(tf);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);
        RelativeLayout relBACK = (RelativeLayout) toolbar.findViewById(R.id.relback);
        relBACK.setVisibility(View.VISIBLE);
        RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);
        // The back area delegates to the activity's own back handling.
        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        ImageButton button = (ImageButton) toolbar.findViewById(R.id.notify);
        // Each tap builds a fresh dialog that is not cancelable, so only imgclose dismisses it.
        // listnotify points at this dialog's list before the request goes out, so the response
        // fills the dialog that is open.
        relnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);
                ImageButton imgclose = (ImageButton) dialog.findViewById(R.id.imgclose);
                listnotify = (ListView) dialog.findViewById(R.id.listnotify);
                TextView texthead = (TextView) dialog.findViewById(R.id.texthead);
                texthead.setTypeface(tf);
                getNotifications();
                imgclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

    }
    /**
     * Fetches urgent guidance messages with an empty body and shows them in listnotify as MODEL
     * items made of message text and id. listnotify must already be set, as the notify click
     * ensures. The adapter is set even after a parse error. The list then holds the entries parsed
     * before the failing one, or none if result or urgentGuidances is missing.
     */
    public void getNotifications(){
        String tag_string_req = "string_req";
        String url = "https://portal.schools.example/api/services/app/mobile/GetAllUrgentGuidance";
        Map<String, String> jsonParams = new HashMap<String, String>();

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {



                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;

                    try {
                        // Reset on each response so that opening the dialog repeatedly does not
                        // accumulate duplicates.
                        all_notifications = new ArrayList<>();

                        JSONObject result = response.getJSONObject("result");
                        JSONArray JarrDEtails = result.getJSONArray("urgentGuidances");
                        Log.e("array",""+JarrDEtails);

                        for (int i = 0; i < JarrDEtails.length();i++) {
                            JSONObject jobjsub = JarrDEtails.getJSONObject(i);
                            String NAME =jobjsub.getString("messageText");
                            String ID = jobjsub.getString("id");
                            Log.e("array",""+jobjsub.getString("messageText"));
                            MODEL model = new MODEL(NAME, ID);
                            all_notifications.add(model);
                            Log.e("NOTIFICATION",""+all_notifications.size());
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                  pDialog.dismiss();
                    // Runs whether or not parsing succeeded, so the dialog always shows whatever
                    // was collected, even an empty list.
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

        myRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }


}
