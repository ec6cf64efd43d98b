/*
 * A TextView that paints its text with a vertical gradient, from colour g2 at the top to black at
 * the bottom.
 */
package com.evdalio.mbit.utility;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdalio.mbit.R;

public class GradientTextView extends TextView {

    public GradientTextView(Context context,  AttributeSet attrs) {
        super(context, attrs, -1);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader spans 0 to getHeight, so it is rebuilt only when the bounds change; CLAMP
        // extends the end colours past that span.
        if (changed) {
            getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, getHeight(), ContextCompat.getColor(getContext(), R.color.g2), ContextCompat.getColor(getContext(), R.color.black), Shader.TileMode.CLAMP));
        }
    }
}
