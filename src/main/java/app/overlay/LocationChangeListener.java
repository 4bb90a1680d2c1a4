/*
 * Passes each location update, together with the owning LocationTriggerService, to
 * LocationTriggerHelper for trigger checks. The provider enable and disable callbacks do nothing
 * beyond null checks, and status changes are ignored.
 */
package app.overlay;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.brinonia.clickpro.service.LocationTriggerService;

import kotlin.jvm.internal.Intrinsics;

public final class LocationChangeListener implements LocationListener {
    public final LocationTriggerService $service;

    public LocationChangeListener(LocationTriggerService locationTriggerService) {
        this.$service = locationTriggerService;
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        // A null location throws here, before any trigger is checked.
        Intrinsics.checkNotNullParameter(location, "location");
        // Triggers are checked against the new location.
        LocationTriggerHelper.checkLocationTriggers(this.$service, location);
    }

    @Override // android.location.LocationListener
    public final void onProviderDisabled(String provider) {
        // Kept as a no-op apart from the null check, so disabling a provider starts nothing.
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override // android.location.LocationListener
    public final void onProviderEnabled(String provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
    }

    @Override // android.location.LocationListener
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
