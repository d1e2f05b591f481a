/*
 * Inflates a fixed layout into this RelativeLayout and wires two of its views. The back view
 * finishes the context when that context is an Activity. The menu view forwards its clicks to
 * whatever listener is set at the moment of the click.
 */
package com.example.tomasyb.baselib.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.tomasyb.baselib.R;

/**
 * Title bar: a back arrow that finishes the host activity, a centred title and a menu text on the
 * right, hidden until setMenuVisible(true).
 */
public class HeadView extends RelativeLayout {

    private final TextView title;
    private final TextView menu;
    private OnMenuListener menuListener;

    public HeadView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.baselib_head_view, this, true);
        title = findViewById(R.id.baselib_head_title);
        menu = findViewById(R.id.baselib_head_menu);
        findViewById(R.id.baselib_head_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a context that is not an Activity, the back arrow does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setMenuListener can be called at any
                // point after construction; while it is null, menu clicks are ignored.
                if (menuListener != null) {
                    menuListener.onClickMenu(v);
                }
            }
        });
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setMenuText(CharSequence text) {
        menu.setText(text);
    }

    /**
     * true shows the menu text; it is hidden until then.
     */
    public void setMenuVisible(boolean show) {
        // GONE, rather than INVISIBLE, also frees the menu's space in the layout.
        menu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMemuTextColor(@ColorInt int color) {
        menu.setTextColor(color);
    }

    public void setMenuListener(OnMenuListener listener) {
        menuListener = listener;
    }

    /**
     * Callback for menu clicks; it receives the clicked menu view.
     */
    public interface OnMenuListener {
        void onClickMenu(View view);
    }
}
