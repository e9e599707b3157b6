// Stand-in for HMS maps' SupportMapFragment (com.huawei.hms:maps), which no registry here serves. Its
// view is a plain frame that holds the stand-in HuaweiMap; getMapAsync hands that map on, on the main
// thread, once the view exists. The map reports camera idle once after it is first handed on, as the
// real map does when it has loaded.
package com.huawei.hms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private HuaweiMap map;
    private boolean loaded;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(0xFFE8E4DC);
        map = new HuaweiMap(frame);
        loaded = false;
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverPending();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (map != null) deliverPending();
    }

    private void deliverPending() {
        main.post(() -> {
            HuaweiMap current = map;
            if (current == null) return;
            List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback callback : callbacks) callback.onMapReady(current);
            if (!loaded && !callbacks.isEmpty()) {
                loaded = true;
                current.notifyCameraIdle();
            }
        });
    }
}
