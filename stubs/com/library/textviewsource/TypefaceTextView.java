// Stand-in for the maker's font text view library: a plain TextView.
package com.library.textviewsource;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
