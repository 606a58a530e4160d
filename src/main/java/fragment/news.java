/*
 * Shows the administration news screen inside the host activity, with paged loading and the same
 * urgent-guidance notification dialog found on other screens. onCreateView hides the layout's own
 * toolbar, sets up the host toolbar through setToolBar, then requests the first 20 news items.
 * getAllNews POSTs start and length values, parses each returned item into a newsModel, appends it
 * to all_news and rebinds the list. The "more" text requests the next page using the current list
 * size as the start offset. getNotifications fetches urgent guidance entries for the dialog the
 * toolbar's notification control opens.
 */
package fragment;

import adapter.newsAdapter;
import adapter.notificationAdapter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.evtarix.app.hafrelbatn.newsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class news extends Fragment {
    Typeface tf ;
    ImageView imgBack;
    /**
     * Grows across pages: each getAllNews response appends rather than replaces, and its size is
     * the offset for the next page.
     */
    private ArrayList<newsModel> all_news;
    TextView txtmore;

    ListView newsList,listnotify;
    /**
     * Replaced with a fresh list on every successful notifications response, so each dialog shows
     * only the latest entries.
     */
    private ArrayList<MODEL> all_notifications;

    /**
     * JSON keys shared by getAllNews's parser; the news payload is read as result.aaData[], with
     * titleAr, detailsAr and publishDate in each item.
     */
    public static String TAG_RESULT = "result" ;
    public static String TAG_DATA = "aaData";
    public static String TAG_TITLE = "titleAr" ;
    public static String TAG_DETAILS = "detailsAr";
    public static String TAG_PUBLISH_DATE = "publishDate";

    TextView sub_title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View news_view = inflater.inflate(R.layout.activity_news,container,false);
        // The layout's own toolbar is for its activity; here the host's toolbar serves.
        news_view.findViewById(R.id.toolbar).setVisibility(View.GONE);

        Log.i("iampriner","prineterrrr");

        // Loaded before setToolBar, which applies tf to the dialog header when the notification
        // control is tapped.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");


        newsList = (ListView)news_view.findViewById(R.id.listNews);
        txtmore = (TextView)news_view.findViewById(R.id.txtmore) ;
        all_news=new ArrayList<>();

        // Must precede the Flubber chain, since imgBack is assigned only inside setToolBar.
        setToolBar();
        Flubber
                .with()

                // Animation to use
                .animation(Flubber.AnimationPreset.ROTATION)

                // Repeat forever
                .repeatCount(ValueAnimator.INFINITE)

                // Last for 2000 milliseconds
                .duration(2000)

                // Apply it to the toolbar's back image
                .createFor(imgBack)

                // And finally start the animation!
                .start();


       // First page: start offset "0" with a page length of "20".
       getAllNews("0", "20");
       txtmore.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {


               // The offset is the count already loaded; after one full page of 20 items, the next
               // request asks for start "20", length "20", and so on.
               getAllNews(String.valueOf(all_news.size()), "20");

           }
       });
        return news_view;
    }



    /**
     * Configures the toolbar owned by the host activity; it needs an attached fragment, because
     * every lookup goes through getActivity().
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) getActivity().findViewById(com.google.android.gms.R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("أخبار الإدارة");



        imgBack =(ImageView)toolbar.findViewById(R.id.imgBack);



        RelativeLayout relBACK =(RelativeLayout) toolbar.findViewById(R.id.relback) ;
        relBACK.setVisibility(View.VISIBLE);





        RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);

        ImageButton button =(ImageButton) toolbar.findViewById(R.id.notify);

        relnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Non-cancelable, so only imgclose closes it; listnotify is set before
                // getNotifications so the reply has a list to fill.
                final Dialog dialog = new Dialog((getActivity()));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);

                ImageButton imgclose = (ImageButton) dialog.findViewById(R.id.imgclose);
                TextView texthead = (TextView) dialog.findViewById(R.id.texthead);

                texthead.setTypeface(tf);

                listnotify=(ListView)dialog.findViewById(R.id.listnotify);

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
        relBACK.setVisibility(View.VISIBLE);
        // Back handling is delegated to the activity, so it leaves this screen the same way the
        // system back key does.
        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });



    }








    /**
     * Despite its name, endindex is sent as the page length, not an end position; both values go
     * as JSON strings, e.g. {"start":"20","length":"20"}.
     */
    public void getAllNews(String startindex,String endindex){


        String tag_string_req = "string_req";

        String url= "https://app.edu-portal.example/api/services/app/mobile/GetNews";
        Map<Object, Object> jsonParams = new HashMap<Object, Object>();
        jsonParams.put("start", startindex);
        jsonParams.put("length", endindex);
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(
                Request.Method.POST, url,
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Guards against replies that arrive after the fragment is detached, when
                        // getActivity() is null.
                        if (getActivity() == null) return;
                        try {

                            JSONObject jOBJRESULT = response.getJSONObject(TAG_RESULT);
                            JSONArray JarrNews = jOBJRESULT.getJSONArray(TAG_DATA);


                            Log.e("data",""+JarrNews);

                            // Each item's title, publishDate, mediaFile and detailsAr are read
                            // with getString, so a missing key throws JSONException and stops the
                            // loop at that item.
                            for (int i = 0; i < JarrNews.length(); i++) {

                                JSONObject JoBJDetails = JarrNews.getJSONObject(i);

                                String title = JoBJDetails.getString(TAG_TITLE);
                                String date = JoBJDetails.getString(TAG_PUBLISH_DATE);
                                String Img = JoBJDetails.getString("mediaFile");
                                Log.e("pic", JoBJDetails.getString("mediaFile"));

                                // Keeps the first ten characters of publishDate, so a value in the
                                // form yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd.
                                String date_substring=date.substring(0,10);
                                String Details = JoBJDetails.getString(TAG_DETAILS);

                                String Notes=JoBJDetails.getString(TAG_DETAILS);
                                newsModel NEWSmODEL = new newsModel(title, Img, Details, date_substring);
                                // Appended, not replaced, so earlier pages stay in the list after
                                // loading more.
                                all_news.add(NEWSmODEL);
                                Log.e("NEWSmODEL",""+all_news.size());




                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Placed after the catch, so the progress dialog closes and the list is
                        // rebound even if parsing stopped partway; items parsed before the error
                        // are kept.
                        pDialog.dismiss();
                        Log.i("json parameters", "success" + jsonParams);

                        // A new adapter over the whole accumulated list is set after each page,
                        // which resets the list to show all loaded items.
                        newsAdapter adapter1 = new newsAdapter(getActivity(),all_news);
                        newsList.setAdapter(adapter1);




                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() == null) return;
                        pDialog.dismiss();
                        Log.i("failedupload", "failed");
                        Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again", Toast.LENGTH_LONG).show();
                    }
                }) {
            // Sends a JSON content type and a fixed user agent with each attempt.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", "My useragent");
                return headers;
            }
        };
        // Adding request to request queue

        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each attempt may wait 30000 ms, with Volley's default retry count and backoff
        // multiplier, before the error listener runs.
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }

    /**
     * Same flow as the news request, but with an empty JSON body; it shows a blocking progress
     * dialog until the listener dismisses it.
     */
    public void getNotifications(){

        String tag_string_req = "string_req";

        String url= "https://app.edu-portal.example/api/services/app/mobile/GetAllUrgentGuidance";
        Map<String, String> jsonParams = new HashMap<String, String>();
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        // Showing progress dialog before making http request
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();
        JsonObjectRequest myRequest = new JsonObjectRequest(
                Request.Method.POST, url,
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (getActivity() == null) return;
                        try {
                            // A new list object is created on each reply rather than clearing the
                            // old one, so adapters built for earlier dialogs keep their own data.
                            all_notifications = new ArrayList<MODEL>();
                            // Expects {"result": {"urgentGuidances": [{"messageText": ..., "id":
                            // ...}]}}; each entry becomes a MODEL of text and id.
                            JSONObject jobj = response.getJSONObject("result");

                            JSONArray JarrDEtails = jobj.getJSONArray("urgentGuidances");


                            Log.e("array", "" + JarrDEtails);
                            for (int i = 0; i < JarrDEtails.length(); i++) {

                                JSONObject jobjsub = JarrDEtails.getJSONObject(i);
                                String NAME = jobjsub.getString("messageText");
                                String ID = jobjsub.getString("id");
                                Log.e("array", "" + jobjsub.getString("messageText"));
                                MODEL model = new MODEL(NAME,ID);
                                all_notifications.add(model);
                                Log.e("NOTIFICATION", "" + all_notifications.size());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        pDialog.dismiss();

                        notificationAdapter adapter1 = new notificationAdapter(getActivity(),all_notifications);
                        // Binds to the list of the most recently opened dialog, since listnotify
                        // is overwritten each time the notification control is tapped.
                        listnotify.setAdapter(adapter1);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Skips the progress handling and the Toast when the fragment has been
                        // detached, because both need getActivity().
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
        // Adding request to request queue

        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }






}
