/*
 * Tests LocationProvider.getLocation under Robolectric in two cases. In the first, a GPS fix is
 * simulated on the LocationManager held in the provider's static field and must come back
 * unchanged. In the second, the class is reloaded in its own sandbox with location disabled, and
 * the result must be null.
 */
package com.dalsano.meteo.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void donneLaPositionQueTientLeLocationManager() {
        // The first call loads the class, so its static _locationManager is set before it is read
        // by reflection.
        LocationProvider.getLocation();
        // Le LocationProvider reste lie au LocationManager du premier test qui l'a charge.
        LocationManager locationManager = ReflectionHelpers.getStaticField(LocationProvider.class, "_locationManager");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.22);
        fix.setLongitude(-1.55);
        // The fix goes to the manager the provider holds, not to a freshly fetched system service,
        // so that getLocation sees it.
        shadowOf(locationManager).simulateLocation(fix);

        Location location = LocationProvider.getLocation();
        assertEquals(47.22, location.getLatitude(), 0.0001);
        assertEquals(-1.55, location.getLongitude(), 0.0001);
    }

    @Test
    @Config(instrumentedPackages = "com.dalsano.meteo.location") // autre bac a sable : la classe s'y charge de nouveau
    public void sansFournisseurActifLaPositionEstNulle() {
        // Because the class is loaded anew in this sandbox, this test can reach the provider's
        // manager through the application's system service.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);

        assertNull(LocationProvider.getLocation());
    }
}
