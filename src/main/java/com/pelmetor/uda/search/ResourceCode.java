/*
 * Parses a string resource of the form name_grade_semester into its parts. Missing parts keep the
 * defaults of an empty name and -1. Example: "math_3_1" gives name "math", grade 3 and semester 1,
 * while "math" alone leaves grade and semester at -1.
 */
package com.pelmetor.uda.search;

import android.content.Context;

public class ResourceCode {

    private String name;
    private int grade;
    private int semester;

    public ResourceCode() {
        name = "";
        grade = -1;
        semester = -1;
    }

    public static ResourceCode fromStringResource(Context context, int id) {
        com.pelmetor.uda.search.ResourceCode rCode;
        String resName;

        rCode = new com.pelmetor.uda.search.ResourceCode();

        resName = context.getString(id);

        String[] strs = resName.split("_");

        if (strs == null) {
            return rCode;
        }

        if (strs.length >= 1) {
            rCode.name = strs[0];
        }

        // A non-numeric grade or semester part throws NumberFormatException. Parts after the third
        // are ignored.
        if (strs.length >= 2) {
            rCode.grade = Integer.parseInt(strs[1]);
        }

        if (strs.length >= 3) {
            rCode.semester = Integer.parseInt(strs[2]);
        }

        return rCode;
    }

    public String getName() {
        return name;
    }

    public int getGrade() {
        return grade;
    }
}
