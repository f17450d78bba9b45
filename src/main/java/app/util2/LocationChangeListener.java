/*
 * Hands every non-null fix to LocationHelper.forwardLocation, together with the helper it was
 * built with. Status and provider changes are received but ignored.
 */
package app.util2;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Passes each network location update on to its LocationHelper.
 */
public class LocationChangeListener implements LocationListener {

    public final LocationHelper owner;

    public LocationChangeListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null fix is dropped here, so forwardLocation only ever receives a real Location.
        if (location != null) {
            LocationHelper.forwardLocation(owner, location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
