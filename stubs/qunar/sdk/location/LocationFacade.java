/*
 * Stand-in for the host's location service (LocationFacade): the newest location Android has.
 */
package qunar.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lantalio.core.basectx.application.QApplication;

public class LocationFacade {

    public static Location getNewestCacheLocation() {
        LocationManager manager = (LocationManager) QApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
