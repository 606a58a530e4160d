/*
 * Checks that Map places one marker at the lat and long extras, then reads the device position
 * once location permission arrives. Setup alone requests ACCESS_FINE_LOCATION. The test then seeds
 * a last known GPS fix, grants the permission and calls onRequestPermissionsResult itself, after
 * which mylocation must hold that fix.
 */
package com.evtarix.app.hafrelbatn;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Map screen marks the school, and once the location permission is granted it reads the device's location. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void marksTheSchoolThenReadsTheLocation() {
        // The coordinates go in as double extras, so Map must read them as doubles.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Map.class)
                .putExtra("lat", 28.3).putExtra("long", 45.9).putExtra("address", "حي النور");
        Map map = Robolectric.buildActivity(Map.class, intent).setup().get();
        HomeFragment home = (HomeFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_layout);
        assertEquals(1, home.googleMap.getMarkers().size());
        LatLng marker = home.googleMap.getMarkers().get(0).getPosition();
        // A delta of 0 demands that the coordinates arrive unchanged.
        assertEquals(28.3, marker.latitude, 0);
        assertEquals(45.9, marker.longitude, 0);

        assertEquals(ACCESS_FINE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.31);
        here.setLongitude(45.91);
        // The fix is seeded before the callback runs, because the position is expected to be read
        // inside that callback.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The grant is also recorded in the shadow, so any permission check the activity makes
        // passes too.
        shadowOf(map.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        map.onRequestPermissionsResult(1, new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(28.31, map.mylocation.getLatitude(), 0);
        assertEquals(45.91, map.mylocation.getLongitude(), 0);
    }
}
