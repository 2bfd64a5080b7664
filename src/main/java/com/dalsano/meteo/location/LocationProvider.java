package com.dalsano.meteo.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.dalsano.meteo.application.CloudatorApplication;

/**
 * Static holder for the last known position, registered for updates when the class is first used.
 */
public final class LocationProvider {

    private static Location _location;

    private static final LocationManager _locationManager;
    private static final String _provider;

    private static LocationListener _locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {
            _location = location;
        }
    };

    static {
        Criteria crit = new Criteria();
        crit.setAccuracy(Criteria.ACCURACY_COARSE);
        crit.setAltitudeRequired(false);
        crit.setBearingAccuracy(Criteria.ACCURACY_LOW);
        crit.setCostAllowed(false);
        crit.setHorizontalAccuracy(Criteria.ACCURACY_LOW);
        crit.setPowerRequirement(Criteria.POWER_LOW);
        crit.setSpeedAccuracy(Criteria.ACCURACY_LOW);
        crit.setSpeedRequired(false);
        crit.setVerticalAccuracy(Criteria.ACCURACY_LOW);

        // Runs during class loading, so the application context must exist before the first
        // access.
        _locationManager = (LocationManager) CloudatorApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        // With enabledOnly true this can return null when no provider is enabled.
        _provider = _locationManager.getBestProvider(crit, true);

        // A minimum time of 0 and a distance of 10 metres means an update after each move of 10 m
        // or more; without a provider there is nothing to listen to.
        if (_provider != null) {
            _locationManager.requestLocationUpdates(_provider, 0, 10, _locationListener);
        }
    }

    private LocationProvider() {
        // Only for singleton usages
    }

    /**
     * Uses the provider's cached fix first and falls back to the last value the listener received;
     * may be null, and is when no provider was enabled at the first use.
     */
    public static Location getLocation() {
        Location location = _provider != null ? _locationManager.getLastKnownLocation(_provider) : null;
        if (location != null) {
            _location = location;
        }

        return _location;
    }

}
