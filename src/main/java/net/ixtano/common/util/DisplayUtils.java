/*
 * Converts dimension values to pixels using the default display's metrics, and percent-encodes the
 * characters of a string that lie above 0xFF.
 */
package net.ixtano.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * 屏幕显示处理
 */
public class DisplayUtils {
	
	/**
	 * DP转成PX
	 * @return Output:PX
	 */
	public static float dpToPx(Context context, float dipValue) {
		return applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dipValue);
	}
	
	public static float applyDimension(Context context, int unit, float value) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();

		// With a density of 2.0, dpToPx(10) gives 20 px.
		wm.getDefaultDisplay().getMetrics(metrics);
		return TypedValue.applyDimension(unit, value, metrics);
	}
	
	/**
	 * 将字符串转成url编码，只编码0xFF以上的字符
	 */
	public static String urlEncode(String input){ 
        StringBuilder result = new StringBuilder();
        byte[] bytes;
        
        for(int i=0;i<input.length();i++){ 
            char chr = input.charAt(i); 
            if (chr >= 0x00 && chr <= 0xFF){ 
                result.append(chr+""); 
            } else { 
            	// Each character above 0xFF becomes its UTF-8 bytes, so U+4E2D gives E4 B8 AD and
            	// then "%E4%B8%AD". All such bytes are at least 0x80, so each one yields two hex
            	// digits.
            	bytes = new byte[0];
            	
                try {
					bytes = Character.toString(chr).getBytes("UTF-8");
				} catch (Exception e) { }
                
                for(int j=0;j<bytes.length;j++){ 
                    int k = bytes[j]; 
                    // Java bytes are signed, so adding 256 maps -28 back to 228, which is hex E4.
                    if (k < 0) k = 256 + k; 
                    result.append("%"+Integer.toHexString(k).toUpperCase()); 
                } 
            } 
        } 
        
        return result.toString(); 
	}
	
}
