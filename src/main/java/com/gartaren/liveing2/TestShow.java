/*
 * show writes the text into the given TextView and shows a short toast; test prints one fixed line
 * to standard output.
 */
package com.gartaren.liveing2;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class TestShow {

	public void show(Context ctx,String text,TextView show_tv){
		show_tv.setText(text);
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}
	
	public void test(){
		System.out.println("测试信息，test()方法");
	}


}
