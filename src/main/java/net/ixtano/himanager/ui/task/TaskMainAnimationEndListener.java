/*
 * Waits for an animation to end, then starts cleaning on FmTaskMain with the two lists it was
 * built with.
 */
package net.ixtano.himanager.ui.task;

import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

class TaskMainAnimationEndListener implements android.view.animation.Animation.AnimationListener {
    private final List secondList;
    private final List firstList;

    public void onAnimationEnd(Animation animation) {
        // secondList is passed first and firstList second. Both must really be ArrayLists, or the
        // casts throw ClassCastException.
        taskMain.startClean((ArrayList) secondList, (ArrayList) firstList);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    final FmTaskMain taskMain;

    TaskMainAnimationEndListener(FmTaskMain taskmain1, List secondList, List firstList) {
        taskMain = taskmain1;
        this.secondList = secondList;
        this.firstList = firstList;
    }
}
