/*
 * Shows three swipeable tip pages under a custom action bar whose settings icon is hidden and
 * whose back area closes the screen. The pager's adapter builds a fresh fragment for each page and
 * hands it one layout id from a fixed array, picked by page index.
 */
package com.hpplay.happycast;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

public class ActNodeviceTips extends FragmentActivity implements View.OnClickListener {

	/**
	 * Indexed by pager position 0 to 2; getCount returns a literal 3 to match, so adding a page
	 * means changing both.
	 */
	private int[] lauoutId= {R.layout.actnodevicetips1,R.layout.actnodevicetips2,R.layout.actnodevicetips3};
	private ViewPager vp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actnodevicetips);
		
		View decoreview=findViewById(R.id.actionbar);
		View setivview=decoreview.findViewById(R.id.settingIV);
		// INVISIBLE keeps the icon's space in the bar, so the title does not shift.
		setivview.setVisibility(View.INVISIBLE);
		TextView tvtitle=(TextView)decoreview.findViewById(R.id.titleTV);
		tvtitle.setText(getResources().getString(R.string.networksetting));
		View backIV=decoreview.findViewById(R.id.backLL);
		backIV.setOnClickListener(this);
		
		vp = (ViewPager) findViewById(R.id.main_vp);  
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());  
		// The true flag reverses child drawing order for the transformer; it is set before the
		// adapter so the first pages use it.
		vp.setPageTransformer(true, new TranslatePageTransformer());  
        vp.setAdapter(adapter);  
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLL:
			finish();
			break;
		default:
			break;
		}
	}
	
	class MyAdapter extends FragmentStatePagerAdapter {  
	    public MyAdapter(FragmentManager fm) {  
	        super(fm);  
	    }  
	    @Override  
	    public Fragment getItem(int position) {  
	        Fragment f = new TranslateFragment();  
	        Bundle args = new Bundle();  
            args.putInt("layoutId", lauoutId[position]);
            f.setArguments(args);

	        return f;  
	    }  
	    @Override  
	    public int getCount() {  
	        return 3;  
	    }  
	}

}
