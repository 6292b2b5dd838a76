/*
 * Holds one optimization check: its state, display text, click action and weight, and turns the
 * state into a score. execute is the fix step; this base class does nothing in it and returns
 * true, and subclasses override it to change something.
 */
package net.ixtano.himanager.optimize;

import android.view.View;

public class CheckItem {
    public CheckState state;
    public String title;
    public String summary;
    public boolean fixed;
    public int weight;
    View.OnClickListener clickListener;

    public CheckItem(CheckState state, String title, String summary) {
        this(state, title, summary, 0);
    }

    public CheckItem(CheckState state, String title, String summary, int weight) {
        this.state = state;
        this.title = title;
        this.summary = summary;
        // The stored weight is one more than the value given, so the three-argument constructor
        // yields a weight of 1.
        this.weight = weight + 1;
    }

    public float getScore() {
        return scoreFor(this.state);
    }

    /**
     * Uses the passed state but this item's own fixed flag. OPTIMIZED or fixed gives 8.4,
     * MANUAL_OPTIMIZE otherwise gives 5.0, and an unfixed AUTO_OPTIMIZE item gives 0.
     */
    public float scoreFor(CheckState state) {
        if (state != CheckState.OPTIMIZED) {
            if (!this.fixed) {
                if (state == CheckState.MANUAL_OPTIMIZE) {
                    return 5.0F;
                }
                return 0.0F;
            }
            return 8.4F;
        }

        return 8.4F;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setText(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }

    public boolean execute(ProgressCallback callback) {
        return true;
    }

    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public void setState(CheckState state) {
        this.state = state;
    }

}
