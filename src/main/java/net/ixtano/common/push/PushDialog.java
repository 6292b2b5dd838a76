/*
 * Dialog that presents one push entry. show() inflates the layout, makes the close button dismiss
 * the dialog and displays it. It then finds the PushAppInfoWidget inside, hands it the push data,
 * and makes the widget's action button dismiss the dialog too.
 */
package net.ixtano.common.push;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import net.ixtano.common.LayoutIds;
import net.ixtano.common.ViewIds;
import net.ixtano.common.WidgetIds;

public class PushDialog extends Dialog {
    private Context context;
    private PushInfo pushInfo;
    
    public PushDialog(Context context, PushInfo pushInfo) {
        super(context, WidgetIds.dialog);
        this.context = context;
        this.pushInfo = pushInfo;
    }
    
    public void initView() {
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(
                context).inflate(LayoutIds.common_push_dialog, null);
        
        View closeButton = dialogView.findViewById(android.R.id.button3);
        closeButton.setOnClickListener(new DialogDismissListener(this));
        
        setContentView(dialogView);
    }
    
    @Override
    public void show() {
        // initView must run first: the widget lookup below only finds views after setContentView.
        // Each call to show() inflates the layout again.
        initView();
        super.show();
        PushAppInfoWidget pushAppInfoWidget = (PushAppInfoWidget) findViewById(ViewIds.push_appinfo);
        pushAppInfoWidget.setPushInfo(pushInfo);
        pushAppInfoWidget.setOnActionClickListener(new DialogDismissListener(this));
    }    
}
