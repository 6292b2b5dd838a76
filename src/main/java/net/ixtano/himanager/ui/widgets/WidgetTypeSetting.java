/*
 * Stored settings of one single-button widget: the type code choosing its icon and the skin alpha.
 */
package net.ixtano.himanager.ui.widgets;

public class WidgetTypeSetting {
    public int widgetType;
    public int alpha;
    
    public WidgetTypeSetting(int widgetType,int alpha){
        this.widgetType = widgetType;
        this.alpha = alpha;
    }
}
