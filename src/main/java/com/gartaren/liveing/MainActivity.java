/*
 * Sets up a screen with a text view and a button; each click makes a new TestShow from this
 * package, which writes a fixed message into the text view and shows it as a toast.
 */
package com.gartaren.liveing;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

//Activity的onCreate方法代码演示
public class MainActivity extends Activity { 
    TextView show_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        // Looked up only after setContentView, since findViewById finds nothing before the layout
        // is set.
        show_tv = (TextView)findViewById(R.id.show_tv);
        
        Button btn = (Button)findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TestShow showt = new TestShow();
	            showt.show(MainActivity.this, "调用jar包中的show方法", show_tv);
			}
		});
	}
 
}
