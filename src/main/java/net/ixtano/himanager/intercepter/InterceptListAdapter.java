package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.ixtano.himanager.common.TimeFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists intercepted calls or, in second mode, intercepted messages; each constructor fills only
 * the list its mode reads, so the other stays null.
 */
public class InterceptListAdapter extends BaseAdapter
{

    private String currentNumber;
    private long currentTime;
    private String currentName;
    private boolean secondMode;
    Context context;
    NumberReporter numberResolver;
    Handler resultHandler;
    CallLogRecord pendingItem;
    MessageLogRecord pendingRecord;
    MarkedNumberStore ruleStore;
    private ArrayList filteredItems;
    private ArrayList items;
    Map labelCache;
    String title;
    private LayoutInflater inflater;
    private CallerLabelLookup helper;

    public InterceptListAdapter(Context context1, ArrayList arraylist)
    {
        // Fields are reset before use; the handler must exist before any report can post results
        // to it.
        secondMode = false;
        pendingItem = null;
        pendingRecord = null;
        labelCache = new HashMap();
        resultHandler = new ResultHandler(this);
        context = context1;
        items = arraylist;
        secondMode = false;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        ruleStore = new MarkedNumberStore(context1.getApplicationContext());
        title = context1.getString(0x7f070156);
        numberResolver = new NumberReporter(context1.getApplicationContext());
        helper = new CallerLabelLookup(context1.getApplicationContext());
    }

    /**
     * Message-mode constructor; flag false here would make getCount read the unset call list and
     * throw.
     */
    public InterceptListAdapter(Context context1, ArrayList arraylist, boolean flag)
    {
        secondMode = false;
        pendingItem = null;
        pendingRecord = null;
        labelCache = new HashMap();
        resultHandler = new ResultHandler(this);
        context = context1;
        filteredItems = arraylist;
        secondMode = flag;
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        title = context1.getString(0x7f070157);
        ruleStore = new MarkedNumberStore(context1.getApplicationContext());
        numberResolver = new NumberReporter(context1.getApplicationContext());
        helper = new CallerLabelLookup(context1.getApplicationContext());
    }

    /**
     * Size comes from whichever list this mode uses.
     */
    public int getCount()
    {
        int i;
        if (secondMode)
            i = filteredItems.size();
        else
            i = items.size();
        return i;
    }

    /**
     * Returns no item and id 0; callers must not rely on these for row data.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // Reuses recycled rows through the ViewHolder tag to avoid inflating again.
        if (view == null)
        {
            view = inflater.inflate(0x7f03002a, null);
            viewholder = new ViewHolder(view);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        if (secondMode)
        {
            MessageLogRecord messagelogrecord = (MessageLogRecord)filteredItems.get(i);
            int j = messagelogrecord.recordId;
            currentNumber = messagelogrecord.phoneNumber;
            currentTime = messagelogrecord.timeMillis;
            currentName = messagelogrecord.content;
            viewholder.getIconView().setBackgroundResource(0x7f02015c);
            String s5 = currentNumber;
            // Flag 1, 2 and 3 each append a different bracketed tag; ResultHandler sets 2 or 3
            // after a report returns, and EditConfirmListener sets 1 when it is sent.
            if (1 == messagelogrecord.flag)
                s5 = (new StringBuilder(String.valueOf(s5))).append("[").append(context.getString(0x7f070159)).append("]").toString();
            else
            if (2 == messagelogrecord.flag)
            {
                StringBuilder stringbuilder4 = new StringBuilder(String.valueOf(s5));
                Context context3 = context;
                s5 = stringbuilder4.append("[").append(context3.getString(0x7f070158)).append("]").toString();
            } else
            if (3 == messagelogrecord.flag)
                s5 = (new StringBuilder(String.valueOf(s5))).append("[").append(context.getString(0x7f07018f)).append("]").toString();
            viewholder.getTitleView().setText(s5);
            viewholder.getText1View().setText(currentName);
            // Formats as month-day and 24-hour time, without year.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MM-dd HH:mm:ss");
            viewholder.getText2View().setText(simpledateformat.format(Long.valueOf(currentTime)));
            // Starts a lookup only when no label is cached under this record id; the callback
            // stores it and redraws the list, so the next pass finds it.
            if (!labelCache.containsKey(Integer.valueOf(j)))
                helper.lookupLabel(currentNumber, new NumberLabelCallback(this, j));
            viewholder.getMessageView().setText(TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(j))) ? "" : (String)labelCache.get(Integer.valueOf(j)));
            TextView textview = viewholder.getMessageView();
            int k;
            // 8 hides the label view and 0 shows it, so rows without a label take no space.
            if (TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(j))))
                k = 8;
            else
                k = 0;
            textview.setVisibility(k);
            viewholder.getContentView().setOnClickListener(new EditClickListener(this, messagelogrecord));
        } else
        {
            CallLogRecord calllogrecord = (CallLogRecord)items.get(i);
            int l = calllogrecord.recordId;
            currentNumber = calllogrecord.phoneNumber;
            // The date field is passed to formatDuration below, so it is treated as a duration,
            // while timeMillis gives the shown time.
            long l1 = calllogrecord.date;
            currentTime = calllogrecord.timeMillis;
            int i1 = calllogrecord.count;
            String s;
            String s1;
            StringBuilder stringbuilder;
            SimpleDateFormat simpledateformat1;
            TextView textview1;
            int k1;
            StringBuilder stringbuilder1;
            String s3;
            viewholder.getIconView().setBackgroundResource(0x7f0200da);
            s = currentNumber;
            // For calls, threadId carries the same 1/2/3 report state that flag carries for
            // messages.
            if (1 == calllogrecord.threadId)
            {
                stringbuilder1 = new StringBuilder(String.valueOf(s));
                Context context2 = context;
                s1 = stringbuilder1.append("[").append(context2.getString(0x7f070159)).append("]").toString();
            } else
            if (2 == calllogrecord.threadId)
            {
                stringbuilder = new StringBuilder(String.valueOf(s));
                Context context1 = context;
                s1 = stringbuilder.append("[").append(context1.getString(0x7f070158)).append("]").toString();
            } else
            if (3 == calllogrecord.threadId)
            {
                StringBuilder stringbuilder5 = new StringBuilder(String.valueOf(s));
                Context context4 = context;
                s1 = stringbuilder5.append("[").append(context4.getString(0x7f07018f)).append("]").toString();
            } else
            {
                s1 = s;
            }
            viewholder.getTitleView().setText(s1);
            // Count and duration are separated by three spaces.
            s3 = (new StringBuilder(String.valueOf(TimeFormatUtils.getUnitLabel(context, i1)))).append("   ").append(TimeFormatUtils.formatDuration(context, l1)).toString();
            viewholder.getText1View().setText(s3);
            simpledateformat1 = new SimpleDateFormat("MM-dd HH:mm:ss");
            viewholder.getText2View().setText(simpledateformat1.format(Long.valueOf(currentTime)));
            if (!labelCache.containsKey(Integer.valueOf(l)))
                helper.lookupLabel(currentNumber, new NumberLabelCallbackTwo(this, l));
            textview1 = viewholder.getSummaryView();
            if (TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(l))))
                k1 = 8;
            else
                k1 = 0;
            textview1.setVisibility(k1);
            viewholder.getSummaryView().setText(TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(l))) ? "" : (String)labelCache.get(Integer.valueOf(l)));
            viewholder.getContentView().setOnClickListener(new RuleClickListener(this, calllogrecord));
        }
        return view;
    }
}
