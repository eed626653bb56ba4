/*
 * Base card for showing a choice question's solution. createView inflates the layout, and
 * initViews caches its child views and appends a new AnswerSolutionView. Only then does createView
 * call the abstract bindData, whose subclass implementation drives the protected helpers. Every
 * helper reads the fields set by initViews, so bindData must not run earlier. The helpers fill the
 * source line, the rich-text body, the option rows and the answer view's answer, solution,
 * knowledge and star parts.
 */
package com.pelmetor.uda.ui.passage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.model.answer.ChoiceOption;
import com.pelmetor.uda.model.answer.NamedItem;
import com.pelmetor.uda.f.question.mark.QuestionAnalysis;
import com.pelmetor.uda.f.question.mark.QuestionSolution;
import com.pelmetor.uda.model.answer.NameHolder;
import com.pelmetor.uda.ui.practice.AnswerSolutionView;
import com.pelmetor.uda.ui.question.BaseQuestionCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ChoiceSolutionRenderer extends BaseQuestionCard {

    private TextView sourceView;
    private TextView bodyView;
    private LinearLayout optionsLayout;
    private View optionGapView;
    private AnswerSolutionView answerView;

    /**
     * Turns each QuestionSolution into one addSolution call. A lone solution gets order 0, and
     * several are numbered from 1 by their indexOf position, so three solutions show as 1, 2 and
     * 3.
     */
    private void renderSteps(AnswerSolutionView solutionView, List<QuestionSolution> questionSolutions) {
        if (questionSolutions == null || questionSolutions.size() == 0) {
            solutionView.hideSolutions();
        } else {
            for (QuestionSolution questionSolution : questionSolutions) {
                int order = questionSolutions.indexOf(questionSolution) + 1;
                if (questionSolutions.size() == 1) {
                    order = 0;
                }
                List<QuestionAnalysis> questionAnalyses = questionSolution.getAnalyses();
                ArrayList<String> al_strings = null;
                ArrayList<NamedItem> nameItem = null;
                ArrayList<NameHolder> analyses = null;
                // A null analyses list leaves all three collections null. Once there is at least
                // one analysis, the three lists exist even if they stay empty, and the size checks
                // below turn empty lists back into null arguments.
                if (questionAnalyses != null) {
                    al_strings = null;
                    nameItem = null;
                    analyses = null;
                    for (QuestionAnalysis qa : questionAnalyses) {
                        if (al_strings == null) {
                            al_strings = new ArrayList();
                        }
                        if (qa.getAnalysisText() != null) {
                            al_strings.add(qa.getAnalysisText());
                        }
                        if (nameItem == null) {
                            nameItem = new ArrayList();
                        }
                        if (qa.getKnowledges() != null) {
                            nameItem.addAll(qa.getKnowledges());
                        }
                        if (analyses == null) {
                            analyses = new ArrayList();
                        }
                        if (qa.getMethods() != null) {
                            analyses.addAll(qa.getMethods());
                        }
                    }
                }
                // Analysis texts are joined in list order onto an empty start; with none, null is
                // passed and the view gets no analysis.
                CharSequence charSequence_analysis = null;
                if (al_strings != null && al_strings.size() != 0) {
                    charSequence_analysis = "";
                    for (CharSequence charSequence : al_strings) {
                        charSequence_analysis = UdaApplication.getInstance().getRichTextConfig().join(charSequence_analysis, charSequence);
                    }
                }
                ArrayList<String> nameItemKnowledge = null;
                if (nameItem != null && nameItem.size() != 0) {
                    nameItemKnowledge = new ArrayList(nameItem.size());
                    for (NamedItem knowledge : nameItem) {
                        nameItemKnowledge.add(knowledge.getName());
                    }
                }
                String solutionText = questionSolution.getSolutionText();
                // An empty solution text or the literal string [] is passed as null.
                if (TextUtils.isEmpty(solutionText) || "[]".equals(solutionText)) {
                    solutionText = null;
                }
                List<String> arraylist_methodNames = null;
                if (analyses != null && analyses.size() != 0) {
                    arraylist_methodNames = new ArrayList(analyses.size());
                    for (NameHolder method : analyses) {
                        arraylist_methodNames.add(method.getName());
                    }
                }
                // The second argument is always null here.
                solutionView.addSolution(order, null, charSequence_analysis, nameItemKnowledge, solutionText, arraylist_methodNames);
            }
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Object obj) {
        // rootView must be set before initViews, which looks up every child view in it.
        rootView = layoutInflater.inflate(R.layout.practice_solution_choice, viewGroup, false);
        initViews();
        bindData(obj);
        return rootView;
    }

    protected abstract void bindData(Object data);

    /**
     * Shows that many difficulty stars; the subclasses pass the question's getDifficulty().
     */
    protected void setStars(int stars) {
        answerView.setStars(stars);
    }

    /**
     * Both source helpers do nothing when the layout has no source view.
     */
    protected void hideSource() {
        if (sourceView != null) {
            sourceView.setVisibility(View.GONE);
        }
    }

    protected void setSource(String str) {
        if (sourceView != null) {
            // Text that is empty or exactly [] hides the source line instead of showing it.
            if (!TextUtils.isEmpty(str) && !"[]".equals(str)) {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(str);
            } else {
                sourceView.setVisibility(View.GONE);
            }
        }
    }

    protected void setBody(CharSequence charSequence) {
        // An empty body hides the view; otherwise the sequence is rendered through the
        // application's rich-text renderer.
        if (TextUtils.isEmpty(charSequence)) {
            bodyView.setVisibility(View.GONE);
        } else {
            UdaApplication.getInstance().getRichTextConfig().display(bodyView, charSequence);
        }
    }

    protected void hideOptions() {
        optionsLayout.setVisibility(View.GONE);
    }

    protected void hideOptionGap() {
        optionGapView.setVisibility(View.GONE);
    }

    protected void showEmptyAnswer() {
        answerView.hideAnswer();
    }

    /**
     * Concatenates the letter of every option marked as an answer, mapping seq 1 to A. For
     * example, seq 1 gives 1 + 65 - 1 = 65, which is A, so correct options with seq 1 and 3 yield
     * AC.
     */
    protected void setAnswerLetters(List<ChoiceOption> list) {
        if (list == null || list.size() == 0) {
            showEmptyAnswer();
        }
        StringBuffer stringBuffer = new StringBuffer("");
        for (ChoiceOption option : list) {
            if (option.isAnswer()) {
                stringBuffer.append((char) ((option.getSeq() + 65) - 1));
            }
        }
        answerView.setAnswer(stringBuffer.toString());
    }

    /**
     * Draws one row per option with its letter and rich text; index is compared with each option's
     * seq to find the user's choice. A null or empty list leaves the layout as it was.
     */
    protected void renderOptions(List list, int index) {
        LayoutInflater layoutInflater;
        if (list != null && list.size() != 0) {
            optionsLayout.setVisibility(View.VISIBLE);
            // Clearing first means a repeated call replaces the rows instead of adding a second
            // set.
            optionsLayout.removeAllViews();
            layoutInflater = (LayoutInflater) optionsLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (Object obj : list) {
                View inflate = layoutInflater.inflate(R.layout.practice_solution_choice_item, optionsLayout, false);
                ChoiceOption option = (ChoiceOption) obj;
                TextView textView = (TextView) inflate.findViewById(R.id.tip);
                TextView textView2 = (TextView) inflate.findViewById(R.id.option_text);
                textView.setText((char) ((option.getSeq() + 65) - 1) + ".");
                UdaApplication.getInstance().getRichTextConfig().display(textView2, option.getOptionText());
                // A correct option's letter takes the grass_green color even when it is also the
                // chosen one. Only a chosen wrong option gets practice_low, and every other letter
                // keeps the layout's color.
                if (option.isAnswer()) {
                    textView.setTextColor(optionsLayout.getContext().getResources().getColor(R.color.grass_green));
                } else if (option.getSeq() == index) {
                    textView.setTextColor(optionsLayout.getContext().getResources().getColor(R.color.practice_low));
                }
                optionsLayout.addView(inflate);
            }
        }
    }

    protected void showNoDetail() {
        this.answerView.hideKnowledgeTips();
    }

    protected void hideStars() {
        this.answerView.hideStars();
    }

    /**
     * A null solution list produces one unnumbered entry carrying str as the analysis and the
     * names from list2 as knowledge. A non-null list, even an empty one, goes to renderSteps,
     * which hides the solutions when the list is empty.
     */
    protected void renderSolution(List list, String str, List list2) {
        if (list == null) {
            ArrayList arrayList = null;
            if (list2 != null && list2.size() > 0) {
                ArrayList arrayList2 = new ArrayList(list2.size());
                Iterator it2 = list2.iterator();
                while (true) {
                    arrayList = arrayList2;
                    if (!it2.hasNext()) {
                        break;
                    }
                    arrayList2.add(((NamedItem) it2.next()).getName());
                }
            }
            answerView.addSolution(0, null, str, arrayList, null, null);
            return;
        }
        renderSteps(answerView, list);
    }

    protected void setKeyPoints(List list) {
        // No key points hides the knowledge tips; otherwise their names are passed in list order.
        if (list == null || list.size() == 0) {
            showNoDetail();
            return;
        }
        ArrayList arrayList_Item = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            arrayList_Item.add(((NamedItem) iterator.next()).getName());
        }
        answerView.setKnowledgeTips(arrayList_Item);
    }

    protected void initViews() {
        sourceView = (TextView) rootView.findViewById(R.id.source);
        bodyView = (TextView) rootView.findViewById(R.id.body);
        optionsLayout = (LinearLayout) rootView.findViewById(R.id.options);
        optionGapView = rootView.findViewById(R.id.option_gap_answer);
        // Each call adds a fresh AnswerSolutionView built with the host's context, so the host
        // must be attached before createView.
        answerView = new AnswerSolutionView(getHost().getContext());
        ((LinearLayout) rootView.findViewById(R.id.answer_part_layout)).addView(answerView);
    }

    /**
     * Root of the inflated layout, shared by createView and initViews.
     */
    private View rootView;
}
