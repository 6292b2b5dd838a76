/*
 * Parses one seven-slot widget's colon-split settings: every entry but the last becomes a widget
 * type and the last becomes alpha, e.g. ["2000","2001","255"] gives types 2000, 2001 and alpha
 * 255.
 */
package net.ixtano.himanager.ui.widgets;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SevenWidgetConfig {
	public List widgetTypes = new ArrayList();
	public int alpha;
	
	public SevenWidgetConfig(String[] types){
		for(int i=0; i< types.length - 1; i++){
			widgetTypes.add(Integer.valueOf(types[i]));
		}
		alpha = Integer.valueOf(types[types.length - 1]);
	}
	
	@Override
	public String toString(){
		return "widgetTypes" + TextUtils.join("|",new Object[]{widgetTypes})+"alpha"+alpha;
	}
}
