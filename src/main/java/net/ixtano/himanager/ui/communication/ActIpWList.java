/*
 * List screen for whitelist entries backed by IpWhitelistDao. onCreate queries all rows into a
 * cursor the activity manages, shows them through CallLogAdapter and registers
 * WListChangeReceiver; that receiver, WListHandler and AddRuleDialogListener all refresh the list
 * by requerying this same cursor. The add button opens a list dialog whose choice
 * WhiteBlackListClickListener handles. dao and cursor are package-visible so those helper classes
 * can reach them.
 */
package net.ixtano.himanager.ui.communication;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import net.ixtano.himanager.R;
import net.ixtano.himanager.calllog.CallLogAdapter;
import net.ixtano.himanager.calllog.IpWhitelistDao;
import net.ixtano.himanager.ui.common.ActListBase;
import net.ixtano.himanager.ui.common.IconButton;
import net.ixtano.himanager.ui.dialog.DialogHelper;

/**
 * 黑白名单列表界面
 *
 */
public class ActIpWList extends ActListBase implements View.OnClickListener {

    /**
     * WList Dao
     */
    IpWhitelistDao dao;
    /**
     * Cursor to manage黑白名单 data.
     */
    Cursor cursor;

    /**
     * Received to handle黑白名单 changes.
     */
    private WListChangeReceiver changeReceiver = new WListChangeReceiver(
            this);

    /**
     * Menu listener for 增加 黑白名单 menu.
     */
    private DialogInterface.OnClickListener listClickListener = new WhiteBlackListClickListener(
            this);

    /**
     * Given to the adapter; a message whose what is 1342 makes it requery the cursor.
     */
    public Handler handler = new WListHandler(this);


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_wlist:
                // Options come from array_add_bwlist_model_text, and the chosen index reaches
                // WhiteBlackListClickListener as which.
                new DialogHelper(this).showListDialog(
                        getString(R.string.bwlist_add_menu_title),
                        getResources().getStringArray(R.array.array_add_bwlist_model_text),
                        listClickListener);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.ip_whitelist_title));
        setContentView(R.layout.fm_whitelist);

        // Registered here and unregistered in onDestroy, so broadcasts refresh the list only while
        // the activity exists.
        IntentFilter filter = new IntentFilter("action_wlist_change");
        registerReceiver(changeReceiver, filter);

        IconButton button = (IconButton) findViewById(R.id.btn_add_wlist);
        button.setText(getString(R.string.ip_whitelist_add));
        button.setOnClickListener(this);

        dao = new IpWhitelistDao(getApplicationContext());
        cursor = dao.queryAll();
        // The activity then deactivates and requeries the cursor across its own lifecycle, which
        // is why onDestroy does not close it.
        startManagingCursor(cursor);
        CallLogAdapter adapter = new CallLogAdapter(this, cursor, true,
                handler);
        getListView().setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
        super.onDestroy();
    }


}
