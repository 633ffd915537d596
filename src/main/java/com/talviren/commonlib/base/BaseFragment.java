package com.talviren.commonlib.base;

/**
 * Calls loadData once, when the fragment is first shown to the user and its view exists.
 */
public abstract class BaseFragment extends BaseLazyFragment {

    @Override
    public void onLazyLoad() {
        loadData();
    }

    public void loadData() {
    }
}
