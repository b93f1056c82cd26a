// Plain stand-in for the Google Places SDK, which is not served here: its client answers from Android's Geocoder (empty when it knows nothing), never from the network service.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class Places {
    private static volatile boolean initialized;

    private Places() {
    }

    /**
     * The context is never used, and the key is only checked for being empty, never against the
     * service.
     */
    public static void initialize(Context context, String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) {
            throw new IllegalArgumentException("API Key must not be null or empty.");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new GeocoderPlacesClient(new Geocoder(context.getApplicationContext()));
    }

    /**
     * Suggestions are the geocoder's addresses for the query that lie in the search area; a suggestion's
     * place id is its coordinates, so its details can be given back later.
     */
    private static final class GeocoderPlacesClient implements PlacesClient {
        private final Geocoder geocoder;
        private final Map<String, String> addresses = new ConcurrentHashMap<>();

        GeocoderPlacesClient(Geocoder geocoder) {
            this.geocoder = geocoder;
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            try {
                List<Address> found = findByName(request.getQuery());
                RectangularBounds bounds = request.getLocationRestriction() instanceof RectangularBounds
                        ? (RectangularBounds) request.getLocationRestriction() : null;
                if (found != null) {
                    for (Address address : found) {
                        if (!address.hasLatitude() || !address.hasLongitude()
                                || (bounds != null && !contains(bounds, address))) {
                            continue;
                        }
                        String id = placeId(address.getLatitude(), address.getLongitude());
                        String text = text(address);
                        addresses.put(id, text);
                        predictions.add(new AutocompletePrediction(id, text));
                    }
                }
            } catch (IOException e) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            }
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(predictions));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            // Any "lat,lng" text is accepted as an id and reverse-geocoded, even one never
            // suggested, whereas the SDK's ids are opaque and an unknown one fails.
            String id = request.getPlaceId();
            LatLng latLng = latLng(id);
            if (latLng == null) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, "Unknown place id: " + id)));
            }
            String address = addresses.get(id);
            if (address == null) {
                try {
                    List<Address> found = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        address = text(found.get(0));
                    }
                } catch (IOException e) {
                    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
                }
            }
            // A requested NAME field is never filled, because Place.of keeps only the id, address
            // and coordinates.
            return Tasks.forResult(FetchPlaceResponse.newInstance(Place.of(request.getPlaceFields(), id, address, latLng)));
        }

        /** Up to 5 addresses; from API 33 through the geocoder's listener form, which the blocking form wraps. */
        private List<Address> findByName(String query) throws IOException {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return geocoder.getFromLocationName(query, 5);
            }
            final List<Address> found = new ArrayList<>();
            final String[] error = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            geocoder.getFromLocationName(query, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    found.addAll(addresses);
                    done.countDown();
                }

                @Override
                public void onError(String message) {
                    error[0] = message;
                    done.countDown();
                }
            });
            try {
                if (!done.await(30, TimeUnit.SECONDS)) {
                    throw new IOException("Geocoder timed out");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            if (error[0] != null) {
                throw new IOException(error[0]);
            }
            return found;
        }

        private static boolean contains(RectangularBounds bounds, Address address) {
            LatLng sw = bounds.getSouthwest();
            LatLng ne = bounds.getNortheast();
            // The box test ignores the antimeridian: a restriction whose southwest longitude
            // exceeds its northeast longitude matches no address at all.
            return sw.latitude <= address.getLatitude() && address.getLatitude() <= ne.latitude
                    && sw.longitude <= address.getLongitude() && address.getLongitude() <= ne.longitude;
        }

        private static String placeId(double latitude, double longitude) {
            return String.format(Locale.ROOT, "%.7f,%.7f", latitude, longitude);
        }

        private static LatLng latLng(String placeId) {
            String[] parts = placeId == null ? new String[0] : placeId.split(",");
            if (parts.length != 2) {
                return null;
            }
            try {
                return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private static String text(Address address) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(address.getAddressLine(i));
            }
            return text.length() > 0 ? text.toString() : address.getFeatureName();
        }
    }
}
