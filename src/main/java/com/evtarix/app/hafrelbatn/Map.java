/*
 * Shows a map screen for one point passed in by the launching intent. onCreate reads latitude,
 * longitude and address from the intent extras into the static lat_long, puts a HomeFragment into
 * the map_layout container and starts a Google API client for location services. When the client
 * connects, onConnected calls checkPermissions, which either asks for fine-location permission or
 * goes straight to getMyLocation. getMyLocation reads the last known location, subscribes this
 * activity to updates and checks the device location settings. If the settings need changing, a
 * system dialog opens with request code 1, and an OK result in onActivityResult calls
 * getMyLocation again.
 */
package com.evtarix.app.hafrelbatn;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Map extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    GoogleMap map;
    Bundle map_bundel;
    Location mylocation;
    /**
     * Static, so each new Map overwrites the one point kept for the class; it is set in onCreate
     * from the intent's lat and long extras.
     */
    static LatLng lat_long;
    private GoogleApiClient googleApiClient;
    private FusedLocationProviderClient mFusedLocationClient;
    JSONObject Jobjschools;
    JSONArray jArrAll;
    LatLng latLng;
    String Latt;



    /**
     * Public static key names for name, longitude and latitude fields; no method in this class
     * reads them.
     */
    public static String TAG_NAME = "nameAr";
    public static String TAG_LONGTUDE = "longitude";
    public static String TAG_LATGTUDE = "latitude";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        map_bundel = this.getIntent().getExtras();
        // The client connects asynchronously, so permission and location work begins only in
        // onConnected, not during onCreate.
        startGoogleApis();
        // Passes an empty tag, so an empty string is stored as current_fragment_name in this
        // activity's intent extras.
        replace_fragment(new HomeFragment(), "");
        Intent i = getIntent();
        // The launching intent must carry extras; getDouble returns 0.0 when lat or long is
        // absent, so a missing key gives a zero coordinate rather than an error.
        Double lattude= i.getExtras().getDouble("lat");
        Log.e("laaaat",""+lattude);
        Double LOngtude = i.getExtras().getDouble("long");
        Log.e("loooong",""+LOngtude);
        String address =i.getExtras().getString("address");
        // For example, lat 24.7 and long 46.7 give LatLng(24.7, 46.7); LatLng clamps latitude to
        // -90..90 and wraps longitude into -180..180.
        lat_long = new LatLng(lattude,LOngtude);
        Log.e("lat_long",""+lat_long);
        Log.i("schoolnameeee22",address);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled, which is the code used by the location-settings
        // resolution dialog below; when the user accepts, RESULT_OK with non-null data triggers a
        // fresh location fetch.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && null != data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    getMyLocation();
                }
                break;
        }

    }


    /**
     * Stores frag_tag in the activity's own intent extras, then swaps frag into R.id.map_layout
     * under that tag. commitAllowingStateLoss lets the commit go through even after state has been
     * saved, but the change is lost if the activity is later restored. Any exception is printed
     * and swallowed.
     */
    public void replace_fragment(Fragment frag, String frag_tag) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("current_fragment_name", frag_tag);
            this.getIntent().putExtras(bundle);
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.map_layout, frag, frag_tag);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ignores the arrays passed in and checks fine-location permission again directly; 0 is
     * PackageManager.PERMISSION_GRANTED, so getMyLocation runs only when granted, whatever the
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        int permissionLocation = ContextCompat
                .checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionLocation == 0) {
            getMyLocation();
        }
    }

    /**
     * Called from onConnected. When fine location isn't granted, it requests it with code 1 and
     * the answer arrives in onRequestPermissionsResult; otherwise it fetches the location at once.
     */
    private void checkPermissions() {
        int permissionLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<String>();
        if (permissionLocation != 0) {
            listPermissionsNeeded
                    .add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                        1);
            }
        } else {
            getMyLocation();
        }

    }

    /**
     * enableAutoManage ties the client to this activity's lifecycle under client id 0 and routes
     * unresolved connection failures to this activity.
     */
    private synchronized void startGoogleApis() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    /**
     * Does nothing unless the client exists, is connected and fine location is granted, so each of
     * the callbacks above can call it without checking first. Every exception is swallowed.
     */
    private void getMyLocation() {
        try {
            if (googleApiClient != null) {
                if (googleApiClient.isConnected()) {
                    int permissionLocation = ContextCompat
                            .checkSelfPermission(this,
                                    Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permissionLocation == 0) {
                        // May be null when the fused provider has no last known location yet.
                        mylocation = LocationServices.FusedLocationApi
                                .getLastLocation(googleApiClient);
                        LocationRequest locationRequest = new LocationRequest();
                        // 3000 ms for both interval and fastest interval, so updates come about
                        // every 3 seconds and never more often.
                        locationRequest.setInterval(3000);
                        locationRequest.setFastestInterval(3000);
                        locationRequest
                                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                                .addLocationRequest(locationRequest);
                        // Makes the settings dialog offer no option to refuse permanently.
                        builder.setAlwaysShow(true);
                        // Updates are delivered to this activity's onLocationChanged.
                        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                        // The settings check runs asynchronously; its answer arrives in the
                        // callback below.
                        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                                .checkLocationSettings(googleApiClient,
                                        builder.build());
                        // Ask the user to turn on location when the settings don't allow it
                        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                            @Override
                            public void onResult(@NonNull LocationSettingsResult result) {
                                final Status status = result.getStatus();
                                switch (status.getStatusCode()) {
                                    // Settings already allow location, so the last known location
                                    // is read again now that the provider is on.
                                    case LocationSettingsStatusCodes.SUCCESS: {
                                        int permissionLocation = ContextCompat
                                                .checkSelfPermission(Map.this,
                                                        Manifest.permission.ACCESS_FINE_LOCATION);
                                        if (permissionLocation == 0) {
                                            try {
                                                mylocation = LocationServices.FusedLocationApi
                                                        .getLastLocation(googleApiClient);
                                            } catch (Exception e) {

                                            }
                                        }
                                        break;
                                    }
                                    // Opens the system dialog to change settings; the user's
                                    // answer returns through onActivityResult with request code 1.
                                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                                        try {
                                            status.startResolutionForResult(Map.this, 1);
                                        } catch (Exception e) {

                                        }
                                    }
                                    break;
                                    // Status code 15 is handled exactly like RESOLUTION_REQUIRED.
                                    case 15: {
                                        try {
                                            status.startResolutionForResult(Map.this, 1);
                                        } catch (Exception e) {

                                        }
                                    }
                                    break;
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Entry point of the location flow once the API client is connected.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        checkPermissions();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
