/*
 * Parses a semicolon-separated payment result string into status, result and memo fields, each
 * taken from a key={value} segment. getResultCode then maps the status to a small integer. The raw
 * text is kept alongside the parsed fields.
 */
package com.pelmetor.uda.pay;

import android.text.TextUtils;

public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String raw;

    public AlipayResult(String raw) {
        this.raw = raw;
        // Null or empty input leaves every parsed field null, so getResultCode returns 0.
        if (!TextUtils.isEmpty(raw)) {
            String[] str = raw.split(";");
            for (String s : str) {
                if (s.startsWith("resultStatus")) {
                    resultStatus = extractValue(s, "resultStatus");
                }
                if (s.startsWith("result")) {
                    result = extractValue(s, "result");
                }
                if (s.startsWith("memo")) {
                    memo = extractValue(s, "memo");
                }
            }
        }
    }

    /**
     * Takes everything after "key={" up to the last closing brace in the segment, e.g.
     * resultStatus={9000} gives 9000.
     */
    private String extractValue(String s, String key) {
        String head = key + "={";
        int start = s.indexOf(head);
        return s.substring(start + head.length(), s.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 9000 maps to 1, 8000 to 2 and 6001 to 3; any other status, or a null one, maps to 0.
     */
    public int getResultCode() {
        return "9000".equals(getResultStatus()) ? 1 :
                "8000".equals(getResultStatus()) ? 2 :
                        "6001".equals(getResultStatus()) ? 3 : 0;
    }

    @Override
    public String toString() {
        return "resultStatus={"
                + resultStatus + "};memo={"
                + memo + "};result={"
                + result + "}";
    }
}
