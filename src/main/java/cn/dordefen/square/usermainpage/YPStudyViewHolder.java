/*
 * Shows a user's learning totals for words, phonics, sentences and songs, and opens
 * YPStudyDetailActivity for the tapped category. setData stores the YPHeadEntity and writes each
 * count. onClick, reached through the four bound layouts, builds the intent with a type string
 * and, when state is 1, adds the entity's user_id. setState must be called before a click for that
 * extra to be included.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.my.YPStudyDetailActivity;
import cn.dordefen.square.squareentity.YPHeadEntity;

import m.dordefen.cn.R;

public class YPStudyViewHolder extends YPBaseViewHolder  {

	@InjectView(R.id.study_summary_word_text)
	TextView wordNum;
	@InjectView(R.id.study_summary_phonic_text)
	TextView phonicNum;
	@InjectView(R.id.study_summary_sentence_text)
	TextView sectenceNum;
	@InjectView(R.id.study_summary_music_text)
	TextView musicNum;

	private int state;

	private YPHeadEntity entity;

	@OnClick({R.id.study_summary_word_layout, R.id.study_summary_phonic_layout, R.id.study_summary_sentence_layout, R.id.study_summary_music_layout})
	void onClick(View view) {
		Intent intent = new Intent(context, YPStudyDetailActivity.class);

		//查看别人的学习(state为1)时传入user_id
		if (state == 1) {
			intent.putExtra("user_id", entity.user_id);
		}
		// Each case adds its type string (word, phonic, sentence or music) and starts the
		// activity; an id outside the four starts nothing.
		switch (view.getId()) {
			case R.id.study_summary_word_layout:
				intent.putExtra("type", "word");
				context.startActivity(intent);
				break;
			case R.id.study_summary_phonic_layout:
				intent.putExtra("type", "phonic");
				context.startActivity(intent);
				break;
			case R.id.study_summary_sentence_layout:
				intent.putExtra("type", "sentence");
				context.startActivity(intent);
				break;
			case R.id.study_summary_music_layout:
				intent.putExtra("type", "music");
				context.startActivity(intent);
				break;
		}

	}

	public YPStudyViewHolder(View view, Context context) {
		super(view, context);
		ButterKnife.inject(this, view);

	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public void setData(Object object) {
		// Any other object is ignored, leaving the previous entity and texts in place.
		if (object instanceof YPHeadEntity) {
			this.entity = (YPHeadEntity) object;

			if (entity.word_num != null) {
				// A present count is prefixed with the learned label, so 12 reads as that label
				// followed by 12, while a null count shows a bare 0 with no prefix.
				wordNum.setText("已学" + entity.word_num);
			} else {
				wordNum.setText("0");
			}

			if (entity.phonics_num != null) {
				phonicNum.setText("已学" + entity.phonics_num);
			} else {
				phonicNum.setText("0");
			}

			if (entity.sentence_num != null) {
				sectenceNum.setText("已学" + entity.sentence_num);
			} else {
				sectenceNum.setText("0");
			}

			if (entity.song_num != null) {
				musicNum.setText("已学" + entity.song_num);
			} else {
				musicNum.setText("0");
			}


		}
	}
}
