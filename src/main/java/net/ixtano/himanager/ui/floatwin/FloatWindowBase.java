/*
 * Base view for system-level floating windows: a FrameLayout that reads the display metrics,
 * builds wrap-content window parameters anchored at the top left, and adds itself to or removes
 * itself from the window manager on request.
 */
package net.ixtano.himanager.ui.floatwin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;

/**
 * 悬浮窗体基类
 */
public class FloatWindowBase extends FrameLayout {
    
    protected WindowManager windowManager;
    /**
     * 系统悬浮窗的布局器.
     */
    protected static WindowManager.LayoutParams layoutParams;
    protected static View floatView;
    protected DisplayMetrics metrics = new DisplayMetrics();
    protected AppUtils appHelper;
    
    public FloatWindowBase(Context context) {
        this(context, null, R.style.FloatWindowTheme);
    }
    
    public FloatWindowBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        appHelper = new AppUtils(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        setFocusableInTouchMode(true);
    }
    
    /**
     * 显示或隐藏系统级悬浮窗
     */
    public void setShowView(boolean show) {
        // isShown decides whether to add or remove, so repeated calls with the same value do
        // nothing while the view stays visible.
        if (windowManager == null || this == null)
            return;
        if (show) {
            if (!this.isShown()) {
                windowManager.addView(this, layoutParams);
            }
        } else {
            if (this.isShown()) {
                windowManager.removeView(this);
            }
        }
    }
}
