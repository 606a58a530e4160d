/*
 * Shows a Google map with a marker on a point passed in the host activity's intent, and enables
 * the my-location layer only when fine location permission is granted. onCreateView inflates the
 * layout, forwards onCreate and onResume to the MapView and asks for the map asynchronously.
 * onMapReady then places the marker at lat_long, sets the camera and moves one of the map's own
 * controls to the top of its container.
 */
package com.evtarix.app.hafrelbatn;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class HomeFragment extends Fragment implements OnMapReadyCallback {
    MapView mapView;
    GoogleMap googleMap;
    /**
     * Set in onCreateView from the intent extras and read by onMapReady for the marker and the
     * camera.
     */
    LatLng lat_long;

    int CountryId, CityId;
    boolean show_List;
    String  PhoneNumber, name;
    public String my_current_address;
    TextView lbl_row_info_address, txtdetailsaddress, lbl_row_info_detail, lbl_showNoData;
    int UsersCount;
    LinearLayout layout_details_address;
    boolean loading_data = false;
    private FusedLocationProviderClient mFusedLocationProviderClient;
double filter_lat,filter_long;


    Marker CurrentMarker;
    GoogleApiClient mGoogleApiClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        declare_view(view);


        // Gets the MapView from the XML layout and creates it
        mapView.onCreate(savedInstanceState);
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());

        initialize_map();
       // The host's intent must carry extras, or getExtras returns null and this throws; a missing
       // "lat" or "long" reads as 0.0.
       Double lattude=getActivity().getIntent().getExtras().getDouble("lat");
        Double LOngtude=getActivity().getIntent().getExtras().getDouble("long");
        String address=getActivity().getIntent().getExtras().getString("address");



        lat_long=new LatLng(lattude,LOngtude);




        return view;
    }
    private void declare_view(View view) {
        mapView = (MapView) view.findViewById(R.id.mapView_home);

    }

    public void onMapReady(GoogleMap _googleMap) {
        googleMap = _googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // clear removes any marker left from an earlier onMapReady before the new one is added.
        googleMap.clear();

        // For zooming automatically to the location of the marker
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(12.0f);
        // Animates toward zoom 12 over 2000 ms; updateLocationUI then applies the permission
        // state, and moveCamera below jumps to lat_long at zoom 5.
        googleMap.animateCamera(cameraUpdate,2000,null);
        updateLocationUI();

        googleMap.addMarker(new MarkerOptions().position(lat_long)
                .title(""));


        // Zoom in on desiered location
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat_long, 5));
        // Finds the view with id 1 inside the map, takes its parent and looks up id 2 there; a
        // null at either step throws.
        View mapsbtn = ((View) mapView.findViewById(Integer.parseInt("1")).
                getParent()).findViewById(Integer.parseInt("2"));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                mapsbtn.getLayoutParams();
        // Passing 0 removes any ALIGN_PARENT_TOP rule before it is added again; the margins then
        // put 80 pixels above the control and 180 to its right.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                RelativeLayout.TRUE);
        layoutParams.setMargins(0, 80, 180, 0);
    }

//    for google maps

    private void initialize_map() {
        mapView.onResume();// needed to get the map to display immediately

        // Any initialisation error is swallowed, and getMapAsync is still called.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {

        }
        mapView.getMapAsync(this);


    }


    /**
     * Called from onMapReady and does nothing without a map; with ACCESS_FINE_LOCATION granted the
     * my-location layer and its button are both on, otherwise both are off, and a
     * SecurityException is ignored.
     */
    private void updateLocationUI() {
        if (googleMap == null) {
            return;
        }
        try {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            } else {

                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }
        } catch (SecurityException e) {

        }
    }

}
