/*
 * Stand-in for the BottomBarLayout library, which no registry here serves: only the members this
 * app calls.
 */
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of BottomBarItems: tapping item i marks it selected and tells the listener.
 */
public class BottomBarLayout extends LinearLayout {
    private OnItemSelectedListener listener;
    private int currentPosition;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setSelected(i == currentPosition);
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                }
            });
        }
    }

    private void select(int position) {
        int previous = currentPosition;
        currentPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (listener != null) {
            listener.onItemSelected((BottomBarItem) getChildAt(position), previous, position);
        }
    }
}
