/*
 * Static helpers for the rich-text layer. They parse a size string with an optional sp, dp or px
 * suffix into pixels, compute a view's width inside its padding, collapse whitespace in spanned
 * text, and prefix relative URLs with the host's base URL. normalizeWhitespace works between two
 * sentinel characters, so its look-ahead and look-behind never leave the buffer.
 */
package com.pelmetor.richtext.mess;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.span.SpacerSpan;

/**
 * 富文本工具集
 */
public class RichTextUtils {

    /**
     * 解析带单位的尺寸.
     *
     * @param value         字符串
     * @param metrics       显示参数
     * @param defaultUnit   默认单位(仅当字符串末尾没有单位时生效,为TypedValue.COMPLEX_UNIT_*, -1表示像素值不做转换)
     * @return 转换后的像素值
     */
    public static float parseDimension(String value, DisplayMetrics metrics, int defaultUnit) {
        float result;
        // Null or empty gives 0. A suffix overrides defaultUnit: "12dp" at density 2 gives 24,
        // "12px" gives 12, and "12" with defaultUnit -1 gives 12. A non-numeric remainder makes
        // Float.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            result = 0;
        } else {
            value = value.trim();
            int unit = defaultUnit;

            if (value.endsWith("sp")) {
                value = value.substring(0, value.length() - 2);
                unit = TypedValue.COMPLEX_UNIT_SP;
            } else if (value.endsWith("dp")) {
                value = value.substring(0, value.length() - 2);
                unit = TypedValue.COMPLEX_UNIT_DIP;
            } else if (value.endsWith("px")) {
                value = value.substring(0, value.length() - 2);
                unit = -1;
            }

            if (unit == -1) {
                result = Float.valueOf(value);
            } else {
                result = Float.valueOf(value);
                result = TypedValue.applyDimension(unit, result, metrics);
            }
        }
        return result;
    }


    /**
     * 返回View实际可容纳的内容宽度.
     */
    public static int getContentWidth(View host) {
        int width = host.getWidth();
        // A view that has not been laid out gives 0. A TextView subtracts compound padding, so its
        // drawables are excluded: width 300 with compound padding 20 and 20 gives 260.
        if (host.getWidth() == 0) {
            width = 0;
        } else if (host instanceof TextView) {
            TextView textView = (TextView) host;
            width = width - (textView.getCompoundPaddingLeft() + textView.getCompoundPaddingRight());
        } else {
            width = width - (host.getPaddingLeft() + host.getPaddingRight());
        }
        return width;
    }


    /**
     * 过滤多余的空格符.
     */
    public static CharSequence normalizeWhitespace(CharSequence source) {

        SpannableStringBuilder builder;
        // A SpannableStringBuilder argument is edited in place and returned; any other input is
        // copied with its spans.
        if (source instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) source;
        } else {
            builder = new SpannableStringBuilder(source);
        }


        builder.insert(0, "\uFFFE");
        builder.append('\uFFFE');

        int len = builder.length();
        for (int i = 1; i < len; i++) {
            char c = builder.charAt(i);
            if (c == ' ' || c == '\t') {
                boolean withTabStops = c == '\t';
                i++;

                char next = builder.charAt(i);
                // end stops at the first character after the run, so the whole run spans i-1 up to
                // end.
                int end = i;
                while (next == ' ' || next == '\t') {
                    end++;
                    next = builder.charAt(end);
                    if (next == '\t') {
                        withTabStops = true;
                    }
                }

                char prev = builder.charAt(i - 2);
                // A run collapses to one space when it is mid-line, or when it starts a line with
                // at most three spaces and no tab. Any other line-start run becomes one object
                // character carrying a SpacerSpan: "a\n    x" becomes "a\n", the placeholder, then
                // "x".
                if (end - i < 3 && !withTabStops
                        || prev != '\uFFFE' && prev != '\r' && prev != '\n') {
                    // 合并为单个空格
                    if (end != i) {
                        builder.delete(i, end);
                        // Only runs of two or more characters reach here; if the kept first
                        // character is a tab, it becomes a space.
                        if (builder.charAt(i - 1) == '\t') {
                            builder.replace(i - 1, i, " ");
                        }
                        len = builder.length();
                        end = i;
                    }
                } else {
                    // 行首的缩进替换为占位SPAN
                    builder.replace(i - 1, end, "\uFFFC");
                    builder.setSpan(new SpacerSpan(), i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    len = builder.length();
                    end = i;
                }

                // Whitespace right before a line break or the end of the text is removed entirely,
                // including a placeholder made just above.
                if (next == '\r' || next == '\n' || next == '\uFFFE') {
                    int start = i - 1;
                    builder.delete(start, end);
                    i = start - 1;
                    len = builder.length();
                }

                // A short indent after a break leaves one space at line start, which is removed
                // here, so "a\n  b" becomes "a\nb".
                if ((prev == '\r' || prev == '\n') && builder.charAt(i - 1) == ' ') {
                    i--;
                    builder.delete(i, i + 1);
                    len = builder.length();
                }

                // Steps i back over the preceding breaks so they are scanned again. A line that
                // held only whitespace has just vanished, and the breaks around it are now
                // adjacent and must be collapsed.
                while (prev == '\r' || prev == '\n') {
                    i--;
                    prev = builder.charAt(i);
                }
            } else if (c == '\r' || c == '\n') {
                i++;
                char next = builder.charAt(i);
                if (next == '\r' || next == '\n') {
                    // 连续的换行最多保留两个
                    int start = i + 1;
                    char after = builder.charAt(start);
                    int end = start;
                    while (after == '\r' || after == '\n') {
                        end++;
                        after = builder.charAt(end);
                    }

                    if (end != start) {
                        builder.delete(start, end);
                        len = builder.length();
                    }
                    i = start - 1;
                    continue;
                }
                // A single break undoes the look-ahead so the next character is examined normally.
                i--;
            }
        }

        builder.delete(0, 1);

        // Trims leading spaces and breaks, and the trailing sentinel stops this scan; a leading
        // indent placeholder is kept.
        int pre = 0;
        char c = builder.charAt(0);
        while (c == ' ' || c == '\r' || c == '\n') {
            pre++;
            c = builder.charAt(pre);
        }
        if (pre != 0) {
            builder.delete(0, pre);
        }

        len = builder.length();
        builder.delete(len - 1, len);

        int lineEnd = builder.length();
        if (lineEnd != 0) {
            pre = lineEnd - 1;
            c = builder.charAt(pre);
            // The leading trim leaves index 0 as neither a space nor a break, so this backward
            // scan stops inside the text.
            while (c == ' ' || c == '\r' || c == '\n') {
                pre--;
                c = builder.charAt(pre);
            }
            if (pre != lineEnd - 1) {
                pre++;
                builder.delete(pre, lineEnd);
            }
        }

        return builder;
    }


    /**
     * 将相对URL转换为绝对URL.
     */
    public static String toAbsoluteUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.matches("^[Hh][Tt][Tt][Pp][Ss]?://.+")) {
            url = RichTextRenderer.getInstance().getHost().getBaseUrl() + url;
        }
        return url;
    }

}
