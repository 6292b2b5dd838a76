/*
 * View helpers: converting units to pixels, creating the two popup-menu builders and greying a
 * Drawable.
 */
package net.ixtano.himanager.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import net.ixtano.himanager.ui.common.ArrowPopupWindow;
import net.ixtano.himanager.ui.common.ToggleBubblePopup;

public class ViewUtils {

    /**
     * Convert a value in the given unit to pixels
     */
    public static float applyDimension(Context ctx, int unit, float value) {
    	 // A null context falls back to the system display metrics.
    	 Resources r = ctx == null ? Resources.getSystem() : ctx.getResources();
    	 return TypedValue.applyDimension(unit, value, r.getDisplayMetrics());
    }
    
    public static int dpToPx(Context ctx, float dp) {
    	 // The pixel value is truncated, not rounded: 1.5 dp at density 1.5 gives 2.25, which
    	 // becomes 2.
    	 return (int) applyDimension(ctx, TypedValue.COMPLEX_UNIT_DIP, dp);
    }
    
    public static ItemMenuBuilder createItemMenu(Context ctx, ArrowPopupWindow panel) {
        return new ItemMenuBuilder(ctx, panel);
    }
    
    public static ToggleItemBuilder createToggleItem(Context ctx, ToggleBubblePopup panel) {
        return new ToggleItemBuilder(ctx, panel);
    }
    
    /**
     * 设置图标是否灰色
     */
    public static void setGrayscale(Drawable drawable, boolean grayscale) {
        // mutate() lets this drawable carry its own filter instead of changing other drawables
        // that share its constant state.
        drawable.mutate();

        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 renders greyscale. 1 keeps the original colours, but a filter is still
        // installed.
        cm.setSaturation(grayscale ? 0 : 1);
        ColorFilter cf = new ColorMatrixColorFilter(cm);
        drawable.setColorFilter(cf);
    }
    
}
