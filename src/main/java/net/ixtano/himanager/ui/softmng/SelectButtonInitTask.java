/*
 * Shows the select button, hides its checkbox and wires it to a MoveToSdMenuClickListener, which
 * reaches the activity through this task's parent link.
 */
package net.ixtano.himanager.ui.softmng;

import android.view.View;

import net.ixtano.himanager.ui.common.SelectButton;

class SelectButtonInitTask implements Runnable {
    private final SelectButton button;
    final CheckRunnable parent;

    SelectButtonInitTask(CheckRunnable parent, SelectButton button) {
        this.parent = parent;
        this.button = button;
    }

    @Override
    public void run() {
        this.button.setVisibility(View.VISIBLE);
        this.button.setCheckBoxVisible(false);
        this.button.setSelectButtonOnClickListener(new MoveToSdMenuClickListener(this));
    }
}
