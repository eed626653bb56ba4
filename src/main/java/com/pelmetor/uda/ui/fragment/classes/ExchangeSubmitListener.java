/*
 * Checks the class code typed into the exchange dialog. If the code is non-empty and passes
 * AppUtils.isAlphanumeric, it clears the field, closes the dialog and starts a JoinClassTask,
 * cancelling any earlier one. Invalid input shows a toast and leaves the dialog open.
 */
package com.pelmetor.uda.ui.fragment.classes;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mf070230.be798.R;
import com.pelmetor.uda.util.AppUtils;

class ExchangeSubmitListener implements View.OnClickListener {

    final ClassListFragment outer;

    ExchangeSubmitListener(ClassListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        String code = outer.codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(outer.getActivity(), R.string.please_input_class_code, Toast.LENGTH_SHORT).show();
        }  else if (!AppUtils.isAlphanumeric(code)) {
            Toast.makeText(outer.getActivity(), "请输入英文或数字", Toast.LENGTH_SHORT).show();
        } else {
            // The code has already been copied into a local variable, so clearing the field does
            // not change what the task looks up.
            outer.codeInput.setText("");
            try {
                outer.exchangeCodeDialog.dismiss();
            } catch(Exception e) {
                // ignored
            }
            AppUtils.cancelFuture(outer.joinFuture, true);
            outer.joinFuture = new JoinClassTask(outer, code).execute(outer.getApp().getTaskExecutor());
        }

    }
}
