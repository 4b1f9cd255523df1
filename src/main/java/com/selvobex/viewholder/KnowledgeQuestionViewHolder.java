/*
 * Binds a knowledge-point child row of an expandable list and reports clicks on it to an optional
 * listener. setKnowledgeQuestionData fills name, progress bar and answered/total text, and
 * registers a click handler on the row's layout that hands the bound child to the listener.
 */
package com.selvobex.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvobex.entity.GetQuestionBankHomeBean;
import com.selvobex.yishi.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class KnowledgeQuestionViewHolder extends ChildViewHolder {
    private TextView textView_knowledgeName;
    private ProgressBar progressBar_knowledgeProress;
    private TextView textView_answerQuestionsProgress;
    private LinearLayout linearLayout_chooseAnswerSectionItem;
    /**
     * Read when the click happens rather than at bind time, so it can be set before or after
     * binding; while null, clicks do nothing.
     */
    private ChildOnClickListener childOnClickListener;

    public void setChildOnClickListener(ChildOnClickListener childOnClickListener) {
        this.childOnClickListener = childOnClickListener;
    }

    public KnowledgeQuestionViewHolder(View itemView) {
        super(itemView);
        textView_knowledgeName = itemView.findViewById(R.id.textView_knowledgeName);
        progressBar_knowledgeProress = itemView.findViewById(R.id.progressBar_knowledgeProress);
        textView_answerQuestionsProgress = itemView.findViewById(R.id.textView_answerQuestionsProgress);
        linearLayout_chooseAnswerSectionItem = itemView.findViewById(R.id.linearLayout_chooseAnswerSectionItem);
    }

    public void setKnowledgeQuestionData(GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean child) {
        textView_knowledgeName.setText(child.getSectionname());
        progressBar_knowledgeProress.setMax(child.getQuestionNum());
        progressBar_knowledgeProress.setProgress(child.getDoQuestionNum());
        textView_answerQuestionsProgress.setText(child.getDoQuestionNum() + "/" + child.getQuestionNum());
        // Each bind replaces the handler, so a recycled holder reports the child it was most
        // recently bound to.
        linearLayout_chooseAnswerSectionItem.setOnClickListener(View -> {
            if (childOnClickListener != null) {
                childOnClickListener.childOnClickListener(child);
            }
        });
    }

    public interface ChildOnClickListener {
        /**
         * Receives the child item whose row was tapped.
         */
        void childOnClickListener(GetQuestionBankHomeBean.EntityBean.SectionListBean.ChildListBean child);
    }
}
