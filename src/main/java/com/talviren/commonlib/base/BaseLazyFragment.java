package com.talviren.commonlib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Calls onLazyLoad once, when the fragment is first shown to the user (in a ViewPager, when its
 * user-visible hint turns true) and its view exists.
 */
public abstract class BaseLazyFragment extends Fragment {
    private boolean loaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadOnce();
    }

    private void loadOnce() {
        if (!loaded && getUserVisibleHint() && getView() != null) {
            loaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad() {
    }
}
