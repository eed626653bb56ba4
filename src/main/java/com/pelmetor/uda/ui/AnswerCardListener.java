/*
 * Callbacks from the answer card: a question was picked, or submit was tapped.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.report.AnswerRecord;

/**
 * 答题卡状态监听接口
 */
public interface AnswerCardListener {
    /**
     * 选择了某个题目
     *
     * @param record 被选择的题目所在的AnswerRecord
     */
    void onItemSelected(AnswerRecord record);

    void onSubmit();
}
