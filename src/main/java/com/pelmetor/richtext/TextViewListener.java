package com.pelmetor.richtext;

import android.widget.TextView;

/*****************************
 * 描述：TextView监听
 * <li>监听视图的大小各种</li>
 * 
 *****************************/
public interface TextViewListener {
	
	/** 绑定视图 */
	void bindView(TextView view);

	/** 监听输入视图的高和宽 */
	void onSizeChanged(int width, int height);

}
