/*
 * Runs the system check and shows its live results: each resume resets the score and result list
 * and starts a new CheckScanTask with this fragment as its callback, and each pause cancels that
 * task and any optimize task still held. The scan reports through onCheckResult, which removes
 * finished items from the expandable list and opens the next group with children, and ends with
 * onCheckDone, which sets the action button label. onItemProgress and onFinish report optimize
 * progress through the same status and score views. Score text and ring change only through
 * updateScore, which moves them upward until the next startCheck.
 */
package net.ixtano.himanager.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.ixtano.himanager.R;
import net.ixtano.himanager.optimize.CheckCallback;
import net.ixtano.himanager.optimize.CheckItem;
import net.ixtano.himanager.optimize.CheckScanTask;
import net.ixtano.himanager.optimize.OptimizeTask;
import net.ixtano.himanager.optimize.ProgressCallback;
import net.ixtano.himanager.ui.dialog.DialogHelper;

public class FmActSysCheck$SysCheckFragment extends Fragment implements CheckCallback, ProgressCallback{
    /**
     * Highest count shown since the last startCheck; updateScore ignores any value not above it,
     * so the displayed score never drops during one run.
     */
    int maxScore;
    /**
     * Set from onCheckDone; it chooses between the start-optimize and finished labels on the
     * action button.
     */
    boolean hasProblem;
    CharSequence[] checkItems;
    
    CircleProgress circleProgress;
    ExpandableListView resultList;
    ProgressBar progressBar;
    Button actionButton;
    
    CheckScanTask scanTask;
    OptimizeTask otherTask;
    
    TextView statusText;
    TextView scoreText;
    ResultExpandableAdapter resultAdapter;
    
    static int[] statusIcons = new int[]{ 
        R.drawable.ic_fixed, 
        R.drawable.ic_ignored,
        R.drawable.ic_problem
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        return inflater.inflate(R.layout.fm_sys_opti, null);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView because statusText and scoreText
        // belong to the activity's layout, which exists by this callback.
        initViews();
    }
    void initViews(){
        actionButton = (Button)getView().findViewById(android.R.id.button1);
        actionButton.setOnClickListener(new SysCheckClickListener(this));
        resultList = (ExpandableListView)getView().findViewById(android.R.id.list);

        circleProgress = (CircleProgress)getView().findViewById(android.R.id.progress);

        circleProgress.getCircleAttribute().setColor(getResources().getColor(R.color.cir_check));
        circleProgress.getCircleAttribute().setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.cir_thick));
        // The ring is drawn starting at 120 degrees; its colour and stroke width come from
        // resources.
        circleProgress.getCircleAttribute().startAngle = 120;

        progressBar = (ProgressBar)getView().findViewById(R.id.total_progress);
        progressBar.setVisibility(View.VISIBLE);

        checkItems = getResources().getTextArray(R.array.check_items);
        statusText = (TextView)getActivity().findViewById(android.R.id.text1);
        scoreText = (TextView)getActivity().findViewById(R.id.score);

        resultAdapter = new ResultExpandableAdapter(this);
        resultList.setAdapter(resultAdapter);
    }
    void startCheck(){
        // Resetting maxScore lets the new run show scores from zero again; otherTask is only
        // dropped here, not cancelled.
        maxScore = 0;
        resultAdapter.clearGroups();
        otherTask = null;
        scanTask = new CheckScanTask(this);
        scanTask.execute();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a fresh scan, which pairs with onPause cancelling it.
        startCheck();
    }
    @Override
    public void onPause() {
        if (scanTask != null){
            // The field is nulled after cancelling so a later pause does not cancel the same task
            // again.
            scanTask.cancel(true);
            scanTask = null;
        }
        if (otherTask != null){
            otherTask.cancel(true);
            otherTask = null;
        }
        super.onPause();
    }
    @Override
    public void onCheckResult(CheckItem checkItem, int score, int totalCount,
            String progress) {
        // A null item means the callback carries only progress text and counts.
        if (checkItem != null){
            // certain check item finished scan
            resultAdapter.removeItem(checkItem);
            // expand the first collapsed group that has children
            for(int i = 0; i < resultAdapter.getGroupCount(); i++){
                // At most one group opens per result: the loop stops at the first group that has
                // children and is still collapsed.
                if (resultAdapter.getChildrenCount(i) > 0
                        && !resultList.isGroupExpanded(i)){
                    resultList.expandGroup(i);
                    break;
                }
            }
        }
        // score drives the progress bar, while totalCount drives the score text and ring.
        showStatus(progress, score, true);
        updateScore(totalCount);
    }
    void showStatus(String text, int progress, boolean showProgressBar){
        statusText.setText(text);
        progressBar.setVisibility(showProgressBar? View.VISIBLE : View.GONE);
        // Progress is set even when the bar is hidden.
        progressBar.setProgress(progress);
    }
    @Override
    public void onCheckDone(boolean hasBugs, String progress) {
        hasProblem = hasBugs;
        actionButton.setText(hasProblem? R.string.start_opti : R.string.finished);
        showStatus(progress, 0, false);
    }

    @Override
    public void onItemProgress(CheckItem checkItem, int fixedCount,
            int totalFixed, String progress) {
        if (checkItem != null){
            resultAdapter.removeItem(checkItem);
        }
        actionButton.setText(android.R.string.cancel);
        // Here totalFixed feeds the bar and fixedCount the score.
        showStatus(progress, totalFixed, true);
        updateScore(fixedCount);
    }
    void updateScore(int totalCount){
        // Example: totals of 40, 70, then 55 show 40, then 70, and stay at 70; the ring animates
        // to 70/100 = 0.7 over 300 ms.
        if (totalCount > maxScore){
            maxScore = totalCount;
            scoreText.setText(String.valueOf(maxScore));
            circleProgress.getCartoomEngine().animateTo(maxScore/100f, 300L);
        }
    }
    @Override
    public void onFinish(String result, int score) {
        actionButton.setText(R.string.finished);
        showStatus(result, 0, false);
        // The final score shows only if it beats maxScore.
        updateScore(score);
        new DialogHelper(getActivity()).showPromptDialog(getString(R.string.net_accelerate), 
                getString(R.string.net_accelerate_desc), "key_share_notshow_opti", true);
    }
}
