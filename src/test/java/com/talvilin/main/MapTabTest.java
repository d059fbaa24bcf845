/*
 * Opens the map tab (tab code 4) and inspects the GoogleMap that the map fragment provides: its
 * markers, its my-location layer and its camera. The location permission and last known location
 * are set through Robolectric shadows before the tab opens. Without the permission, the tab
 * requests it, and the test replays the answer through onRequestPermissionsResult.
 */
package com.talvilin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvilin.main.activity.MainActivity;
import com.talvilin.main.fragment.MapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The map tab: a marker a branch, and the camera by location and permission. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    /**
     * Set by openMap and read by map() and askAndAnswer, so openMap has to run first in each test.
     */
    private MainActivity main;

    @Before
    public void appData() {
        TestApp.setAppData(TestApp.APP_JSON);
    }

    private GoogleMap openMap() {
        main = MainTabsTest.openTab(4);
        return map();
    }

    private GoogleMap map() {
        MapFragment mapFragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The one-element array lets the anonymous callback hand the map back. The method returns
        // the map only if getMapAsync calls back before returning; otherwise it returns null.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        return map[0];
    }

    private static void assertCamera(GoogleMap map, double latitude, double longitude, float zoom) {
        assertEquals(latitude, map.getCameraTarget().latitude, 1e-9);
        assertEquals(longitude, map.getCameraTarget().longitude, 1e-9);
        assertEquals(zoom, map.getCameraZoom(), 0f);
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void oneMarkerABranchAndCameraOnTheLastKnownLocation() {
        // Permission is granted before the tab opens, so no request is made and the my-location
        // layer is on from the start.
        grantLocation();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        String provider = lm.getBestProvider(new Criteria(), false);
        Location location = new Location(provider);
        location.setLatitude(39.9);
        location.setLongitude(32.8);
        shadowOf(lm).setLastKnownLocation(provider, location);

        GoogleMap map = openMap();

        // There are two markers for APP_JSON's two branches; index 1 is the second branch, Sube,
        // at 40.9, 28.8.
        assertEquals(2, map.getMarkers().size());
        MarkerOptions marker = map.getMarkers().get(1);
        assertEquals("Sube", marker.getTitle());
        assertEquals(40.9, marker.getPosition().latitude, 1e-9);
        assertEquals(28.8, marker.getPosition().longitude, 1e-9);
        assertEquals(R.drawable.ic_talvilin_map_icon, marker.getIcon().getResourceId());
        assertTrue(map.isMyLocationEnabled());
        // With permission and a last known fix of 39.9, 32.8, the camera centres on that fix at
        // zoom 11.
        assertCamera(map, 39.9, 32.8, 11f);
    }

    @Test
    public void withPermissionAndNoKnownLocationTheCameraIsOnIstanbul() {
        grantLocation();
        GoogleMap map = openMap();
        assertTrue(map.isMyLocationEnabled());
        // With permission but no last known location, the camera falls back to a fixed default
        // position, still at zoom 11.
        assertCamera(map, 41.0082, 28.9784, 11f);
    }

    @Test
    public void mapFromTheFactoryWithoutAListShowsNoMarkers() {
        openMap();
        // A fragment built by newInstance carries no branch list, so once it replaces the old one,
        // its map must draw no markers.
        main.replaceFragment(R.id.container, MapFragment.newInstance(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, map().getMarkers().size());
    }

    /** Opens the map without permission, checks the request, and gives the answer. */
    private GoogleMap askAndAnswer(int answer) {
        GoogleMap map = openMap();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Only the low 16 bits are compared because the support library packs the requesting
        // fragment's index into the upper bits; the tab's own request code is 1.
        assertEquals(1, request.requestCode & 0xffff);
        assertFalse(map.isMyLocationEnabled());
        // The shadow permission is granted before the result is delivered, so any permission check
        // made while handling the result sees it as granted.
        if (answer == PackageManager.PERMISSION_GRANTED)
            grantLocation();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }

    @Test
    public void withoutPermissionItAsksAndFollowsTheAnswer() {
        GoogleMap map = askAndAnswer(PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.permission_denied_location), ShadowToast.getTextOfLatestToast());
        // A denial shows a toast and leaves the camera on the default position at zoom 10, instead
        // of the zoom 11 used when permission is held.
        assertCamera(map, 41.0082, 28.9784, 10f);

        assertTrue(askAndAnswer(PackageManager.PERMISSION_GRANTED).isMyLocationEnabled());
    }
}
