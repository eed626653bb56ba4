/*
 * Renders JSON-described rich text into spanned text and TextViews. Strings that look like a JSON
 * array or object are parsed element by element. Each element's "type" picks a TagHandler from a
 * map, and the pieces are appended into one SpannableStringBuilder. Style JSON is passed to
 * StyleHandlers keyed by name. reset() must run first, since it fills both maps, builds the
 * placeholder and initialises LaTeX. Display works in two passes: a view with no width yet gets
 * the placeholder and a PreDrawListener. Once laid out, width-aware spans are sized, the text is
 * set, and images are sent to the host's loader.
 */
package com.pelmetor.richtext.format;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.pelmetor.richtext.JsonTextParser;
import com.pelmetor.richtext.TextViewListener;
import com.pelmetor.richtext.mess.RichTextUtils;
import com.pelmetor.richtext.span.ImageSpan;
import com.pelmetor.richtext.span.PlaceholderSpan;
import com.pelmetor.richtext.style.IconStyleHandler;
import com.pelmetor.richtext.style.LinkStyleHandler;
import com.pelmetor.richtext.style.StyleHandler;
import com.pelmetor.richtext.style.UnderscoreStyleHandler;
import com.pelmetor.tex.LaTeX;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RichTextRenderer extends
		com.pelmetor.richtext.RichTextRenderer {

	/**
	 * Element type to TagHandler; filled by reset(), and parseObject falls back to the "default"
	 * entry.
	 */
	private Map tagHandlers = new HashMap();
	private Map styleHandlers = new HashMap();
	/**
	 * A single replacement character with a PlaceholderSpan, shown while a TextView has no width
	 * yet.
	 */
	private CharSequence placeholder;

	/**
	 * normalized is true only when called back from PreDrawListener, so whitespace normalisation
	 * runs once per display.
	 */
	void renderText(TextView tv, CharSequence text, boolean linksClickable,
			boolean formulaClickable, JsonTextParser config, boolean normalized) {
		if (tv == null) {
			return;
		}
		// The movement method is switched to match linksClickable on every call, so the same
		// TextView can be reused with either setting.
		if (linksClickable && tv.getMovementMethod() == null) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
		if (!linksClickable && tv.getMovementMethod() != null) {
			tv.setMovementMethod(null);
		}
		// Null or empty input shows as "".
		if (TextUtils.isEmpty(text)) {
			text = "";
		} else if (text.getClass() == String.class) {
			text = parseString((String) text, config);
		}
		// If normalisation throws, the text is kept as it was and rendering goes on.
		if (!normalized) {
			try {
				text = RichTextUtils.normalizeWhitespace(text);
			} catch (Throwable e) {
			}
		}
		// The listener keeps the processed text and calls back with normalized=true, so parsing
		// and normalisation are not repeated.
		if (tv.getWidth() <= 0) {
			// not laid out yet: show a placeholder and render again before the first draw
			tv.getViewTreeObserver().addOnPreDrawListener(
					new PreDrawListener(this, tv, text, linksClickable,
							formulaClickable, config));
			tv.setText(placeholder);
		} else {
			// Only spanned text can carry TextViewListener spans that need the view and its width.
			if (text instanceof Spanned) {
				Spanned spanned = (Spanned) text;
				TextViewListener[] listeners = spanned.getSpans(0, text
						.length(), TextViewListener.class);
				// The width is measured once and shared by every listener.
				int width = RichTextUtils.getContentWidth(tv);
				if (listeners != null && listeners.length > 0) {
					// Listeners are handled in the order their spans start in the text, not in
					// getSpans order.
					Arrays.sort(listeners, new SpanStartComparator(this,
							spanned));
					// Each listener is bound to the view before it is told the size; the height
					// argument is always 0 here.
					for (TextViewListener listener : listeners) {
						listener.bindView(tv);
						listener.onSizeChanged(width, 0);
					}
				}
			}
			tv.setText(text);
			// Images are loaded only when links are clickable; otherwise their spans keep the
			// default drawable.
			if (linksClickable && (text instanceof Spanned)) {
				ImageSpan ispans[] = ((Spanned) text).getSpans(0,
						text.length(), ImageSpan.class);
				if (ispans != null && ispans.length > 0) {
					for (ImageSpan ispan : ispans) {
						// Image clickability follows the formulaClickable flag, and each span is
						// handed to the loader as its target.
						ispan.setClickable(formulaClickable);
						getHost().getImageLoader().displayImage(
								ispan.getPicUri(), ispan);
					}
				}
			}
		}
	}

	/**
	 * Repeated calls replace every entry with fresh handler instances.
	 */
	private void registerTagHandlers() {
		tagHandlers.put("text", new FormattedTextHandler());
		tagHandlers.put("image", new ImageTagHandler());
		tagHandlers.put("newline", new NewlineTagHandler());
		tagHandlers.put("blank", new BlankTagHandler());
		tagHandlers.put("option", new OptionTagHandler());
		tagHandlers.put("bracket", new BracketTagHandler());
		tagHandlers.put("formula", new FormulaTagHandler());
		tagHandlers.put("linespace", new LinespaceTagHandler());
		tagHandlers.put("drawable", new DrawableTagHandler());
		tagHandlers.put("textquote", new QuoteTagHandler());
		tagHandlers
				.put("blockquote", new BlockquoteTagHandler());
		tagHandlers.put("annotation", new AnnotationTagHandler());
		tagHandlers.put("link", new LinkTagHandler());
		tagHandlers.put("hline", new HlineTagHandler());
		// "default" must stay registered because parseObject uses it for every unknown or missing
		// type.
		tagHandlers.put("default", new DefaultTagHandler());
	}

	/**
	 * Keys are the top-level names looked up in style JSON by applyStyles.
	 */
	private void registerStyleHandlers() {
		styleHandlers.put("annotation", new IconStyleHandler());
		styleHandlers.put("underscore",
				new UnderscoreStyleHandler());
		styleHandlers.put("link", new LinkStyleHandler());
	}

	/**
	 * Built once per reset and shared by every TextView waiting for layout.
	 */
	private void createPlaceholder() {
		SpannableString ss = new SpannableString("\ufffc");
		ss.setSpan(new PlaceholderSpan(), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		placeholder = ss;
	}

	/**
	 * LaTeX is a process-wide singleton, so it is initialised only if no one has done it yet.
	 */
	private void initLaTeX() {
		if (!LaTeX.instance().isInitialized()) {
			LaTeX.instance().init(getHost().getContext());
		}
	}

	/**
	 * Malformed JSON is ignored and leaves the current styles as they are.
	 */
	@Override
	public com.pelmetor.richtext.RichTextRenderer setSource(String json) {
		try {
			applyStyles(new JSONObject(json));
		} catch (JSONException e) {
		}
		return this;
	}

	/**
	 * Only keys registered in styleHandlers are read; a key whose value is not an array is
	 * skipped. E.g. {"link":["color:#ff0000"]} reaches LinkStyleHandler alone.
	 */
	public com.pelmetor.richtext.RichTextRenderer applyStyles(
			JSONObject styleJson) {
		for (Iterator it = styleHandlers.entrySet().iterator(); it
				.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			JSONArray values = styleJson.optJSONArray((String) entry.getKey());
			if (values != null) {
				((StyleHandler) entry.getValue()).apply(values);
			}
		}
		return this;
	}

	/**
	 * Returns null, not an empty string, when objs is null or empty; null entries inside are
	 * skipped.
	 */
	@Override
	public CharSequence render(JsonTextParser config, CharSequence... objs) {
		SpannableStringBuilder builder = null;
		if (objs != null && objs.length > 0) {
			builder = new SpannableStringBuilder();
			for (CharSequence obj : objs) {
				if (obj == null) {
					continue;
				}
				// As in renderText, only exact Strings are parsed and other CharSequences are
				// appended as they are.
				if (obj.getClass() == String.class) {
					obj = parseString((String) obj, config);
				}
				builder.append(obj);
			}
		}
		return builder;
	}

	/**
	 * Text that merely starts and ends with brackets but is not valid JSON falls through and is
	 * returned as plain text.
	 */
	public CharSequence parseString(String body, JsonTextParser config) {
		if (body == null) {
			return "";
		}
		// E.g. "[...]" parses as an array of elements and "{...}" as a single element; anything
		// else is returned unchanged.
		if (body.startsWith("[") && body.endsWith("]")) {
			try {
				return parseArray(new JSONArray(body), config);
			} catch (JSONException e) {
			}
		} else if (body.startsWith("{") && body.endsWith("}")) {
			try {
				return parseObject(new JSONObject(body), config);
			} catch (JSONException e) {
			}
		}
		return body;
	}

	@Override
	public CharSequence renderArray(JSONArray json) {
		return parseArray(json, null);
	}

	public CharSequence parseArray(JSONArray json, JsonTextParser config) {
		CharSequence retVal = "";
		// A null or empty array gives "".
		if (json != null && json.length() > 0) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			retVal = builder;
			int len = json.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = json.optJSONObject(i);
				// Array entries that are not JSON objects are skipped.
				if (item == null) {
					continue;
				}
				builder.append(parseObject(item, config));
			}
		}
		return retVal;
	}

	public CharSequence parseObject(JSONObject json, JsonTextParser config) {
		// An element with no "type" uses the "default" handler.
		String type = json.optString("type", "default");
		// A "placeholder" element is dispatched by its "subtype", e.g.
		// {"type":"placeholder","subtype":"blank"} uses the blank handler.
		if ("placeholder".equals(type)) {
			type = json.optString("subtype", "default");
		}
		TagHandler handler = (TagHandler) tagHandlers.get(type);
		// Unregistered types fall back to the default handler, which shows the raw JSON.
		if (handler == null) {
			handler = (TagHandler) tagHandlers.get("default");
		}
		return handler.buildWithConfig(json, config);
	}

	/**
	 * Same as render with no parser, so it also returns null for no arguments.
	 */
	@Override
	public CharSequence join(CharSequence... objs) {
		return render(null, objs);
	}

	@Override
	public void display(TextView tv, CharSequence obj) {
		displayWithParser(tv, obj, null);
	}

	@Override
	public void displayWithParser(TextView tv, CharSequence obj,
			JsonTextParser config) {
		render(tv, obj, true, true, config);
	}

	@Override
	public void displayWithOptions(TextView tv, CharSequence obj,
			boolean linksClickable, boolean formulaClickable) {
		render(tv, obj, linksClickable, formulaClickable, null);
	}

	/**
	 * Calls renderText with normalized=false, so display calls always normalise whitespace.
	 */
	public void render(TextView tv, CharSequence text, boolean linksClickable,
			boolean formulaClickable, JsonTextParser config) {
		renderText(tv, text, linksClickable, formulaClickable, config, false);
	}

	@Override
	public CharSequence parseString(String body) {
		return parseString(body, null);
	}

	/**
	 * Must run before any parsing or display, because it fills the handler maps that parseObject
	 * and applyStyles rely on.
	 */
	@Override
	public com.pelmetor.richtext.RichTextRenderer reset() {
		registerTagHandlers();
		registerStyleHandlers();
		createPlaceholder();
		initLaTeX();
		return this;
	}

	/**
	 * Initialises LaTeX lazily, like initLaTeX, so callers get a ready instance even before
	 * reset().
	 */
	@Override
	public LaTeX getLatex() {
		if (!LaTeX.instance().isInitialized()) {
			LaTeX.instance().init(getHost().getContext());
		}
		return LaTeX.instance();
	}

}
