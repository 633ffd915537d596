/*
 * Stand-in for the wavesidebar library, which no registry here serves: only the members this app
 * calls.
 */
package com.nanchen.wavesidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search field above the list: a plain EditText.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
