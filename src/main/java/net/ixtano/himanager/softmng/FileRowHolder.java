/*
 * View holder for a FileListAdapter row: its name, icon and size views, plus that adapter.
 */
package net.ixtano.himanager.softmng;

import android.widget.ImageView;
import android.widget.TextView;

class FileRowHolder {
    TextView nameView;
    ImageView iconView;
    TextView sizeView;

    final FileListAdapter adapter;

    FileRowHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
