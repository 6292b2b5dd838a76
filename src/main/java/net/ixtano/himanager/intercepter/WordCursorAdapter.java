/*
 * Shows intercept keywords from a cursor that has _id and word columns, one row per keyword. Each
 * row shows the word and wires two listeners that carry the row id. Tapping the content area gives
 * EditRemarkClickListener the id and the word, and tapping the close button gives
 * DeleteRecordClickListener the id.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import net.ixtano.himanager.R;

public class WordCursorAdapter extends CursorAdapter
{

    Context context;
    /**
     * Kept on the adapter together with wordStore; both row listeners receive the adapter.
     */
    Handler handler;
    InterceptWordStore wordStore;
    private LayoutInflater inflater;

    public WordCursorAdapter(Context context, Cursor cursor, boolean autoRequery, Handler handler)
    {
        super(context, cursor, autoRequery);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wordStore = new InterceptWordStore(context);
        this.handler = handler;
    }

    private void bindRow(View view, Cursor cursor)
    {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column.
        int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        String word = cursor.getString(cursor.getColumnIndexOrThrow("word"));
        TextView textview = (TextView)view.findViewById(android.R.id.title);
        View view1 = view.findViewById(android.R.id.closeButton);
        LinearLayout linearlayout = (LinearLayout)view.findViewById(android.R.id.content);
        textview.setText(word);
        linearlayout.setOnClickListener(new EditRemarkClickListener(this, rowId, word));
        view1.setOnClickListener(new DeleteRecordClickListener(this, rowId));
    }

    public void bindView(View view, Context context, Cursor cursor)
    {
        bindRow(view, cursor);
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        // CursorAdapter also calls bindView after newView, so a new row is bound twice at the same
        // cursor position.
        View view = inflater.inflate(R.layout.keyword_list_item, null);
        bindRow(view, cursor);
        return view;
    }
}
