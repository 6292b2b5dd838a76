/*
 * Shows a pushed message's app info together with a tappable grid of hot words fetched from a
 * remote XML feed. onCreate fills the header from the PushInfo extra, binds an empty list to the
 * grid's adapter and posts PopWinLoadTask to a private HandlerThread after 500 ms. That task calls
 * loadItems off the UI thread, then PopWinUpdateTask appends the results on the UI thread. Tapping
 * an item opens its link in WebViewActivity, and onDestroy stops the thread and may cancel the
 * notification numbered by pushId.
 */
package net.ixtano.common.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Xml;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.net.URL;

import net.ixtano.common.LayoutIds;
import net.ixtano.common.ViewIds;
import net.ixtano.common.ui.ActivityBase;
import net.ixtano.common.util.CommonUtils;
import net.ixtano.common.webview.WebViewActivity;

import org.xmlpull.v1.XmlPullParser;

public class PopWinActivity extends ActivityBase implements AdapterView.OnItemClickListener {
    /**
     * Taken from the PushInfo extra, or from saved state when that is 0; it also serves as the
     * notification id cancelled in onDestroy.
     */
    private long pushId;

    GridView gridView;
    TextView emptyView;

    HotwordAdapter itemAdapter;
    /**
     * Its items list is the same object handed to the adapter, so new results must be added to it
     * in place rather than replacing the list.
     */
    PushInfoList itemList;

    private ScrollView scrollView;

    /**
     * Gives the feed download its own looper so the network read stays off the UI thread; quit in
     * onDestroy.
     */
    private HandlerThread handlerThread;

    // Parses the hot-word feed at the given address into a new list, which PopWinUpdateTask
    // adds to itemList on the UI thread
    final PushInfoList loadItems(String url) {
        PushInfoList loaded = new PushInfoList();
        XmlPullParser parser;
        URL hotListUrl;
        parser = Xml.newPullParser();
        try {
            hotListUrl = new URL(url);
            parser.setInput(hotListUrl.openStream(), null);
            // Stays null outside an item element, so title or link tags at channel level are
            // skipped rather than written into a hot word.
            HotwordItem item = null;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("item".equals(parser.getName())) {
                            item = new HotwordItem();
                        }

                        if (item != null) {
                            // Either tag name fills the same field; if both appear in one item,
                            // the later one wins.
                            if ("title".equals(parser.getName()) || "word".equals(parser.getName()))
                                item.setText(parser.nextText());
                            if ("description".equals(parser.getName()))
                                item.setExtra(parser.nextText());
                            if ("link".equals(parser.getName()) || "url".equals(parser.getName()))
                                item.setLink(parser.nextText());
                            if("origimg".equals(parser.getName()))
                                item.imageUrl = parser.nextText();
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("item".equals(parser.getName())) {
                            loaded.addItem(item);
                            item = null;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loaded;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.common_push_activity);
        CommonUtils.loadTestMode((Context) this);

        Intent intent = getIntent();
        PushInfo pushInfo = (PushInfo) intent.getSerializableExtra("pushInfo");

        PushAppInfoWidget widget = (PushAppInfoWidget) this.findViewById(ViewIds.push_appinfo);
        widget.setPushInfo(pushInfo);
        widget.setCloseButtonVisible(false);

        ((TextView)findViewById(ViewIds.tv_popwin_realhot)).setText(pushInfo.realHot);
        LinkTextView linkText = (LinkTextView)findViewById(ViewIds.tv_popwin_morehot);
        linkText.setLinkText(pushInfo.moreHotText, pushInfo.moreHotLink);
        
        pushId = pushInfo.pushId;
        // Restores the id only when the extra carried 0, e.g. extra 0 plus saved 42 gives 42.
        if (pushId == 0 && savedInstanceState != null)
            pushId = savedInstanceState.getInt("push_id");
        
        gridView = (GridView)findViewById(android.R.id.list);
        itemList = new PushInfoList();
        // Adapter and itemList share one list, which is why PopWinUpdateTask only needs
        // notifyDataSetChanged.
        itemAdapter = new HotwordAdapter(this, itemList.items);
        gridView.setAdapter(itemAdapter);
        gridView.setOnItemClickListener(this);
        emptyView = (TextView)findViewById(android.R.id.empty);
        
        scrollView = (ScrollView)findViewById(ViewIds.scroll_view);

        handlerThread = new HandlerThread(
                PopWinActivity.class.getName());
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        // The load runs on handlerThread's looper, not the UI thread, starting half a second after
        // creation.
        handler.postDelayed(new PopWinLoadTask(this), 500);
    }
    
    @Override
    protected void onDestroy() {
        Intent intent = getIntent();
        // Only a launch flagged as a download error clears its notification, using pushId narrowed
        // to int.
        if (intent.getBooleanExtra("is_download_error", false)) {
            NotificationManager mgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            mgr.cancel((int)pushId);
        }
        if (handlerThread != null)
            handlerThread.quit();
        CommonUtils.killSelfIfIdle(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The cast assumes HotwordAdapter returns HotwordItem objects from getItem.
        HotwordItem item = (HotwordItem)adapter.getItem(position);
        
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", item.link);
        startActivity(intent);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as an int, matching the getInt read in onCreate.
        outState.putInt("push_id", (int)pushId);
    }
}
