// Stand-in for the AMap location SDK: one fix from Android's last known location, with the city, district
// and address from android.location.Geocoder when it has them, delivered on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private AMapLocationListener listener;
    private Disposable request;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The options are ignored in this stub; in the AMap SDK they set the mode and whether one fix
     * or repeated fixes are delivered.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        stopLocation();
        request = Observable.fromCallable(this::locate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    if (listener != null) listener.onLocationChanged(location);
                });
    }

    public void stopLocation() {
        if (request != null) request.dispose();
    }

    /** Stops and lets go of the listener: the client is done. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Only the newest last known location among enabled providers is used and no new fix is
     * requested, unlike the AMap SDK, which runs its own positioning.
     */
    private AMapLocation locate() {
        Location fix = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) fix = last;
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        if (fix == null) {
            AMapLocation none = new AMapLocation(new Location(""));
            none.errorCode = AMapLocation.NO_FIX;
            return none;
        }
        AMapLocation location = new AMapLocation(fix);
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.address = address.getAddressLine(0);
                }
            } catch (IOException e) {
                // the fix stays, without place names
            }
        }
        return location;
    }
}
