/*
 * Stand-in for the BottomBarLayout library, which no registry here serves: only the members this
 * app calls.
 */
package com.chaychan.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tab of the bottom bar: its text turns red while it is selected.
 */
public class BottomBarItem extends TextView {

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(Color.parseColor(selected ? "#dc5e4f" : "#666666"));
    }
}
