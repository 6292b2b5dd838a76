/*
 * Background half of the hot-word load: fetches the feed through the activity, then posts
 * PopWinUpdateTask to the UI thread.
 */
package net.ixtano.common.push;

class PopWinLoadTask implements Runnable {
    final PopWinActivity activity;
    /**
     * Written before the UI post, so PopWinUpdateTask reads the finished list.
     */
    PushInfoList loaded;
    
    PopWinLoadTask(PopWinActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        loaded = activity.loadItems("http://hot.ads.example:8080/j10ad/hot3.jsp?cid=YOUR_CID&size=58");
        activity.runOnUiThread(new PopWinUpdateTask(this));
    }
}
