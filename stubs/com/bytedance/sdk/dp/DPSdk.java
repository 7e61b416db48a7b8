/* Stand-in for the Pangrowth content SDK (not the vendor's code): widgets show an empty feed. */
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public class DPSdk {
    private static final Factory FACTORY = new Factory();

    public static Factory factory() {
        return FACTORY;
    }

    public static class Factory {
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            DPDrawFragment fragment = new DPDrawFragment();
            return () -> fragment;
        }
    }

    /** The draw-feed page: an empty feed. */
    public static class DPDrawFragment extends Fragment {
        @Override
        public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                                              android.os.Bundle savedInstanceState) {
            return new android.widget.FrameLayout(inflater.getContext());
        }
    }
}
