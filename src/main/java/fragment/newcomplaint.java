/*
 * Shows the complaints-and-suggestions screen inside the host activity: it inflates its own
 * layout, loads a custom font, and configures the host's shared toolbar with a title, a back
 * control and a notification control. The send button hands a fixed web address to whichever app
 * handles viewing links. Tapping the notification control opens a dialog, and getNotifications
 * fills that dialog's list. getNotifications POSTs an empty JSON body through the app-wide Volley
 * queue, parses the urgent guidance entries into MODEL objects, and binds them with a
 * notificationAdapter. The fields tf, imgBack, listnotify and all_notifications carry state from
 * setup code to the asynchronous callbacks.
 */
package fragment;

import adapter.notificationAdapter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

public class newcomplaint extends Fragment {

    private Toolbar mToolbar;

    TextView txtlink,sub_title,txtl;

    ImageView imgBack;
    Button btnserviceSend;

    Typeface tf;
    /**
     * Created once in onCreateView and cleared on each successful notifications response, so
     * repeated openings of the dialog show only the latest server list.
     */
    private ArrayList<MODEL> all_notifications;
    /**
     * Points at the list inside the most recently opened notification dialog; the response
     * callback binds whatever list this field holds when the reply arrives.
     */
    ListView listnotify;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {




        View new_view = inflater.inflate(R.layout.layout_newcomplaint, container, false);

        // Loaded before set_action_bar runs, because that method and the dialog header apply tf;
        // if the order were swapped they would receive null.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");

        // Must run before the Flubber chain, because imgBack is only assigned inside
        // set_action_bar and the animation targets it.
        set_action_bar();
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
        btnserviceSend = (Button)new_view.findViewById(R.id.btnserviceSend);
        btnserviceSend.setTypeface(tf);
        all_notifications=new ArrayList<>();
        // The button does not post data itself; it opens an external page where the complaint is
        // entered.
        btnserviceSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://edu-portal.example/pbox/prob.php";
                // ACTION_VIEW with a web Uri lets the system choose a browser or another app that
                // handles links.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        return new_view;
    }



    /**
     * Reuses the toolbar owned by the host activity rather than one in this fragment's layout, so
     * the lookups need getActivity() and an attached fragment.
     */
    private void set_action_bar() {


        Toolbar toolbar = (Toolbar) getActivity().findViewById(com.google.android.gms.R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("الشكاوي والمقترحات");
        RelativeLayout relBACK =(RelativeLayout) toolbar.findViewById(R.id.relback) ;
        relBACK.setVisibility(View.VISIBLE);
        RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);
        imgBack = (ImageView)toolbar.findViewById(R.id.imgBack);

        // Delegating to the activity's back handling pops this fragment the same way the hardware
        // back key would.
        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        txt_toolbar.setTypeface(tf);

        ImageButton button =(ImageButton) toolbar.findViewById(R.id.notify);
        relnotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog((getActivity()));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Non-cancelable, so back presses and outside taps are ignored and only imgclose
                // dismisses the dialog.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);

                ImageButton imgclose = (ImageButton) dialog.findViewById(R.id.imgclose);
                TextView texthead = (TextView) dialog.findViewById(R.id.texthead);

                texthead.setTypeface(tf);

                // Assigned before getNotifications is called, so the response listener has a list
                // to bind to.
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

    }




    /**
     * Runs asynchronously: it shows a blocking progress dialog, queues the request and returns at
     * once; the listeners later dismiss the progress dialog and update or report.
     */
    public void getNotifications(){

        String tag_string_req = "string_req";

        String url= "https://app.edu-portal.example/api/services/app/mobile/GetAllUrgentGuidance";
        // The map is empty, so the request body is the empty JSON object.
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
                        // The reply can arrive after the fragment is detached; getActivity() is
                        // then null, and building the adapter or Toast would fail.
                        if (getActivity() == null) return;
                        try {
                            all_notifications.clear();
                            // Expects the shape {"result": {"urgentGuidances": [{"messageText":
                            // ..., "id": ...}, ...]}}; a missing key throws JSONException.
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

                        // Sits after the try/catch, so the progress dialog is dismissed and the
                        // list bound even after a parse error; entries added before the failing
                        // one still appear.
                        pDialog.dismiss();

                        // A new adapter is built for every response instead of notifying an
                        // existing one.
                        notificationAdapter adapter1 = new notificationAdapter(getActivity(),all_notifications);
                        listnotify.setAdapter(adapter1);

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
            // Adds a JSON content type and a fixed user agent to every attempt of this request.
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
        // The retry policy set above allows 30000 ms per attempt, with Volley's default retry
        // count and backoff multiplier; the tag groups this request in the shared queue under the
        // same name used elsewhere.
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);

    }





}
