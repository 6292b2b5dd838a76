/*
 * Check item that runs an AutoStartOptimizeTask over its stored items when built with enabled
 * true, forwarding progress through an OptimizeCallback and returning true; when enabled is false,
 * execute does nothing and returns false.
 */
package net.ixtano.himanager.optimize;

import java.util.ArrayList;

import net.ixtano.himanager.autoclean.AutoStartOptimizeTask;

/**
*
* @ClassName: ShellOptimizeItem
* @Description: 优化检查项目专用
*/
class ShellOptimizeItem extends CheckItem {
    
	private final boolean enabled;
    private final ArrayList items;
    final CheckScanTask parent;

    ShellOptimizeItem(CheckScanTask scantask, CheckState state, String title,
    		String text, int level, boolean enabled, ArrayList items) {
        super(state, title, text, level);
        parent = scantask;
        this.enabled = enabled;
        this.items = items;
    }

    @Override
    public boolean execute(ProgressCallback callback) {
        if (enabled) {
            new AutoStartOptimizeTask(parent.activity, items, null, false).runAutoStartOptimize(new OptimizeCallback(this, callback));
            return true;
        }
        return false;
    }
    
}
