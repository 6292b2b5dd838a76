/*
 * Applies the loaders' results on the thread that owns this handler. Message 1 sets a non-null
 * bitmap as the widget's icon. Message 2 refreshes the screenshot adapter and toggles the loading
 * view.
 */
package net.ixtano.common.push;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

class PushWidgetHandler extends Handler {
    final PushAppInfoWidget widget;
    
    PushWidgetHandler(PushAppInfoWidget widget) {
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (msg.obj != null) {
                ImageView imageView = (ImageView) widget.findViewById(android.R.id.icon);
                imageView.setImageBitmap((Bitmap) msg.obj);
            }
            break;
        case 2:
            widget.imageAdapter.notifyDataSetChanged();
            //为了处理无截屏的情形。
            widget.loadPicView.setVisibility(widget.imageAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            break;
        default:
            break;
        }
    }
}
