/*
 * Abstract entry point for turning JSON-based rich text into CharSequences and showing it in
 * TextViews. getInstance lazily creates one shared instance of the format package's concrete
 * subclass, and all callers use it. The host stored through setHost is held in this base class, so
 * subclasses read it back through getHost. Parsing, rendering, joining and display are left
 * abstract, as is access to a LaTeX helper, and reset and setSource return the renderer for
 * chaining.
 */
package com.pelmetor.richtext;

import android.widget.TextView;

import com.pelmetor.tex.LaTeX;

import org.json.JSONArray;

public abstract class RichTextRenderer {

	/** 单例模式 */
	private static RichTextRenderer instance;
	private RichTextHost host;

	/*************************************************************************************************************/
	/**************************************** Public Static Methods **********************************************/
	/*************************************************************************************************************/
	
	/** 获取实例 */
	public static RichTextRenderer getInstance() {
		// Created on the first call and reused after that, so every caller shares one renderer and
		// whichever host was last set on it.
		if (instance == null) {
			instance = new com.pelmetor.richtext.format.RichTextRenderer();
		}
		return instance;
	}
	
	/*************************************************************************************************************/
	/**************************************** Public Abstract Methods ********************************************/
	/*************************************************************************************************************/
	
	/** 重置数据，重新开始一轮解析 */
	public abstract RichTextRenderer reset();
	
	public abstract RichTextRenderer setSource(String json);

	/*************************************************************************************************************/
	/**************************************** Public Mutable Methods *********************************************/
	/*************************************************************************************************************/
	
	/** 设置宿主 */
	public RichTextRenderer setHost(RichTextHost host) {
		// Replaces any earlier host on the shared instance. Returning this allows chaining, as in
		// getInstance().setHost(h).reset().
		this.host = host;
		return this;
	}

	/** 获取宿主 */
	public RichTextHost getHost() {
		return host;
	}
	
	public abstract LaTeX getLatex() ;

	/* ===============渲染富文本================== */
	
	/** 渲染富文本 */
	public abstract CharSequence render(JsonTextParser parser,
			CharSequence... modif);

	/** 渲染富文本数组 */
	public abstract CharSequence renderArray(JSONArray array);

	/** 拼接富文本 */
	public abstract CharSequence join(CharSequence... texset);

	/** 解析富文本，输出到视图 */
	public abstract void display(TextView view, CharSequence data);

	/** 解析富文本，输出到视图 */
	public abstract void displayWithParser(TextView view,
			CharSequence data, JsonTextParser subParser);

	/** 解析富文本，输出到视图 */
	public abstract void displayWithOptions(TextView view,
			CharSequence data, boolean selectable,
			boolean longIndent);

	/* ===============解析富文本================== */
	
	/** 解析富文本 */
	public abstract CharSequence parseString(String source);

}
