// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: a map with no tiles that holds markers, polylines, camera and listeners.
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera moves take effect at once; the camera-idle listener, animation callbacks and the map-loaded
 * callback run next on the main looper, as they would after the SDK has drawn. Positions use the
 * Web Mercator projection with 256 dp world tiles.
 */
public final class GoogleMap {
    /**
     * Until the view reports its size, positions, bounds and taps are worked out for an assumed
     * 1080 by 1920 px screen at density 3, whereas the SDK uses the measured size of the real map
     * view.
     */
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final Owner owner = new Owner();

    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f);
    private int widthPx = 1080;
    private int heightPx = 1920;
    private float density = 3f;
    private Runnable onChange;

    private boolean myLocationEnabled;
    private LocationSource locationSource;
    Location myLocation;
    private Marker infoWindowMarker;
    View infoWindow;

    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnPolylineClickListener polylineClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private OnInfoWindowCloseListener infoWindowCloseListener;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(owner, options);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update);
        handler.post(this::cameraIdle);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    /** The move is done at once; the callback hears onFinish next on the main looper. */
    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        setCamera(update);
        // onCancel is never called in this stub, since every move has already finished; the SDK
        // calls it when another camera move or a user gesture interrupts the animation.
        handler.post(() -> {
            if (callback != null) {
                callback.onFinish();
            }
            cameraIdle();
        });
    }

    public Projection getProjection() {
        return new Projection(visibleRegion());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The style is accepted; this map draws no tiles to apply it to. */
    public boolean setMapStyle(MapStyleOptions style) {
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Unlike the SDK, which throws SecurityException without a location permission and falls back
     * to its own location provider when no source is set, this stub checks nothing and shows a dot
     * only for fixes pushed by a set LocationSource.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(owner);
            } else {
                locationSource.deactivate();
            }
        }
        myLocationEnabled = enabled;
        if (!enabled) {
            myLocation = null;
        }
        changed();
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(owner);
        }
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Kept but never called in this stub, since its markers can't be dragged; the SDK reports drag
     * start, moves and end for draggable markers after a long press.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Kept but never called in this stub; the SDK calls it on a long press of an open info window.
     */
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        infoWindowLongClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    // ---- stand-in plumbing, used by SupportMapFragment's view

    void setViewport(int widthPx, int heightPx, float density) {
        if (widthPx > 0 && heightPx > 0) {
            this.widthPx = widthPx;
            this.heightPx = heightPx;
            this.density = density;
        }
    }

    Marker infoWindowMarker() {
        return infoWindowMarker;
    }

    void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    /** Screen position in px of a point, for the current camera and viewport. */
    float[] toScreen(LatLng point) {
        double scale = Math.pow(2.0, camera.zoom) * density;
        double[] centre = world(camera.target);
        double[] p = world(point);
        return new float[] {
                (float) (widthPx / 2.0 + (p[0] - centre[0]) * scale),
                (float) (heightPx / 2.0 + (p[1] - centre[1]) * scale)
        };
    }

    /**
     * A tap on the view: an open info window hears the click first, then the marker drawn there (its
     * listener, else its info window opens), then a clickable polyline; a tap elsewhere closes the
     * info window.
     */
    void tap(float x, float y) {
        float touch = 24 * density;
        if (infoWindowMarker != null) {
            float[] p = toScreen(infoWindowMarker.getPosition());
            if (Math.abs(p[0] - x) < 4 * touch && y < p[1] - 2 * touch && p[1] - y < 6 * touch) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
                }
                return;
            }
        }
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            float[] p = toScreen(marker.getPosition());
            if (marker.isVisible() && Math.abs(p[0] - x) < touch && y <= p[1] && p[1] - y < 2 * touch) {
                // When there is no listener or it returns false, the SDK also moves the camera to
                // the marker; this stub only opens the info window and leaves the camera where it
                // is.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (polyline.isVisible() && polyline.isClickable() && near(polyline.getPoints(), x, y, touch / 2)) {
                if (polylineClickListener != null) {
                    polylineClickListener.onPolylineClick(polyline);
                }
                return;
            }
        }
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
    }

    private boolean near(List<LatLng> points, float x, float y, float distance) {
        for (int i = 1; i < points.size(); i++) {
            float[] a = toScreen(points.get(i - 1));
            float[] b = toScreen(points.get(i));
            double dx = b[0] - a[0];
            double dy = b[1] - a[1];
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / length));
            if (Math.hypot(a[0] + t * dx - x, a[1] + t * dy - y) <= distance) {
                return true;
            }
        }
        return false;
    }

    CameraPosition cameraFor(LatLngBounds bounds, int padding) {
        double[] sw = world(bounds.southwest);
        double[] ne = world(bounds.northeast);
        double spanX = ne[0] - sw[0];
        if (spanX < 0) {
            spanX += 256.0;
        }
        double spanY = Math.abs(sw[1] - ne[1]);
        double availableX = Math.max(1, widthPx - 2 * padding) / density;
        double availableY = Math.max(1, heightPx - 2 * padding) / density;
        double zoomX = spanX > 0 ? log2(availableX / spanX) : MAX_ZOOM;
        double zoomY = spanY > 0 ? log2(availableY / spanY) : MAX_ZOOM;
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
        LatLng centre = fromWorld(sw[0] + spanX / 2.0, (sw[1] + ne[1]) / 2.0);
        // The SDK's bounds update sets tilt and bearing to 0 and throws IllegalStateException
        // before the map has been laid out; this stub keeps the current tilt and bearing and,
        // before layout, fits the bounds to the assumed viewport.
        return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
    }

    private void setCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(this);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = zoom == next.zoom ? next : new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        changed();
    }

    private void cameraIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    /**
     * Tilt and bearing are ignored here, so the region is always an axis-aligned rectangle, unlike
     * the SDK's, which follows a tilted or rotated camera.
     */
    private VisibleRegion visibleRegion() {
        double scale = Math.pow(2.0, camera.zoom) * density;
        double[] centre = world(camera.target);
        double halfX = widthPx / 2.0 / scale;
        double halfY = heightPx / 2.0 / scale;
        LatLng nearLeft = fromWorld(centre[0] - halfX, centre[1] + halfY);
        LatLng nearRight = fromWorld(centre[0] + halfX, centre[1] + halfY);
        LatLng farLeft = fromWorld(centre[0] - halfX, centre[1] - halfY);
        LatLng farRight = fromWorld(centre[0] + halfX, centre[1] - halfY);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    /** World coordinates at zoom 0: 256 units around the equator. */
    private static double[] world(LatLng point) {
        double x = (point.longitude + 180.0) / 360.0 * 256.0;
        double sin = Math.sin(Math.toRadians(point.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256.0;
        return new double[] {x, y};
    }

    private static LatLng fromWorld(double x, double y) {
        double lng = x / 256.0 * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / 256.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }

    private final class Owner implements Marker.Owner, LocationSource.OnLocationChangedListener {
        @Override
        public void onRemove(Object mapObject) {
            if (mapObject == infoWindowMarker) {
                onShowInfoWindow(infoWindowMarker, false);
            }
            markers.remove(mapObject);
            polylines.remove(mapObject);
            changed();
        }

        @Override
        public void onChange() {
            changed();
        }

        @Override
        public void onShowInfoWindow(Marker marker, boolean show) {
            if (show) {
                View view = null;
                if (infoWindowAdapter != null) {
                    view = infoWindowAdapter.getInfoWindow(marker);
                    if (view == null) {
                        view = infoWindowAdapter.getInfoContents(marker);
                    }
                }
                infoWindowMarker = marker;
                infoWindow = view;
            } else if (marker == infoWindowMarker) {
                infoWindowMarker = null;
                infoWindow = null;
                if (infoWindowCloseListener != null) {
                    infoWindowCloseListener.onInfoWindowClose(marker);
                }
            }
            changed();
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return marker == infoWindowMarker;
        }

        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            changed();
        }
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }
}
