/*
 * Shows branches as markers on a Google map and centres the camera on the user's last known
 * location. newInstance stores the branch list under "map". onViewCreated reads it and asks the
 * child SupportMapFragment for the map, and onMapReady adds one marker per branch before checking
 * location permission. With either location permission it turns on the my-location layer and zooms
 * to the last known position or to the istanbul point. Otherwise it requests fine location;
 * onRequestPermissionsResult then finishes the same work on a grant, or shows a toast and a wider
 * istanbul view on denial.
 */
package com.talvilin.main.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvilin.main.R;
import com.talvilin.main.core.CoreFragment;
import com.talvilin.main.model.Branches;

import java.util.ArrayList;

public class MapFragment extends CoreFragment implements OnMapReadyCallback {

    private static final String KEY_MAP = "map";

    /**
     * Set in onMapReady; onRequestPermissionsResult can rely on it because the permission request
     * is made only from onMapReady.
     */
    private GoogleMap mMap;

    public String bestProvider;

    protected ArrayList<Branches> branchesList;
    private static final int PERMISSION_ACCESS_FINE_LOCATION_REQ_CODE = 1;
    /**
     * Assigned in onMapReady before the permission check, so it is already set when
     * onRequestPermissionsResult falls back to it.
     */
    private LatLng istanbul;
    /**
     * Last known fix from the most recent lookup; null when the chosen provider has none.
     */
    Location location;

    public static MapFragment newInstance(ArrayList<Branches> branchesList) {
        MapFragment fragment = new MapFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_MAP, branchesList);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static MapFragment newInstance() {
        return newInstance(new ArrayList<Branches>());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle state) {
        super.onViewCreated(view, state);

        // It must be set before getMapAsync calls back, because onMapReady iterates it.
        branchesList = getArguments().getParcelableArrayList(KEY_MAP);

        // The cast throws if the fragment with id map is not a SupportMapFragment.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        LatLng branch_location;

        // An empty list adds no markers, and the map still opens.
        for (int i = 0; i < branchesList.size(); i++) {
            // Each marker takes its position and its title from the same branch at index i.
            branch_location = new LatLng(branchesList.get(i).getLatitude(), branchesList.get(i).getLongitude());
            mMap.addMarker(new MarkerOptions().position(branch_location).title(branchesList.get(i).getName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_talvilin_map_icon)));
        }

        istanbul = new LatLng(41.0082, 28.9784);


        // A request is made only when both checks fail; holding coarse location alone is enough to
        // take the else branch.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Fragment.requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_ACCESS_FINE_LOCATION_REQ_CODE);
        } else {
            // Location permission available
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

            LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            // With false, getBestProvider also considers disabled providers; getLastKnownLocation
            // gives null when that provider has no cached fix.
            location = lm.getLastKnownLocation(lm.getBestProvider(criteria, false));

            if (location != null) {
                LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom 11 is used both for the user's location and for the istanbul fallback here;
                // the denial path uses 10, a wider view.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 11f));
            } else {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(istanbul, 11f));
            }

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ACCESS_FINE_LOCATION_REQ_CODE: {
                // An empty grantResults array is treated like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    Criteria criteria = new Criteria();

                    // Fine location has just been granted, so the my-location layer can be enabled
                    // now.
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);

                    location = lm.getLastKnownLocation(lm.getBestProvider(criteria, false));
                    // If no location is known after the grant, the camera goes to Istanbul, as in onMapReady.
                    if (location != null) {
                        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 11f));
                    } else
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(istanbul, 11f));
                } else {
                    // On denial the markers stay, and the camera centres on istanbul at zoom 10.
                    Toast.makeText(getActivity(), getString(R.string.permission_denied_location), Toast.LENGTH_SHORT).show();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(istanbul, 10f));
                }
                break;
            }
        }
    }


}
