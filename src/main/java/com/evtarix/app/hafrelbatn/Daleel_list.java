/*
 * Lists schools with their phone numbers and fills the list in two ways: onCreate parses a JSON
 * array passed as the "responce" intent extra, and each tap on txtmore makes search POST for the
 * next page, using the current list size as the offset. Both paths turn each school object into a
 * PhoneModel and append it to list_phone_data, which is the same list the adapter shows, so a page
 * only needs notifyDataSetChanged once it arrives. make_call keeps its call intent in a field, so
 * when CALL_PHONE has to be requested first, onRequestPermissionsResult can start that intent once
 * the grant comes back.
 */
package com.evtarix.app.hafrelbatn;

import adapter.phoneAdapter;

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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class Daleel_list extends AppCompatActivity {
  /** The request still pending, cancelled when the screen goes. */
  JsonObjectRequest myRequest;
  ListView list_phones;
  Button btnsearchphone;
  /**
   * JSON keys for a school row; TAG_NAME is read both on the row itself and inside each nested
   * category, stage and type object.
   */
  public  static String  TAG_PHONE1 = "phoneNo";
  public  static String  TAG_ALLDAta = "aaData";
  public  static String  TAG_NAME = "nameAr";
  public  static String  TAG_EDCATEGORYSCHOOL = "educationalCategory";
  public  static String  TAG_EDUCATIONSTAGSCHOOLS = "educationalStage";
  public  static String  TAG_EDUCATIONtypeSCHOOLS = "educationalType";
  /**
   * Overwritten for every row parsed in onCreate, so afterwards they hold the last row's phone and
   * attachment; search uses locals and leaves them as they are.
   */
  public static String phone1;
  public static String Phone2;

  /**
   * Shared with the adapter, and its size doubles as the paging offset that search sends.
   */
  private ArrayList<PhoneModel> list_phone_data;
  phoneAdapter adapter;
  Typeface tf;
  Bundle spBundel;
  Intent call_intent;
  Bundle bundle;
  TextView txtmore;
  JSONObject jOBjResult;
  JSONArray jArrAll;
  JSONArray jarrdata;
  JSONObject Jobjschools;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_newdalellist);
    tf = Typeface.createFromAsset(getAssets(), "fonts/AD-STOOR.otf");

    bundle = getIntent().getExtras();
    spBundel=getIntent().getExtras();
    list_phones =(ListView)findViewById(R.id.list_phones);
    btnsearchphone=(Button)findViewById(R.id.btnsearchphone);
    txtmore=(TextView)findViewById(R.id.txtmore);
    btnsearchphone.setTypeface(tf);
    list_phone_data=new ArrayList<>();

    // Without extras the list stays empty, but the adapter and the load-more tap are still set up.
    if (bundle!= null) {
      Log.e("re",""+bundle);
      try {
        // The extra must hold a JSON array string; any JSONException, here or in a row, ends
        // parsing, and rows added before it stay in the list.
        jArrAll = new JSONArray(bundle.getString("responce"));
        Log.e("SPbUNDEL",""+spBundel);
        for (int i=0;i<jArrAll.length();i++){
          Jobjschools=jArrAll.getJSONObject(i);
          String SchoolName=Jobjschools.getString(TAG_NAME);
          phone1=Jobjschools.getString(TAG_PHONE1);
          Log.e("Jobjschools",""+Jobjschools);
          // getString throws if a key is missing, so every row needs nameAr, phoneNo and
          // phoneBookAttchment.
          Phone2=Jobjschools.getString("phoneBookAttchment");

          Log.e("pdf",Phone2);
          // Category, stage and type must each be a nested object with its own nameAr; if one is
          // missing or null, getJSONObject throws and parsing ends at that row.
          JSONObject Jobjcat=Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
          String school_namecat=Jobjcat.getString(TAG_NAME);
          Log.e("objNAME",""+Jobjcat.getString(TAG_NAME));

          JSONObject jOBJstage=Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
          String School_stage=jOBJstage.getString(TAG_NAME);
          Log.e("objSTAG",""+jOBJstage.getString(TAG_NAME));

          JSONObject joBjtype=Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
          String School_type=joBjtype.getString(TAG_NAME);
          Log.e("objTYPE",""+joBjtype.getString(TAG_NAME));

          // The attachment goes in before the phone number, the same argument order search uses.
          PhoneModel phoneModel=new PhoneModel(SchoolName,Phone2,phone1,school_namecat,School_stage,School_type);
          list_phone_data.add(phoneModel);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

    }
    // The adapter is given this activity as well as the shared list.
    adapter=new phoneAdapter(getApplicationContext(),list_phone_data,this);
    list_phones.setAdapter(adapter);

    txtmore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap starts one more request for the next page.
        search();
      }
    });
  }

  @Override
  public void onBackPressed() {
    finish();
    super.onBackPressed();
  }

  public void search(){


    String tag_string_req = "string_req";

    String url = "https://app.edu-portal.example/api/services/app/mobile/SearchForSchools";

    Map<String, Object> jsonParams = new HashMap<String, Object>();
    // The offset is the count of rows already shown, so with 30 rows loaded the body is
    // {"Start":30,"length":"30"}; Start goes as a number and length as a string.
    jsonParams.put("Start", list_phone_data.size());
    jsonParams.put("length", "30");


    // Not cancelable, so the screen stays blocked until the success or error listener dismisses
    // it.
    final ProgressDialog pDialog = new ProgressDialog(this);
    pDialog.setMessage(getResources().getString(R.string.loading));
    pDialog.setCancelable(false);
    pDialog.show();
    // Each call replaces myRequest, so onDestroy cancels only the newest request.
    myRequest = new JsonObjectRequest(Request.Method.POST,
        url,
        new JSONObject(jsonParams),new Response.Listener<JSONObject>() {
      @Override
      public void onResponse(JSONObject response) {

        try {
          // The answer must look like {"result":{"aaData":[...]}}, with rows shaped as in
          // onCreate.
          jOBjResult=response.getJSONObject("result");
          Log.e("responseresult",jOBjResult.toString());
          jArrAll=jOBjResult.getJSONArray("aaData");
          Log.e("alldata",""+jArrAll);
          for (int i=0;i<jArrAll.length();i++){
            // Jobjschools and phone1 here are locals that shadow fields, so the field values set
            // in onCreate stay untouched.
            JSONObject Jobjschools=jArrAll.getJSONObject(i);

            String SchoolName=Jobjschools.getString(TAG_NAME);
            String phone1=Jobjschools.getString(TAG_PHONE1);
            String phone2=Jobjschools.getString("phoneBookAttchment");
            Log.e("attachment",phone2);
            Log.e("SCHOOLNAME",""+Jobjschools.getString(TAG_NAME));
            Log.e("SCHOOLphone",""+Jobjschools.getString(TAG_PHONE1));

            JSONObject Jobjcat=Jobjschools.getJSONObject(TAG_EDCATEGORYSCHOOL);
            String school_namecat=Jobjcat.getString(TAG_NAME);
            Log.e("objNAME",""+Jobjcat.getString(TAG_NAME));

            JSONObject jOBJstage=Jobjschools.getJSONObject(TAG_EDUCATIONSTAGSCHOOLS);
            String School_stage=jOBJstage.getString(TAG_NAME);
            Log.e("objSTAG",""+jOBJstage.getString(TAG_NAME));

            JSONObject joBjtype=Jobjschools.getJSONObject(TAG_EDUCATIONtypeSCHOOLS);
            String School_type=joBjtype.getString(TAG_NAME);
            Log.e("objTYPE",""+joBjtype.getString(TAG_NAME));
            PhoneModel phoneModel=new PhoneModel(SchoolName,phone2,phone1,school_namecat,School_stage,School_type);
            list_phone_data.add(phoneModel);

          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // Also after a JSONException, for the rows added before it.
        adapter.notifyDataSetChanged();


        pDialog.dismiss();
        Log.i("success_uploading", "success" + response);
      }
    },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            // On failure the list is left as it was, and the user can tap again.
            pDialog.dismiss();
            Log.i("failedupload", "failed");
            Toast.makeText(getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
          }
        }){
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        headers.put("User-agent", "My useragent");
        return headers;
      }

    };


    // Waits up to 30000 ms per attempt, with Volley's default retry count and backoff multiplier.
    myRequest.setRetryPolicy(new DefaultRetryPolicy(
        30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


    // Adding request to request queue
    AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);


  }


  /**
   * Builds a tel: URI from the given number; without CALL_PHONE it only requests the permission
   * with code 1, and the call waits for onRequestPermissionsResult.
   */
  public void make_call(String telphone){
    call_intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
    if (ContextCompat.checkSelfPermission(Daleel_list.this,
        android.Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED){
      ActivityCompat.requestPermissions(Daleel_list.this,
          new String[]{android.Manifest.permission.CALL_PHONE},
          1);
    }else{
      startActivity(call_intent);
    }
  }



  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    // Only code 1, the one make_call uses, is handled; a denied or empty result, as when the
    // request is interrupted, drops the call.
    switch (requestCode) {
      case 1: {
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          // Starts the intent from the latest make_call, so a second call made before the grant
          // replaces the first.
          startActivity(call_intent);

        }
        return;
      }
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
