/*
 * Full-screen splash that shows the app version and, for one install channel, an extra label, then
 * closes itself two seconds after creation. A separate method can open a guide screen depending on
 * a stored preference flag.
 */
package com.hpplay.happycast;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Appstart extends Activity {
	
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置无标题
        setContentView(R.layout.appstart);
        
        if (MediaCenterApplication.installchannel.equals(getString(R.string.inschlgimi))) {
        	TextView tvgimiversion = (TextView) findViewById(R.id.tvgimi);
  		  	tvgimiversion.setVisibility(View.VISIBLE);
		}
        
        TextView tvversion = (TextView) findViewById(R.id.tvversion);
		  
		// Shown if the package lookup below throws, for example when the installed package name
		// differs from the literal.
		String versionname = "1.0.0.0";
		try {
			versionname = getPackageManager().getPackageInfo("com.hpplay.happycast", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tvversion.setText(getString(R.string.sversion) + versionname);
		
        // The Handler binds to this thread's looper, so finish runs on the UI thread after 2000
        // ms; the runnable holds the activity until then.
        new Handler().postDelayed(new Runnable(){  
            @Override  
            public void run() {  
            	 //关闭当前页面
            	 finish();
            }  
           }, 2000);   
    }
	
	/**
	 * Shows the what's-new guide only while the ISLOADED preference is false, which defaults to false on first
	 * run; the splash is finished either way.
	 */
	public void startwhatsnew(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean isLoaded = sp.getBoolean(Const.ISLOADED, false);
	    if (!isLoaded) {  
	    	// The what's-new pages are the older guide's (GuideActivity).
	    	Intent intent = new Intent(this, GuideActivity.class);
	    	startActivity(intent);
	    }   
		finish();		
	}
}
