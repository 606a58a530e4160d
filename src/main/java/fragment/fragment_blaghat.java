/*
 * Shows the screen opened by the grid menu's first button: one button that hands a fixed web
 * address to an external app through an ACTION_VIEW intent. Like GridFragment, it loads its
 * typeface, reconfigures the activity's shared toolbar through set_action_bar (here with the back
 * area visible), and rotates the toolbar image. The toolbar's notification area opens the same
 * notification dialog, filled by a getNotifications request identical to GridFragment's.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class fragment_blaghat extends Fragment {
    Typeface tf;
    ImageView imgBack;
    TextView sub_title, txtlink, txtl;
    Button btnserviceSend;
    /**
     * Points at the list in the most recently opened notification dialog; the response binds to
     * whichever list this holds when the reply arrives.
     */
    ListView listnotify;
    private Toolbar mToolbar;
    /**
     * Replaced by a new list on each successful response and passed straight to the adapter.
     */
    private ArrayList<MODEL> all_notifications;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View blaghat_view = inflater.inflate(R.layout.layout_blaghat, container, false);
        // Loaded first because both the send button and set_action_bar apply it.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");
        btnserviceSend = (Button) blaghat_view.findViewById(R.id.btnserviceSend);
        btnserviceSend.setTypeface(tf);
        // Must run before the animation, since set_action_bar is what assigns imgBack.
        set_action_bar();
        Flubber.with().animation(Flubber.AnimationPreset.ROTATION).repeatCount(ValueAnimator.INFINITE).duration(2000).createFor(imgBack).start();
        // The URL goes to whatever activity handles ACTION_VIEW for it, usually a browser; this
        // screen stays in place behind it.
        btnserviceSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.district-site.example/cs/login.php";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
               startActivity(i);
            }
        });

        return blaghat_view;
    }


    /**
     * Overwrites the toolbar state left by the previous screen: this screen's title and font, a
     * visible back area, and fresh back and notification handlers.
     */
    private void set_action_bar() {

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("نظام البلاغات");
        txt_toolbar.setTypeface(tf);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        RelativeLayout relBACK = (RelativeLayout) toolbar.findViewById(R.id.relback);
        relBACK.setVisibility(View.VISIBLE);
        RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);
        // Delegates to the activity's back handling, which by default pops the back-stack entry
        // the grid menu pushed and returns to GridFragment.
        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().onBackPressed();
            }
        });
        ImageButton button = (ImageButton) toolbar.findViewById(R.id.notify);
        // Builds a new non-cancelable dialog on each tap and repoints listnotify at its list
        // before the request starts, so the reply fills this dialog and only the close button
        // dismisses it.
        relnotify.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);
                ImageButton imgclose=(ImageButton)dialog.findViewById(R.id.imgclose);
                listnotify=(ListView)dialog.findViewById(R.id.listnotify);
                TextView texthead =(TextView)dialog.findViewById(R.id.texthead);

                texthead.setTypeface(tf);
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
     * Same request, parsing, dialog handling and headers as GridFragment.getNotifications; a
     * change to the endpoint or the response format has to be made in both.
     */
    public void getNotifications() {
        String tag_string_req = "string_req";
        String url = "https://app.district-portal.example/api/services/app/mobile/GetAllUrgentGuidance";

        Map<String, String> jsonParams = new HashMap<String, String>();

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();

        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Skips everything, including dismissing the progress dialog, when the
                        // fragment has been detached before the reply arrives.
                        if (getActivity() == null) return;

                        try {
                            // Created before parsing, so a JSONException keeps the entries parsed
                            // so far and the adapter below still receives them.
                            all_notifications = new ArrayList<>();
                            JSONArray JarrDEtails = response.getJSONObject("result").getJSONArray("urgentGuidances");
                            Log.e("array", "" + JarrDEtails);
                            for (int i = 0; i < JarrDEtails.length(); i++) {

                                JSONObject jobjsub = JarrDEtails.getJSONObject(i);
                                String NAME = jobjsub.getString("messageText");
                                String ID=jobjsub.getString("id");
                               Log.e("array",""+jobjsub.getString("messageText"));
                                MODEL model = new MODEL(NAME,ID);
                                all_notifications.add(model);
                               Log.e("NOTIFICATION",""+all_notifications.size());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        pDialog.dismiss();
                        notificationAdapter adapter = new notificationAdapter(getActivity(), all_notifications);
                        listnotify.setAdapter(adapter);
                    }
                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                pDialog.dismiss();
                Log.i("failedupload", "failed");
                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again",
                        Toast.LENGTH_LONG).show();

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

        // 30000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);


    }
}
