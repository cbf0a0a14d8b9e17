/*
 * Hosts three tabs, each running its own activity: SMSPanelActivity, ContactActivity and
 * GroupActivity. setTabColor repaints every tab with the unselected background and then the
 * current one with the selected background. It runs once after the tabs are added and again on
 * every tab change.
 */
package com.galnorix.android;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;

public class TabPanelActivity extends TabActivity{
    public void onCreate(Bundle savedInstanceState) {
    	// Both window settings are made before setContentView, as Android requires for the feature
    	// request.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFormat(PixelFormat.RGB_565);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost);
        Resources res = getResources();
        final TabHost tabHost = getTabHost();
        TabHost.TabSpec spec;
        
        spec = tabHost.newTabSpec("Mesaj").setIndicator("Mesaj", res.getDrawable(R.drawable.ic_tab_message)).setContent(new Intent().setClass(this, SMSPanelActivity.class));
        tabHost.addTab(spec);        
        
        spec = tabHost.newTabSpec("Rehber").setIndicator("Rehber", res.getDrawable(R.drawable.ic_tab_contact)).setContent(new Intent().setClass(this, ContactActivity.class));
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("Gruplar").setIndicator("Gruplar", res.getDrawable(R.drawable.ic_tab_folder)).setContent(new Intent().setClass(this, GroupActivity.class));
        tabHost.addTab(spec);

        tabHost.setCurrentTab(0);
        setTabColor(tabHost);

        tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				setTabColor(tabHost);
			}
		});
    }
    public void setTabColor(TabHost tabhost) {
    	try{
	      // Build.VERSION.SDK is a string and is parsed here; API 14 and up get backgray, older
	      // versions tabbar_unselected_background. Any exception in this block is ignored, and the
	      // selected background below is still applied.
	      if (Integer.valueOf(Build.VERSION.SDK) >= 14) {
	        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
	        	tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.backgray);
	        }
	      } else {
	        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
	        	tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tabbar_unselected_background);
	        }
	      }
    	}catch(Exception e){}
      tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.drawable.tabbar_selected_background);
    }
}
