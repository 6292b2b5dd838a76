/*
 * Abstract fragment base for the app-list screens: it offers empty hook methods that subclasses
 * override as needed, holds the list's sort field, and reads the list type from the fragment
 * arguments once the activity exists.
 */
package net.ixtano.himanager.ui.softmng;

import android.os.Bundle;

import java.util.List;

import net.ixtano.himanager.softmng.AppEntry;
import net.ixtano.himanager.softmng.AppType;
import net.ixtano.himanager.softmng.ExtendedAppInfo;
import net.ixtano.himanager.ui.common.FmListBase;

public abstract class FmSoftBase extends FmListBase{
	 
	protected AppType listType;
    public SortField sortField;

	public void onListCleared(){
	    
	}
	
	public void onStatusText(CharSequence msg){
	    	
	}
	
	public void onItemUpdated(AppEntry info){
	    	
	}
	
	public void onSortChanged(SortField sortField){
	    	
	}
	
	public void onSortApplied(SortField sortField, 
		    boolean desc, boolean isSort){
	    	
	}
	
	public void onPartitionsChanged(ExtendedAppInfo[] apps){
	    	
	}
	
	public void refreshList(){
	    	
	}
	
	public void onItemRemoved(AppEntry info){
	    	
	}
	
	public void cancelTasks(){
	    	
	}
	
	public void onItemClicked(AppEntry info){
	    	
	}
	
	public void onItemLongClicked(AppEntry info){
	    	
	}
	
	public void reloadList(){
	    	
	}
	
	public void deleteSelected(){
	    	
	}
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public List getItems(){
		return null;
	}
	
	public SortField getSortField(){
		return sortField;
	}
	  
	public AppType getListType() {
		return this.listType;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without arguments listType stays null; the extra_applist_type value must be an AppType.
		if (getArguments() != null){
			listType = (AppType)getArguments().getSerializable("extra_applist_type");
		}
	}

}
