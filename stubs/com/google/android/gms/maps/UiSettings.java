// Stand-in for Google Maps' UI settings (see GoogleMap): there is no button to show.
package com.google.android.gms.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
