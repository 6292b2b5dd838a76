/*
 * Hosts a multiple-choice dialog for one app package described by the launching intent. When
 * extras are present, it reads the package name, title, row icons, item labels, checked flags and
 * button texts. DialogHelper then shows the list with the app's label and icon. The positive
 * button goes to ItemsClickListener, which gets the labels, a resource string array and the
 * package name. The negative button goes to CloseOnClickListener. Finally, a
 * FinishOnDismissListener is attached to the MessageDialog field.
 */
package net.ixtano.himanager.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import java.util.ArrayList;

import net.ixtano.himanager.R;
import net.ixtano.himanager.common.AppUtils;

public class MultiChoiceActDialog extends Activity {

	protected MessageDialog dialog;
	ArrayList selected;
	ArrayList unselected;
	MultiChoiceDialog listAdapter = null;
	
	Handler handler = new MultiChoiceHandler(this);

	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This is requested before any content is set, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Bundle extras = getIntent().getExtras();
        if(extras != null){
        	
        	selected = new ArrayList();
        	unselected= new ArrayList();
        	String[] itemKeys = getApplicationContext().getResources().getStringArray(R.array.assignment_installed_apps);
        	
        	String pkgName = extras.getString("pkgName"); 
        	String title = extras.getString("title");
        	ArrayList<Integer> rowIcons = extras.getIntegerArrayList("rowIcons");
        	ArrayList<String> items = extras.getStringArrayList("items");
        	boolean[] checkedItems = extras.getBooleanArray("checkedItems");
        	String positiveText = extras.getString("positiveText");
        	String negativeText = extras.getString("negativeText");
        	
        	DialogHelper dialogHelper = new DialogHelper(this);
        	// The MessageDialog is built here but not shown by this method; the code below only
        	// attaches a dismiss listener to it.
        	dialog = new MessageDialog(this);
        	listAdapter = dialogHelper.showMultiChoiceDialog(title, AppUtils.getAppLabel(getApplicationContext(), pkgName),
					AppUtils.getAppIcon(getApplicationContext(), pkgName), rowIcons, items, checkedItems, 
					positiveText, new  ItemsClickListener(this, items, itemKeys, pkgName), 
					negativeText, new CloseOnClickListener(this));
        }
        
        dialog.setOnDismissListener(new FinishOnDismissListener(this));
    }
  
}
