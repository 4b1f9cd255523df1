/*
 * Binds an expandable list's chapter header row: title, answered-over-total count and a progress
 * bar, plus two arrow images that turn when the group opens or closes. The expandable-list library
 * calls expand and collapse, and each builds a fresh half-turn animation and starts it on both
 * arrows at once.
 */
package com.selvobex.viewholder;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvobex.entity.HomeSectionListBean;
import com.selvobex.yishi.R;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class ChapterViewHolder extends GroupViewHolder {
    private ImageView imageView_chooseAnswerSection;
    private TextView textView_chapterHeadings;
    private ImageView imageView_rightChooseAnswerSection;
    private ProgressBar progressBar_totalKnowledgeProress;
    private TextView textView_totalAnswerQuestionsProgress;

    public ChapterViewHolder(View itemView) {
        super(itemView);
        imageView_chooseAnswerSection = itemView.findViewById(R.id.imageView_chooseAnswerSection);
        textView_chapterHeadings = itemView.findViewById(R.id.textView_chapterHeadings);
        imageView_rightChooseAnswerSection = itemView.findViewById(R.id.imageView_rightChooseAnswerSection);
        progressBar_totalKnowledgeProress = itemView.findViewById(R.id.progressBar_totalKnowledgeProress);
        textView_totalAnswerQuestionsProgress = itemView.findViewById(R.id.textView_totalAnswerQuestionsProgress);
    }

    public void setChapterTitle(HomeSectionListBean group) {
        textView_chapterHeadings.setText(group.getTitle());
        // Shows answered over total, e.g. 3 of 10 questions gives "3/10"; the bar below uses the
        // same two numbers as progress and max.
        textView_totalAnswerQuestionsProgress.setText(group.getDoQuestionNum() + "/" + group.getQuestionNum());
        progressBar_totalKnowledgeProress.setMax(group.getQuestionNum());
        progressBar_totalKnowledgeProress.setProgress(group.getDoQuestionNum());
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    /**
     * Rotates from 360 to 180 degrees, a half turn, around the image center in 500 ms; fillAfter
     * keeps the arrows at the final angle once the animation ends.
     */
    private void animateExpand() {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotate =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotate);
        // One AnimationSet drives both images, so the two arrows turn in step.
        imageView_chooseAnswerSection.startAnimation(animationSet);
        imageView_rightChooseAnswerSection.startAnimation(animationSet);
    }

    private void animateCollapse() {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotate =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotate);
        imageView_chooseAnswerSection.startAnimation(animationSet);
        imageView_rightChooseAnswerSection.startAnimation(animationSet);
    }
}
