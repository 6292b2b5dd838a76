/*
 * Backs a Gallery with an in-memory list of bitmaps: callers append with addBitmap, and the
 * Gallery reads the count and asks for one view per position.
 */
package net.ixtano.common.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

import net.ixtano.common.util.DisplayUtils;

public class BitmapGalleryAdapter extends BaseAdapter {
    private ArrayList bitmaps;
    private Context context;

    public BitmapGalleryAdapter(Context context) {
        this.context = context;
        bitmaps = new ArrayList();
    }

    public Bitmap getBitmap(int index) {
        return (Bitmap) bitmaps.get(index);
    }

    public void addBitmap(Bitmap bmp) {
        bitmaps.add(bmp);
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return getBitmap(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids match bitmaps only while bitmaps are appended and
        // none are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new ImageView on every call. It is sized 223 by 368, each passed through
        // DisplayUtils.dpToPx, and uses Gallery.LayoutParams because this adapter is attached to a
        // Gallery.
        ImageView imageView = new ImageView(context);
        Bitmap bitmap = (Bitmap) bitmaps.get(position);
        imageView.setImageBitmap(bitmap);
        int width = (int) DisplayUtils.dpToPx(context, 223);
        int height = (int) DisplayUtils.dpToPx(context, 368);
        imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
        return imageView;
    }
}
