/*
 * Hosts the erratum submission screen. On a fresh start it copies three integer extras from the
 * launching intent, each defaulting to 0, and adds an ErratumSubmitFragment built from them to the
 * content view.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelmetor.uda.ui.fragment.ErratumSubmitFragment;

public class ErratumSubmitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the existing fragment, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            int targetId = 0;
            int targetType = 0;
            int targetKind = 0;

            Intent intent = getIntent();
            if (intent != null) {
                targetId = intent.getIntExtra("arg_target_id", 0);
                targetType = intent.getIntExtra("arg_target_type", 0);
                targetKind = intent.getIntExtra("arg_target_kind", 0);
            }

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ErratumSubmitFragment.newInstance(targetId, targetKind, targetType), "ErratumSubmitFragment")
                    .commit();
        }
    }
}
