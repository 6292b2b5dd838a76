/*
 * Backs a list of either intercepted calls or intercepted messages; the constructor used fixes the
 * choice once. The two-argument form shows CallLogRecord items, and the three-argument form with
 * true shows MessageLogRecord items. Each row gets a report-status tag, a formatted time and a
 * caller label, which is fetched asynchronously into labelCache by callbacks that then call
 * notifyDataSetChanged. Tapping a row opens a category dialog. The confirm listeners set
 * pendingItem or pendingRecord and send a report, and ResultHandler writes the outcome back into
 * that same record.
 */
package net.ixtano.himanager.intercepter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.TimeFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InterceptListAdapter extends BaseAdapter
{

    /**
     * Scratch values that getView rewrites for each row; they hold only the last bound row.
     */
    private String currentNumber;
    private long currentTime;
    private String currentName;
    /**
     * True selects filteredItems and message rows; false selects items and call rows.
     */
    private boolean secondMode;
    Context context;
    NumberReporter numberResolver;
    /**
     * Created per adapter, so report results reach this adapter's records.
     */
    Handler resultHandler;
    /**
     * Call record awaiting a report result; ResultHandler sets its threadId to 2 or 3.
     */
    CallLogRecord pendingItem;
    /**
     * Message record awaiting a report result; ResultHandler sets its flag to 2 or 3.
     */
    MessageLogRecord pendingRecord;
    MarkedNumberStore ruleStore;
    private ArrayList filteredItems;
    private ArrayList items;
    /**
     * Maps record id to the looked-up label. A key whose value is empty or null still stops
     * further lookups for that id.
     */
    Map labelCache;
    String title;
    private LayoutInflater inflater;
    private CallerLabelLookup helper;

    /**
     * Call-mode constructor. Only items is set, so filteredItems stays null, and the report dialog
     * uses the call title.
     */
    public InterceptListAdapter(Context context, ArrayList arraylist)
    {
        secondMode = false;
        pendingItem = null;
        pendingRecord = null;
        labelCache = new HashMap();
        resultHandler = new ResultHandler(this);
        this.context = context;
        items = arraylist;
        secondMode = false;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ruleStore = new MarkedNumberStore(context.getApplicationContext());
        title = context.getString(R.string.report_call_title);
        numberResolver = new NumberReporter(context.getApplicationContext());
        helper = new CallerLabelLookup(context.getApplicationContext());
    }

    /**
     * Message-mode constructor; messageMode false here would make getCount read the unset call list and
     * throw.
     */
    public InterceptListAdapter(Context context, ArrayList arraylist, boolean messageMode)
    {
        secondMode = false;
        pendingItem = null;
        pendingRecord = null;
        labelCache = new HashMap();
        resultHandler = new ResultHandler(this);
        this.context = context;
        filteredItems = arraylist;
        secondMode = messageMode;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        title = context.getString(R.string.report_sms_title);
        ruleStore = new MarkedNumberStore(context.getApplicationContext());
        numberResolver = new NumberReporter(context.getApplicationContext());
        helper = new CallerLabelLookup(context.getApplicationContext());
    }

    /**
     * The size follows secondMode, so it always matches the list that getView indexes.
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
     * getView addresses rows by position itself, so these two methods return fixed values.
     */
    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // Rows are recycled, and the ViewHolder kept in the tag saves repeated view lookups.
        if (view == null)
        {
            view = inflater.inflate(R.layout.intercept_list_item, null);
            viewholder = new ViewHolder(view);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        if (secondMode)
        {
            MessageLogRecord messagelogrecord = (MessageLogRecord)filteredItems.get(position);
            int recordId = messagelogrecord.recordId;
            currentNumber = messagelogrecord.phoneNumber;
            currentTime = messagelogrecord.timeMillis;
            currentName = messagelogrecord.content;
            viewholder.getIconView().setBackgroundResource(R.drawable.ic_sms);
            String titleText = currentNumber;
            // Flag 1 is set on submission, 2 on a successful report and 3 on a failed one. Any
            // other value shows the bare number.
            if (1 == messagelogrecord.flag)
                titleText = (new StringBuilder(String.valueOf(titleText))).append("[").append(context.getString(R.string.tag_submitted)).append("]").toString();
            else
            if (2 == messagelogrecord.flag)
            {
                StringBuilder titleBuilder = new StringBuilder(String.valueOf(titleText));
                Context context3 = context;
                titleText = titleBuilder.append("[").append(context3.getString(R.string.tag_marked)).append("]").toString();
            } else
            if (3 == messagelogrecord.flag)
                titleText = (new StringBuilder(String.valueOf(titleText))).append("[").append(context.getString(R.string.report_failed)).append("]").toString();
            viewholder.getTitleView().setText(titleText);
            viewholder.getText1View().setText(currentName);
            // The Long is read as milliseconds since the epoch and shown as month-day with 24-hour
            // time.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MM-dd HH:mm:ss");
            viewholder.getText2View().setText(simpledateformat.format(Long.valueOf(currentTime)));
            // Only ids without a cache entry start a lookup. The callback fills the entry and
            // redraws, and the next getView finds it.
            if (!labelCache.containsKey(Integer.valueOf(recordId)))
                helper.lookupLabel(currentNumber, new NumberLabelCallback(this, recordId));
            // A missing entry yields null, which isEmpty treats as empty, so the text falls back
            // to an empty string.
            viewholder.getMessageView().setText(TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(recordId))) ? "" : (String)labelCache.get(Integer.valueOf(recordId)));
            TextView textview = viewholder.getMessageView();
            int visibility;
            // 8 is View.GONE and 0 is View.VISIBLE, so an empty label takes up no space.
            if (TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(recordId))))
                visibility = 8;
            else
                visibility = 0;
            textview.setVisibility(visibility);
            // A fresh listener on each bind ties the click to the record now shown in this
            // recycled row.
            viewholder.getContentView().setOnClickListener(new EditClickListener(this, messagelogrecord));
        } else
        {
            CallLogRecord calllogrecord = (CallLogRecord)items.get(position);
            int recordId = calllogrecord.recordId;
            currentNumber = calllogrecord.phoneNumber;
            // The record's date field is passed to formatDuration below; it is not shown as a
            // date.
            long duration = calllogrecord.date;
            currentTime = calllogrecord.timeMillis;
            int callCount = calllogrecord.count;
            String number;
            String titleText;
            StringBuilder stringbuilder;
            SimpleDateFormat simpledateformat1;
            TextView textview1;
            int visibility;
            StringBuilder stringbuilder1;
            String countAndDuration;
            viewholder.getIconView().setBackgroundResource(R.drawable.ic_calllog);
            number = currentNumber;
            // Call rows keep report status in threadId, using the same 1, 2 and 3 codes that
            // message rows keep in flag.
            if (1 == calllogrecord.threadId)
            {
                stringbuilder1 = new StringBuilder(String.valueOf(number));
                Context context2 = context;
                titleText = stringbuilder1.append("[").append(context2.getString(R.string.tag_submitted)).append("]").toString();
            } else
            if (2 == calllogrecord.threadId)
            {
                stringbuilder = new StringBuilder(String.valueOf(number));
                Context context1 = context;
                titleText = stringbuilder.append("[").append(context1.getString(R.string.tag_marked)).append("]").toString();
            } else
            if (3 == calllogrecord.threadId)
            {
                StringBuilder titleBuilder = new StringBuilder(String.valueOf(number));
                Context context4 = context;
                titleText = titleBuilder.append("[").append(context4.getString(R.string.report_failed)).append("]").toString();
            } else
            {
                titleText = number;
            }
            viewholder.getTitleView().setText(titleText);
            // The count label and the duration are joined by three spaces into the first text
            // line.
            countAndDuration = (new StringBuilder(String.valueOf(TimeFormatUtils.getUnitLabel(context, callCount)))).append("   ").append(TimeFormatUtils.formatDuration(context, duration)).toString();
            viewholder.getText1View().setText(countAndDuration);
            simpledateformat1 = new SimpleDateFormat("MM-dd HH:mm:ss");
            viewholder.getText2View().setText(simpledateformat1.format(Long.valueOf(currentTime)));
            if (!labelCache.containsKey(Integer.valueOf(recordId)))
                helper.lookupLabel(currentNumber, new NumberLabelCallbackTwo(this, recordId));
            textview1 = viewholder.getSummaryView();
            if (TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(recordId))))
                visibility = 8;
            else
                visibility = 0;
            textview1.setVisibility(visibility);
            viewholder.getSummaryView().setText(TextUtils.isEmpty((CharSequence)labelCache.get(Integer.valueOf(recordId))) ? "" : (String)labelCache.get(Integer.valueOf(recordId)));
            // Call rows open RuleClickListener, which uses the first set of class names.
            viewholder.getContentView().setOnClickListener(new RuleClickListener(this, calllogrecord));
        }
        return view;
    }
}
