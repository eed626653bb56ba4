/*
 * Item that ItemPage.createContent creates when it gets null data: its card is a BlankView,
 * loading and state restore do nothing, and each getter returns 0, "", null or one fixed card
 * type.
 */
package com.pelmetor.uda.component.pager;

import com.pelmetor.uda.model.question.StatefulModel;
import com.pelmetor.uda.f.c.mapping.item.BaseItem;
import com.pelmetor.uda.f.c.mapping.view.ItemCardView;
import com.pelmetor.uda.report.ExerciseItem;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

class DefaultItem extends StatefulModel implements ItemCardView {

    public DefaultItem() {
    }

    @Override
    public BaseQuestionCard createView(ExerciseItem listener) {
        return new BlankView();
    }

    @Override
    public void loadContent() {
        // noop
    }

    @Override
    public BaseItem getState() {
        // There is no state to save, so callers receive null.
        return null;
    }

    @Override
    public void applyState(BaseItem item) {
        // noop
    }

    @Override
    public int getCardType() {
        // The only nonzero value here: a fixed card type constant.
        return 153;
    }

    @Override
    public int getModuleTag() {
        return 0;
    }

    @Override
    public int getSeqNum() {
        return 0;
    }

    @Override
    public int getSeconds() {
        return 0;
    }

    @Override
    public int getKind() {
        return 0;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getSubjectId() {
        return 0;
    }

    @Override
    public String getKindName() {
        return "";
    }
}
