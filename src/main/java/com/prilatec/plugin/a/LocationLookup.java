/*
 * Reports the device position once. A request first cancels any pending one and picks the network
 * provider, else GPS. It then answers at once from the last known fix, or registers a one-shot
 * listener on the main looper. The LocationManager and listener are held in static fields, so only
 * one lookup can wait at a time, and cancel() can stop it from anywhere.
 */
package com.prilatec.plugin.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * One-shot lookup of the device position through the framework's LocationManager.
 */
public class LocationLookup {
    /**
     * Non-null only while a listener is registered; cancel() tests this field to know whether
     * there is anything to remove.
     */
    private static LocationManager manager;
    private static LocationListener listener;

    /**
     * Answers with the last known position of the network (else GPS) provider, or else with its
     * next fix; with an error text when both are off or the location permission is missing.
     */
    public static void request(Context context, final Callback callback) {
        // A new request drops the previous listener, so the previous callback never receives an
        // answer.
        cancel();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
                : lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            callback.onError("location is off");
            return;
        }
        try {
            // The cached fix is used whatever its age, and no update is requested in that case.
            Location last = lm.getLastKnownLocation(provider);
            if (last != null) {
                callback.onLocation(last.getLatitude(), last.getLongitude());
                return;
            }
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Clears the static fields before answering, so a request made from inside the
                    // callback starts fresh.
                    cancel();
                    callback.onLocation(location.getLatitude(), location.getLongitude());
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
            };
            // Set just before registering, so cancel() can later remove this listener.
            manager = lm;
            // Registered on the main looper, so onLocation arrives on the UI thread.
            lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            callback.onError(e.getMessage());
        }
    }

    /**
     * Stops a lookup that still waits for its fix.
     */
    public static void cancel() {
        if (manager != null) {
            manager.removeUpdates(listener);
            manager = null;
            listener = null;
        }
    }

    public interface Callback {
        void onLocation(double latitude, double longitude);

        void onError(String errorText);
    }
}
