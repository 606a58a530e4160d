package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/** Stand-in for Google Play services, which no machine here runs, nor draws maps: an empty map area holding a
 * RelativeLayout with the two child views of ids 1 and 2, and handing over its map on the main
 * thread. */
public class MapView extends FrameLayout {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout buttons = new RelativeLayout(context);
        for (int id = 1; id <= 2; id++) {
            View button = new View(context);
            button.setId(id);
            buttons.addView(button, new RelativeLayout.LayoutParams(48, 48));
        }
        addView(buttons);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(new GoogleMap());
            }
        });
    }
}
