/*
 * Builds the home screen: a circular floating menu of eight image buttons around a center button,
 * each of which swaps a different fragment into the activity's fragmentContainer and pushes that
 * swap onto the back stack. onCreateView creates the buttons, hands them to the menu builder and
 * wires their click handlers. It then configures the activity's shared toolbar through
 * set_action_bar and starts a rotation on the toolbar image that set_action_bar looks up. The
 * toolbar's notification area opens a dialog whose list getNotifications fills by posting to a
 * remote endpoint with Volley and binding the parsed entries through notificationAdapter.
 */
package fragment;

import adapter.notificationAdapter;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evtarix.app.hafrelbatn.navDrawer;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vollley.AppController;

/**
 * Home fragment showing a circular menu that opens the other sections.
 */
public class GridFragment extends Fragment {

    /**
     * Static, so it is shared across instances; each onCreateView replaces it, and every click
     * handler closes whichever menu was built most recently rather than one tied to its own view.
     */
    public static FloatingActionMenu circleMenu;
    ImageButton blaghButton,img_complaint, wameedButton, takweemButton, serviceButton, complaintButton, phoneButton,newsButton, mapButton,ic_menu;
    Typeface tf;
    TextView sub_title, txtpublish, txtpublisht,txtnewOffer;
    ImageView imgBack;
    private Toolbar mToolbar;
    ImageButton imgTechnical,imgphone,imgMenu,imgnews,imgCalender,imgWameed,imgMaps,imgservice,img_contact;
    LinearLayout linside;
     Toolbar toolbar;
   private DrawerLayout mDrawerLayout;
    /**
     * Rebuilt from scratch on each successful notification response and handed straight to a new
     * adapter; it is null until the first response arrives.
     */
    private ArrayList<MODEL> all_notifications;
    /**
     * Points at the list inside the most recently opened notification dialog; a response binds to
     * whatever this points at when the reply arrives, not when the request was sent.
     */
    ListView listnotify;
    /**
     * The wameed, takweem, service, complaint, phone, news and map handlers store their manager,
     * transaction and target fragment here, so these fields hold whatever the last of those taps
     * created; the blagh handler uses locals instead.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction ;
    Fragment fragment_2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View home_view = inflater.inflate(R.layout.layout_men, container, false);
        // The center button comes from the layout and is the anchor the circular menu opens from.
        final ImageButton centerActionButton = (ImageButton) home_view.findViewById(R.id.centerActionButton);

        // Each sub-action is a plain ImageButton built in code against the activity context, with
        // its icon set as the background, so none of the eight has a counterpart in the layout
        // file.
        blaghButton = new ImageButton(getActivity());
        blaghButton.setBackgroundResource(R.drawable.imgblagh);

        wameedButton = new ImageButton(getActivity());
        wameedButton.setBackgroundResource(R.drawable.imgwmed);

        takweemButton = new ImageButton(getActivity());
        takweemButton.setBackgroundResource(R.drawable.imgtaqweeem);

        serviceButton = new ImageButton(getActivity());
        serviceButton.setBackgroundResource(R.drawable.imgservic);

        complaintButton = new ImageButton(getActivity());
        complaintButton.setBackgroundResource(R.drawable.imgcom);

        phoneButton = new ImageButton(getActivity());
        phoneButton.setBackgroundResource(R.drawable.imgtelep);

        newsButton = new ImageButton(getActivity());
        newsButton.setBackgroundResource(R.drawable.imgne);

        mapButton= new ImageButton(getActivity());
        mapButton.setBackgroundResource(R.drawable.imgmappp);



        // One WRAP_CONTENT params object is shared by all eight buttons, so each takes the size of
        // its background drawable, and a later change to this object would reach every button.
        FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        blaghButton.setLayoutParams(tvParams);
        wameedButton.setLayoutParams(tvParams);
        takweemButton.setLayoutParams(tvParams);
        serviceButton.setLayoutParams(tvParams);
        complaintButton.setLayoutParams(tvParams);
        phoneButton.setLayoutParams(tvParams);
        newsButton.setLayoutParams(tvParams);
        mapButton.setLayoutParams(tvParams);

        new SubActionButton.Builder(getActivity());
        // A start angle of 0 and an end angle of 360 spread the buttons around a full circle at
        // the radius_large dimension, in the order they are added; attachTo binds the menu to the
        // center button so it opens around it.
        circleMenu = new FloatingActionMenu.Builder(getActivity())
                .setStartAngle(0)
                .setEndAngle(360)

                .setRadius(getResources().getDimensionPixelSize(R.dimen.radius_large))
                .addSubActionView(blaghButton)
                .addSubActionView(wameedButton)
                .addSubActionView(takweemButton)
                .addSubActionView(serviceButton)
                .addSubActionView(complaintButton)
                .addSubActionView(phoneButton)
                .addSubActionView(newsButton)
                .addSubActionView(mapButton)
                .attachTo(centerActionButton)
                .build();

        // Swaps in fragment_blaghat; addToBackStack(null) lets the back key restore this grid, and
        // the menu is then closed with animation so it is not left open when the grid returns.
        blaghButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment1;
                fragment1 =new fragment_blaghat();
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment1);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                circleMenu.close(true);

            }
        });

        // Same replace, back-stack and close sequence as the blagh handler, writing to the shared
        // fields; the takweem, service, complaint, phone, news and map handlers below repeat it
        // with a different fragment class each.
        wameedButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fragmentManager = getActivity().getFragmentManager();
                fragmentTransaction= fragmentManager.beginTransaction();
                fragment_2 = new Fragment_wameed();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment_2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                circleMenu.close(true);

            }
        });
        takweemButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getFragmentManager();
                fragmentTransaction= fragmentManager.beginTransaction();
                fragment_2 = new Frag_takweem();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment_2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                circleMenu.close(true);

            }
        });
        serviceButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getFragmentManager();
                fragmentTransaction= fragmentManager.beginTransaction();
                fragment_2 = new Fragment_Service();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment_2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                circleMenu.close(true);

            }
        });
        complaintButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fragmentManager = getActivity().getFragmentManager();
                fragmentTransaction= fragmentManager.beginTransaction();
                fragment_2 = new newcomplaint();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment_2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                circleMenu.close(true);

            }
        });
        phoneButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fragmentManager = getActivity().getFragmentManager();
                fragmentTransaction= fragmentManager.beginTransaction();
                fragment_2 = new Fragment_phone();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment_2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                circleMenu.close(true);

            }
        });
        newsButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getFragmentManager();
                fragmentTransaction= fragmentManager.beginTransaction();
                fragment_2 = new news();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment_2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                circleMenu.close(true);

            }
        });

        mapButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager = getActivity().getFragmentManager();
                fragmentTransaction= fragmentManager.beginTransaction();
                fragment_2 = new Fragment_map();
                fragmentTransaction.replace(R.id.fragmentContainer, fragment_2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                circleMenu.close(true);
            }
        });

        // The typeface has to be loaded before set_action_bar runs, because that method applies tf
        // to the toolbar title.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AD-STOOR.otf");
        txtpublish=(TextView)home_view.findViewById(R.id.txtpublish);
        txtpublish.setTypeface(tf);
        txtpublisht=(TextView)home_view.findViewById(R.id.txtpublisht);
        txtpublisht.setTypeface(tf);

        navDrawer.fragmentTag = 1;
        // set_action_bar must come before the animation below, since it is what assigns imgBack;
        // on the first creation the field is still null until this call.
        set_action_bar();

        // An infinite repeat count keeps the toolbar image rotating indefinitely, one turn per 2000
        // ms.
        Flubber.with().animation(Flubber.AnimationPreset.ROTATION).repeatCount(ValueAnimator.INFINITE).duration(2000).createFor(imgBack).start();
        return home_view;

    }

    /**
     * Configures the toolbar that lives in the activity rather than in this fragment's view, so
     * whatever a previous screen set there is overwritten: title text and font, the back area's
     * visibility, and new click handlers. It also stores the toolbar's imgBack in the field that
     * onCreateView animates.
     */
    public void set_action_bar() {

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        TextView txt_toolbar = (TextView) toolbar.findViewById(R.id.toolbar_title);
        txt_toolbar.setText("الرئيسية");
        txt_toolbar.setTypeface(tf);
        imgBack = (ImageView) toolbar.findViewById(R.id.imgBack);

        RelativeLayout relBACK = (RelativeLayout) toolbar.findViewById(R.id.relback);
        final RelativeLayout relnotify = (RelativeLayout) toolbar.findViewById(R.id.relNotify);
        ImageButton button = (ImageButton) toolbar.findViewById(R.id.notify);
        relBACK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // The back handler is attached but the area is hidden on the home screen, so it cannot be
        // tapped here; fragment_blaghat sets it visible again when it takes over the toolbar.
        relBACK.setVisibility(View.GONE);

        // Each tap builds a new dialog; because it is not cancelable, only the close button
        // dismisses it.
        relnotify.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


                dialog.setCancelable(false);
                dialog.setContentView(R.layout.layout_notify);
                TextView texthead =(TextView)dialog.findViewById(R.id.texthead);
                //set typeface
                texthead.setTypeface(tf);
                ImageButton imgclose=(ImageButton)dialog.findViewById(R.id.imgclose);
                // listnotify is repointed at this dialog's list before the request starts, so the
                // asynchronous reply fills the dialog just opened.
                listnotify=(ListView)dialog.findViewById(R.id.listnotify);
                // The list starts empty and is populated only when the response arrives, after
                // show() has already run.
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
     * Posts an empty JSON object to the urgent-guidance endpoint and, on success, turns
     * result.urgentGuidances into MODEL entries built from each element's messageText and id,
     * bound to listnotify. A non-cancelable progress dialog covers the wait and is dismissed in
     * both listeners once they get past the attachment check.
     */
    public void getNotifications() {
        // Tag under which AppController queues the request.
        String tag_string_req = "string_req";
        String url = "https://app.district-portal.example/api/services/app/mobile/GetAllUrgentGuidance";

        // An empty map, so the request body sent is {}.
        Map<String, String> jsonParams = new HashMap<String, String>();

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        pDialog.show();

        JsonObjectRequest myRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Returns before touching the progress dialog or the list when the
                        // fragment is no longer attached to an activity, since the adapter needs
                        // getActivity().
                        if (getActivity() == null) return;

                        try {
                            // The list is created before parsing starts, so a JSONException
                            // partway through keeps the entries already added: if the third
                            // element lacks "id", the first two are shown; if "result" is missing,
                            // the list is empty.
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
                        // Placed after the try/catch, so the progress dialog closes and the
                        // adapter is set even when parsing failed.
                        pDialog.dismiss();
                        notificationAdapter adapter = new notificationAdapter(getActivity(), all_notifications);
                        listnotify.setAdapter(adapter);
                    }
                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same attachment check as the success path; when it passes, the progress dialog
                // is closed and a long toast reports the failure, leaving the list empty.
                if (getActivity() == null) return;
                pDialog.dismiss();
                Log.i("failedupload", "failed");
                Toast.makeText(getActivity().getApplicationContext(), "Failed Request..Try Again",
                        Toast.LENGTH_LONG).show();

            }
        }) {

            // The headers declare a JSON body in UTF-8 and send a fixed user-agent string with
            // every call.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", "My useragent");
                return headers;
            }

        };

        // 30000 ms timeout per attempt; the retry count and backoff multiplier stay at Volley's
        // defaults.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The shared queue runs the request asynchronously, so this method returns before either
        // listener fires.
        AppController.getInstance().addToRequestQueue(myRequest, tag_string_req);


    }
}
