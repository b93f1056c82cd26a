// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: a fragment whose view draws the map's markers and polylines on a plain background (no tiles, no network).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /** The map is ready at once: the callback runs before this returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(getMap());
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap();
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapCanvas(inflater.getContext(), getMap());
    }

    /** The map goes with the view, as the SDK's does: a new view gets a new, empty map. */
    @Override
    public void onDestroyView() {
        if (map != null) {
            map.setOnChange(null);
            map = null;
        }
        super.onDestroyView();
    }

    private static final class MapCanvas extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            map.setOnChange(this::postInvalidate);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            map.setViewport(w, h, getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only a finger lift counts, and always as a tap; unlike the SDK's map this view has
            // no pan, zoom, rotate or tilt gestures, so the camera moves only through code.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                map.tap(event.getX(), event.getY());
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xee, 0xec, 0xe6));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            List<Polyline> polylines = new ArrayList<>(map.polylines);
            Collections.sort(polylines, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
            for (Polyline polyline : polylines) {
                if (!polyline.isVisible()) {
                    continue;
                }
                paint.setColor(polyline.getColor());
                paint.setStrokeWidth(polyline.getWidth());
                float[] last = null;
                for (LatLng point : polyline.getPoints()) {
                    float[] p = map.toScreen(point);
                    if (last != null) {
                        canvas.drawLine(last[0], last[1], p[0], p[1], paint);
                    }
                    last = p;
                }
            }
            if (map.myLocation != null) {
                float[] p = map.toScreen(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0x42, 0x85, 0xf4));
                canvas.drawCircle(p[0], p[1], 8 * getResources().getDisplayMetrics().density, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            List<Marker> markers = new ArrayList<>(map.markers);
            Collections.sort(markers, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
            for (Marker marker : markers) {
                if (!marker.isVisible()) {
                    continue;
                }
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
                float[] p = map.toScreen(marker.getPosition());
                if (icon == null) {
                    // The default marker: a red pin head.
                    paint.setColor(Color.rgb(0xea, 0x43, 0x35));
                    paint.setAlpha((int) (marker.getAlpha() * 255));
                    canvas.drawCircle(p[0], p[1] - 16 * getResources().getDisplayMetrics().density,
                            10 * getResources().getDisplayMetrics().density, paint);
                } else {
                    paint.setAlpha((int) (marker.getAlpha() * 255));
                    // Anchored at the middle of its bottom edge, as the SDK's default anchor.
                    canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
                }
                paint.setAlpha(255);
            }
            View window = map.infoWindow;
            if (window != null && map.infoWindowMarker() != null) {
                window.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
                float[] p = map.toScreen(map.infoWindowMarker().getPosition());
                canvas.save();
                canvas.translate(p[0] - window.getMeasuredWidth() / 2f,
                        p[1] - 48 * getResources().getDisplayMetrics().density - window.getMeasuredHeight());
                window.draw(canvas);
                canvas.restore();
            }
        }
    }
}
