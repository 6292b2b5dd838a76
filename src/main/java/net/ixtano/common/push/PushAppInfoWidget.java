/*
 * Popup panel that shows one pushed app's details from a PushInfo and acts on its buttons. The
 * constructor inflates the layout and wires the action, toggle and close buttons (android.R.id
 * button1, button2, button3), plus a screenshot Gallery fed by a BitmapGalleryAdapter. setPushInfo
 * must run before the toggle is pressed, because it stores the PushInfo and finds loadPicView,
 * which the toggle handler uses. setPushInfo also posts an IconLoadTask to a new HandlerThread.
 * The toggle shows or hides the gallery and its dot row and, while the adapter is empty, posts a
 * ScreenshotLoadTask the same way.
 */
package net.ixtano.common.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.ixtano.common.DrawableResources;
import net.ixtano.common.LayoutIds;
import net.ixtano.common.StringIds;
import net.ixtano.common.ViewIds;
import net.ixtano.common.file.ApkInstaller;
import net.ixtano.common.file.FileDownloader;

public class PushAppInfoWidget extends FrameLayout implements OnClickListener {
    private Button actionButton;
    private Button closeButton;
    private Button toggleButton;
    private Gallery gallery;
    /**
     * Package-private, like loadPicView, context and handler, so other classes in this package can
     * reach them.
     */
    BitmapGalleryAdapter imageAdapter;
    private LinearLayout focusPointLayout;
    TextView loadPicView;
    private OnClickListener actionClickListener;
    
    private long appId;
    private String url;
    private String actionType;
    private String appName;
    private PushInfo pushInfo;
    Context context;
    
    Handler handler = new PushWidgetHandler(this);
    
    public PushAppInfoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.common_push_app_info, this);
        
        toggleButton = (Button)this.findViewById(android.R.id.button2);
        toggleButton.setOnClickListener(this);
        closeButton = (Button)findViewById(android.R.id.button3);
        closeButton.setOnClickListener(this);
        actionButton = (Button)findViewById(android.R.id.button1);
        actionButton.setOnClickListener(this);
      
        gallery = (Gallery)findViewById(ViewIds.gl_intro_images);
        focusPointLayout = (LinearLayout) findViewById(ViewIds.img_focus_point);
        
        imageAdapter = new BitmapGalleryAdapter(context);
        gallery.setAdapter(imageAdapter);
        gallery.setOnItemSelectedListener(new ItemSelectListener(this));
    }
    
    // Web entries open in the browser; other non-"type" entries are downloaded
    private void openAction() {
        // Cases: "type.web" opens url through ACTION_VIEW. A value not starting with "type", such
        // as "app", downloads url through FileDownloader with an ApkInstaller. Any other "type..."
        // value, or null, does nothing.
        if (actionType != null && actionType.equals("type.web")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            context.startActivity(intent);
        } else if (actionType != null && !actionType.startsWith("type")) {
            // appId holds pushId, narrowed to int for the downloader.
            FileDownloader downloader = new FileDownloader(context, url, (int)appId,
                    appName, context.getString(StringIds.str_connecting), new ApkInstaller(), 0, 0);
            downloader.startDownload();
        }
    }
    
    final void drawFocusPoints(int num, int currentNo) {
        // Rebuilds the dot row from scratch: for num 4 and currentNo 2, four dots are added and
        // only the third is green.
        focusPointLayout.removeAllViews();
        for (int i = 0; i < num; i++) {
            ImageView imgFoucs = new ImageView(context);
            boolean isfocus = currentNo == i;
            imgFoucs.setImageResource(isfocus ? DrawableResources.ic_dot_green : DrawableResources.ic_dot_dark);
            focusPointLayout.addView(imgFoucs); 
        }
    }

    private void loadImages(PushInfo pushInfo) {
        // Each call starts its own HandlerThread named after the package and posts the task to its
        // looper, so the task runs off the UI thread.
        HandlerThread handlerThread = new HandlerThread(context.getPackageName());
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new ScreenshotLoadTask(this, pushInfo));
    }
    
    public void setOnActionClickListener(OnClickListener listener) {
        this.actionClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case android.R.id.button1:
            openAction();
            // The external listener runs only after openAction has issued its intent or started
            // its download.
            if (actionClickListener != null) {
                actionClickListener.onClick(v);
            }
            break;
        case android.R.id.button2:
            // If the gallery is visible, it and the dots are hidden, the label becomes expand, and
            // loadPicView is hidden. If it is hidden, they are shown, the label becomes shrink,
            // and loadPicView appears only while the adapter is empty.
            boolean isExpand = gallery.getVisibility() == View.VISIBLE;
            int vsb = isExpand ? View.GONE : View.VISIBLE;
            gallery.setVisibility(vsb);
            focusPointLayout.setVisibility(vsb);
            toggleButton.setText(isExpand ? context.getString(StringIds.expand) : context.getString(StringIds.shrink));
            loadPicView.setVisibility((isExpand || imageAdapter.getCount() > 0) ? View.GONE : View.VISIBLE);

            // Loading is posted on every press while the adapter holds no bitmaps, whether the
            // gallery is opening or closing.
            if (imageAdapter.getCount() <= 0) {
                loadImages(pushInfo);
            }
            break;
        }
    }
    
    public void setCloseButtonVisible(boolean visible) {
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public void setPushInfo(PushInfo pushInfo) {
        url = pushInfo.url;
        actionType = pushInfo.actionType;
        appId = pushInfo.pushId;
        this.pushInfo = pushInfo;

        TextView tv = (TextView)findViewById(ViewIds.tv_popwin_recommend_title_left);
        tv.setText(pushInfo.leftTitle);
        LinkTextView ltv = (LinkTextView)findViewById(ViewIds.tv_popwin_recommend_title_right);
        ltv.setLinkText(pushInfo.rightTitle, pushInfo.rightLink);
        appName = pushInfo.appName;
        tv = (TextView)findViewById(ViewIds.tv_popwin_app_title);
        tv.setText(appName);
        tv = (TextView)findViewById(ViewIds.tv_popwin_app_ver);
        // An empty version or size leaves the line blank rather than showing a bare label;
        // otherwise the label string is prefixed to the value.
        tv.setText(TextUtils.isEmpty(pushInfo.version) ? "" : context.getString(StringIds.str_pop_app_vername) + pushInfo.version);
        tv = (TextView)findViewById(ViewIds.tv_popwin_app_size);
        tv.setText(TextUtils.isEmpty(pushInfo.size) ? "" : context.getString(StringIds.str_pop_app_size_name) + pushInfo.size);
        tv = (TextView)findViewById(ViewIds.tv_popwin_app_desc);
        tv.setText(pushInfo.description);
        loadPicView = (TextView)findViewById(ViewIds.tv_loadpic);

        actionButton.setText(pushInfo.actionText);
        
        // The toggle is only shown when at least one screenshot address is present
        boolean hasImages = false;
        // split drops trailing empty strings, so "" yields one empty entry and ";" yields none,
        // both leaving hasImages false, while "a;;b" sets it true.
        for (String s : pushInfo.imageUrls.split(";")) {
            if (!TextUtils.isEmpty(s)) {
                hasImages = true;
                break;
            }
        }
        
        toggleButton.setVisibility(hasImages ? View.VISIBLE : View.GONE);

        // The icon task gets its own new HandlerThread, separate from any thread started by
        // loadImages.
        HandlerThread handlerThread = new HandlerThread(context.getPackageName());
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new IconLoadTask(this, pushInfo));
    }
}
