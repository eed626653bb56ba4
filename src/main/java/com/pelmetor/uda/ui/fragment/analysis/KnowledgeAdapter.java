/*
 * Feeds the knowledge analysis list with three row kinds. Row 0 shows the main video with its
 * title, upload time, description, highlighted teacher name and cover; row 1 is a fixed layout
 * that is never bound; rows from 2 on show related videos. getView inflates a layout per kind,
 * initHolder tags it with a holder of its child views, and bindHolder fills that holder, so
 * recycled rows are only rebound. The click listeners it creates reach back through host and
 * knowledge to open a profile, play the video or open a related video.
 */
package com.pelmetor.uda.ui.fragment.analysis;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mf070230.be798.R;
import com.pelmetor.uda.f.c.mapping.view.LessonView;

import java.util.List;

public class KnowledgeAdapter extends BaseAdapter {
    /**
     * host and knowledge are package-private because the click listeners read them; knowledge must
     * be set before the list asks for a count.
     */
    final KnowledgeAnalysisFragment host;
    LessonView knowledge;

    protected KnowledgeAdapter(KnowledgeAnalysisFragment host) {
        this.host = host;
    }

    public void initHolder(int position, View contentView) {
        int viewType = getItemViewType(position);
        // Row kind 1 has nothing to bind, so it gets no holder, and bindHolder skips it as well.
        if ( viewType == 1 ) {
            return;
        } else if ( viewType == 0 ) {
            VideoHolder holder = new VideoHolder(this);
            holder.cover = (ImageView) contentView.findViewById(R.id.cover);
            holder.title = (TextView) contentView.findViewById(R.id.video_title);
            holder.timer = (TextView) contentView.findViewById(R.id.timer);
            holder.teacher = (TextView) contentView.findViewById(R.id.teacher);
            holder.desc = (TextView) contentView.findViewById(R.id.video_desc);
            contentView.setTag(holder);
        } else {
            RelatedHolder holder = new RelatedHolder(this);
            holder.cover = (ImageView) contentView.findViewById(R.id.cover);
            holder.title = (TextView) contentView.findViewById(R.id.video_title);
            contentView.setTag(holder);
        }
    }

    public void setKnowledge(LessonView knowledge) {
        this.knowledge = knowledge;
        // Notifying makes an attached list re-read the count and the rows for the new lesson.
        this.notifyDataSetChanged();
    }

    public void bindHolder(int position, View contentView) {
        int itemViewType = getItemViewType(position);
        if ( itemViewType == 1 ) {
            return;
        } else if ( itemViewType == 0 ) {
            VideoHolder holder = (VideoHolder) contentView.getTag();
            holder.title.setText(knowledge.getTitle());
            String time = DateFormat.format("yyyy-MM-dd HH:mm", knowledge.getUploadTime()).toString();
            holder.timer.setText(time);
            // The duration is in seconds; 135 gives 2 min 15 s.
            int timerSeconds = knowledge.getDurationSeconds();
            String desc = "时长：" + timerSeconds / 60 + "分" + timerSeconds % 60 + "秒\n";
            desc += "知识点：" + knowledge.getTitle() + "\n";
            desc += "播放次数：" + knowledge.getPlayCount() + "次";
            holder.desc.setText(desc);
            String teacherName = "主讲：" +
                    knowledge.getUser().getUsername();
            // Only the name is coloured: the span starts after the three-character prefix, so a
            // two-character name spans 3 to 5.
            SpannableString spannable = new SpannableString(teacherName);
            int highlightColor = host.getResources().getColor(R.color.main_color);
            spannable.setSpan(new ForegroundColorSpan(highlightColor),
                    "主讲：".length(),
                    teacherName.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.teacher.setText(spannable);
            holder.teacher.setOnClickListener(new ProfileClickListener(this));

            // The cover uses the host's image options, which show a black drawable while loading,
            // on failure and for an empty URL.
            host.getApp().getImageLoader().
                    displayImage(knowledge.getCoverUrl(),
                            holder.cover, host.imageOptions);
            holder.cover.setOnClickListener(new VideoClickListener(this));
        } else {
            // Related rows start at row 2, so row 2 shows related video 0.
            int relatedPosition = position - 2;
            LessonView video = (LessonView) knowledge.getRelatedVideos().get(relatedPosition);
            RelatedHolder holder = (RelatedHolder) contentView.getTag();
            holder.title.setText(video.getTitle());
            host.getApp().getImageLoader().
                    displayImage(video.getCoverUrl(), holder.cover, host.imageOptions);
            holder.cover.setOnClickListener(new VideoItemClickListener(this, video));
        }
    }

    @Override
    public int getCount() {
        List<LessonView> related;
        // Without related videos only the main row is listed and the row-1 layout is left out;
        // with 3 related videos the count is 2 + 3 = 5.
        if ( (related = knowledge.getRelatedVideos()) == null || related.size() <= 0 ) {
            return 1;
        }
        return 2 + related.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returned values 0 to 2 must stay below getViewTypeCount, which is 3.
        if ( position == 0 ) {
            return 0;
        } else if ( position == 1 ) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view comes from the same row kind and already carries its holder, so it only
        // needs rebinding.
        if ( convertView != null ) {
            bindHolder(position, convertView);
        } else {
            int viewType = getItemViewType(position);
            LayoutInflater inflater = LayoutInflater.from(host.getActivity());
            View contentView;
            if ( viewType == 0 ) {
                contentView = inflater.inflate(R.layout.knowledge_analysis_item1, parent, false);
            } else if ( viewType == 1 ) {
                contentView = inflater.inflate(R.layout.knowledge_analysis_item_h, parent, false);
            } else {
                contentView = inflater.inflate(R.layout.knowledge_analysis_item_related,
                        parent, false);
            }
            initHolder(position, contentView);
            bindHolder(position, contentView);
            convertView = contentView;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
