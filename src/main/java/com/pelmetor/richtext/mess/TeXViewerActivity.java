/*
 * Shows the LaTeX string from the "arg_latex" extra in a TeXView, and tapping the formula finishes
 * the activity.
 */
package com.pelmetor.richtext.mess;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.richtext.R;

public class TeXViewerActivity extends Activity {

    private String latex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tex_viewer);

        latex = getIntent().getStringExtra("arg_latex");
        // With a missing or empty extra, the view stays blank and has no close listener.
        if (!TextUtils.isEmpty(latex)) {
            TeXView texView = (TeXView) findViewById(R.id.tex);
            texView.setLatex(latex);
            texView.setOnClickListener(new CloseClickListener(this));
        }
    }


}
