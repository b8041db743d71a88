/*
 * Shows one episode row. setData takes a YPEpisodeListEntity and sets the title, picture, progress
 * text and bar, tag badge, lock or download mask and download progress bar, using a fallback
 * wherever a field is null. Whether the download mask hides depends on both package file names
 * being keys in a private SharedPreferences file opened in the constructor. The isDownLoad flag,
 * set through the adapter, decides between the download progress bar and the status image.
 */
package cn.dordefen.home.continentdetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.dordefen.baselib.ui.YPBaseViewHolder;
import cn.dordefen.commonUI.SelectableRoundedImageView;

import m.dordefen.cn.R;

public class YPContinentDetailViewHolder extends YPBaseViewHolder {

    @InjectView(R.id.continent_detail_img)
    SelectableRoundedImageView img;
    @InjectView(R.id.continent_detail_progress)
    ProgressBar progressBar;
    @InjectView(R.id.continent_detail_down_progress)
    ProgressBar downProgress;
    @InjectView(R.id.continent_detail_progress_text)
    TextView progressText;
    @InjectView(R.id.continent_detail_name)
    TextView name;
    @InjectView(R.id.continent_detail_status)
    ImageView statusImg;
    @InjectView(R.id.continent_detail_tag)
    ImageView tagImg;
    @InjectView(R.id.continent_detail_mask)
    RelativeLayout mask;

    /**
     * Each key checked here is a package file name, the last path segment of base_pkg or
     * episode_pkg; only whether the key is present is read.
     */
    private SharedPreferences mySharedPreferences;

    private YPEpisodeListEntity entity;

    public YPContinentDetailViewHolder(View view, Context context) {
        super(view, context);
        // Views must be injected before setData runs, since setData writes to every injected
        // field.
        ButterKnife.inject(this,view);
        mySharedPreferences=context.getSharedPreferences("fileExtractPath",
                Context.MODE_PRIVATE);
    }


    @Override
    public void setData(Object data) {
        // Any other data type is ignored and leaves the row unchanged.
        if (data instanceof YPEpisodeListEntity) {
            entity = (YPEpisodeListEntity) data;
            if(entity.episode_name != null && entity.episode_desc != null)
                name.setText(entity.episode_name + " " + entity.episode_desc);
            else if(entity.episode_name != null)
                name.setText(entity.episode_name);
            else if(entity.episode_desc != null)
                name.setText(entity.episode_desc);
            else
                name.setText("");
            if(entity.episode_pic != null)
                img.loadNetImage(entity.episode_pic);
            else
                img.setImageResource(R.drawable.img_portrait_default2x);
            if(entity.finish_desc != null)
                progressText.setText(entity.finish_desc);
            else
                progressText.setText("");
            // finish_percent is scaled by 100 and truncated, so 0.456 becomes 45.
            if(entity.finish_percent != null)
                progressBar.setProgress((int) (100F * entity.finish_percent.floatValue()));
            else
                progressBar.setProgress(0);
            if(entity.tag != null) {
                int tag = entity.tag.intValue();
                // Tag 0 hides the badge, and 1 and 2 each pick a badge image; any other value
                // leaves the badge as it was.
                switch (tag) {
                    case 0:
                        tagImg.setVisibility(View.GONE);
                        break;
                    case 1:
                        tagImg.setImageResource(R.drawable.img_course_free2x);
                        tagImg.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tagImg.setImageResource(R.drawable.img_course_vip2x);
                        tagImg.setVisibility(View.VISIBLE);
                        break;
                }
            }
            else
            {
                tagImg.setVisibility(View.GONE);
            }
            String base_pkg_fileName="";
            if(entity.base_pkg!=null)
            {
                // lastIndexOf gives -1 when there is no slash, so the whole string is kept:
                // "a/b/base.zip" gives "base.zip", and "base.zip" stays as it is.
                base_pkg_fileName=entity.base_pkg
                        .substring(entity.base_pkg.lastIndexOf('/')+1);
            }
            String episode_pkg_fileName="";
            if(entity.episode_pkg!=null)
            {
                episode_pkg_fileName=entity.episode_pkg
                        .substring(entity.episode_pkg.lastIndexOf('/')+1);
            }

            int status = 0;
            if(entity.show_status != null)
                status = entity.show_status.intValue();

            // Status 2 shows the lock and skips the download check; a null show_status counts as
            // 0.
            if(status == 2)
            {
                mask.setVisibility(View.VISIBLE);
                statusImg.setImageResource(R.drawable.img_course_lock2x);
            }
            else {

                // The mask hides only when both file names are stored keys; one missing package is
                // enough to show the download image.
                if (mySharedPreferences.contains(base_pkg_fileName)
                        && mySharedPreferences.contains(episode_pkg_fileName)) {
                    mask.setVisibility(View.GONE);
                } else {
                    mask.setVisibility(View.VISIBLE);
                    statusImg.setImageResource(R.drawable.img_course_download2x);
                }
            }
            // This runs after the mask step, so while a download is in progress the status image
            // is hidden, even on a locked row.
            if(entity.isDownLoad)
            {
                downProgress.setVisibility(View.VISIBLE);
                statusImg.setVisibility(View.GONE);
            }
            else
            {
                downProgress.setVisibility(View.GONE);
                statusImg.setVisibility(View.VISIBLE);
            }
            // The progress bar shows only when percent_show_status is exactly 1.
            if(entity.percent_show_status != null && entity.percent_show_status.intValue() == 1)
            {
                progressBar.setVisibility(View.VISIBLE);
            }
            else
                progressBar.setVisibility(View.GONE);
        }
    }
}
