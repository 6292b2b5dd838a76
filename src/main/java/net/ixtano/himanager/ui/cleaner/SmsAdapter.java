/*
 * List adapter over the SmsInfo messages of one conversation, taken from the fragment's
 * "BeanConversation" argument. setItems replaces the contents. setAllChecked marks every message
 * and redraws. getCheckedItems gathers the messages whose flag is set, in list order. getView
 * reuses row views through a CleanItemHolder kept in the view tag, and binds the contact name,
 * body, date and check state.
 */
package net.ixtano.himanager.ui.cleaner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixtano.himanager.R;
import net.ixtano.himanager.cleaner.BeanConversation;
import net.ixtano.himanager.cleaner.SmsInfo;

class SmsAdapter extends ArrayAdapter {
    /**
     * Passed to getContactName for each row.
     */
    BeanConversation conversation;
    final FmCleanerSms fragment;

    public SmsAdapter(FmCleanerSms fragment, Context context) {
        super(context, 0);
        this.fragment = fragment;
        Bundle args = fragment.getArguments();
        conversation = (BeanConversation) args
                .getSerializable("BeanConversation");
    }

    public List getCheckedItems() {
        List checkedItems = new ArrayList();

        // Walks every adapter position, not only the visible rows, so off-screen checked messages
        // are included.
        for (int i = 0; i < getCount(); i++) {
            SmsInfo item = (SmsInfo) getItem(i);

            if (item.checked) {
                checkedItems.add(item);
            }
        }

        return checkedItems;
    }

    public void setItems(List smsItems) {
        clear();
        for (Object obj : smsItems) {
            SmsInfo item = (SmsInfo) obj;
            add(item);
        }
    }

    /**
     * The flags change in place on the SmsInfo objects. The redraw then lets getView push them
     * onto the visible checkboxes.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < getCount(); i++) {
            SmsInfo item = (SmsInfo) getItem(i);
            item.checked = checked;
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmsInfo smsInfo = (SmsInfo) getItem(position);
        View itemView = convertView;
        CleanItemHolder data;

        if (itemView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_checklist_checkbox, null);

            data = new CleanItemHolder();
            data.nameView = (TextView) itemView.findViewById(android.R.id.title);
            data.detailView = (TextView) itemView.findViewById(android.R.id.text1);
            data.sizeView = (TextView) itemView.findViewById(android.R.id.text2);
            data.checkBox = (CheckBox) itemView.findViewById(android.R.id.checkbox);
            itemView.setTag(data);
        } else {
            data = (CleanItemHolder) itemView.getTag();
        }

        // While the fragment is detached, binding is skipped and the view is returned as inflated
        // or as recycled.
        if (fragment.isAdded()) {
            data.nameView.setText(smsInfo.getContactName(getContext(),
                    conversation));
            data.detailView.setText(smsInfo.body);
            data.sizeView.setText(smsInfo.getDate(getContext()));
            data.checkBox.setTag(smsInfo);
            // setChecked runs while the previous binding's listener is still attached. On a
            // recycled row, that old listener sees the change, with the tag already pointing at
            // this message.
            data.checkBox.setChecked(smsInfo.checked);
            data.checkBox.setOnCheckedChangeListener(
                    new SmsCheckListener(this));
        }

        return itemView;
    }
}
