/*
 * Builds styled, clickable text from a list of segment maps, each holding a string plus optional
 * type, image, color, size and url attributes. addContentText turns feed text entities into such
 * maps. getSpannableStringFromList appends the segments in order and applies each attribute as a
 * span over only that segment's characters. Clicking a linked segment opens a user page, posts an
 * event bus message, or passes the link to YPRedirect.
 */
package cn.dordefen.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import cn.dordefen.square.squareentity.YPFeedTextEntity;
import cn.dordefen.square.usermainpage.YPUserActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m.dordefen.cn.R;

public class YPRichTextUtil {
	public static final String RICHTEXT_TYPE = "type";
	public static final String RICHTEXT_STRING = "string";
	public static final String RICHTEXT_IMG = "img";
	public static final String RICHTEXT_COLOR = "color";
	public static final String RICHTEXT_SIZE = "size";
	public static final String RICHTEXT_URL = "url";
	public static final String PUBLISH_ACTIVITY_NAME = "PUBLISH_ACTIVITY_NAME";

	/**
	 * Returns null instead of partial text if any segment fails. A missing string, a non-numeric
	 * type or size, or a color that Color.parseColor rejects all end in the catch.
	 */
	public static SpannableStringBuilder getSpannableStringFromList(List<HashMap<String, Object>> list, final Context context) {

		SpannableStringBuilder ssb = new SpannableStringBuilder("");
		// Running start offset of the current segment. Spans cover [position, position + len), so
		// segments "Hi " and "Tom" get the ranges 0 to 3 and 3 to 6.
		int position = 0;

		try {
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, Object> map = list.get(i);
				String color;
				Bitmap bitmap;
				String size;
				String url;

				String text = (String) map.get(RICHTEXT_STRING);
				ssb.append(text);
				int len = text.length();

				// 网址链接
				if (map.containsKey(RICHTEXT_TYPE)) {
					String type = (String) map.get(RICHTEXT_TYPE);
					// Type 1 covers the segment's text with the link icon image.
					if (type != null && Integer.parseInt(type) == 1) {
						Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_community_link2x);
						ImageSpan imgSpan = new ImageSpan(context, bmp);
						// 添加图片
						ssb.setSpan(imgSpan, position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

				// 图片
				if (map.containsKey(RICHTEXT_IMG)) {
					bitmap = (Bitmap) map.get(RICHTEXT_IMG);
					// The image span draws the bitmap in place of the segment's characters, which
					// still stay in the text.
					ImageSpan imgSpan = new ImageSpan(context, bitmap);
					// 添加图片
					ssb.setSpan(imgSpan, position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// 设置颜色
				if (map.containsKey(RICHTEXT_COLOR)) {
					color = (String) map.get(RICHTEXT_COLOR);
					ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// 设置字体大小
				if (map.containsKey(RICHTEXT_SIZE)) {
					size = (String) map.get(RICHTEXT_SIZE);
					// The named sizes map to dip values: small 12, comment 13, mid 14, big 16 and
					// large 18. Any other value is read as a dip number, so "15" gives 15 dip.
					if (size.equals("small")) {
						ssb.setSpan(new AbsoluteSizeSpan(12, true), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (size.equals("mid")) {
						ssb.setSpan(new AbsoluteSizeSpan(14, true), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (size.equals("big")) {
						ssb.setSpan(new AbsoluteSizeSpan(16, true), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (size.equals("large")) {
						ssb.setSpan(new AbsoluteSizeSpan(18, true), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if (size.equals("comment")) {
						ssb.setSpan(new AbsoluteSizeSpan(13, true), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						int sizeNum = Integer.parseInt(size);
						ssb.setSpan(new AbsoluteSizeSpan(sizeNum, true), position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

				// 如果该选段有链接
				if (map.containsKey(RICHTEXT_URL)) {
					url = (String) map.get(RICHTEXT_URL);
					if (url != null && !url.isEmpty() && !(url.trim().length() == 0)) {
						ClickableSpan clickableSpan = new MyClickableSpan() {
							@Override
							public void onClick(View widget) {
								// The link is split on dots. "@.42" opens the page of user 42, and
								// "&.name" posts a PUBLISH_ACTIVITY_NAME event carrying name.
								// Anything else, such as a pgy or https link whose first piece
								// differs, goes to YPRedirect.
								String[] parts = url.split("[.]");
								if (parts[0].equals("@")) {
									// 进入对应的用户主页
									Intent intent = new Intent(context, YPUserActivity.class);
									intent.putExtra("user_id", parts[1]);
									context.startActivity(intent);

								} else if (parts[0].equals("&")) {
									YPEventBusEvent event = new YPEventBusEvent(PUBLISH_ACTIVITY_NAME, parts[1]);
									EventBus.getDefault().post(event);
								} else {
									YPRedirect redirect = YPRedirect.getInstance();
									redirect.jumpByUrl(url, context);
								}
							}
						};
						ssb.setSpan(clickableSpan, position, position + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}

				// Advanced only after all spans are set, so the next segment starts where this one
				// ended.
				position += len;
			}
		} catch (Exception e) {
			ssb = null;
		}

		return ssb;
	}

	/**
	 * Keeps one map per entity with non-empty text and copies only the non-null attributes, so the
	 * containsKey checks above see just the ones that are set. Entities with empty text are
	 * skipped entirely.
	 */
	public static ArrayList<HashMap<String, Object>> addContentText(ArrayList<YPFeedTextEntity> textList) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<>();
		for (YPFeedTextEntity textInfo : textList) {
			HashMap<String, Object> commentItemMap = new HashMap<>();
			if (!StringUtils.isEmpty(textInfo.text)) {
				commentItemMap.put(RICHTEXT_STRING, textInfo.text);
				if (textInfo.color != null) {
					commentItemMap.put(RICHTEXT_COLOR, textInfo.color);
				}
				if (textInfo.font_size != null) {
					commentItemMap.put(RICHTEXT_SIZE, textInfo.font_size);
				}
				if (textInfo.link != null) {
					commentItemMap.put(RICHTEXT_URL, textInfo.link);
				}
				if (textInfo.type != null) {
					commentItemMap.put(RICHTEXT_TYPE, textInfo.type);
				}
				list.add(commentItemMap);
			}
		}
		return list;
	}

	/**
	 * Base for the link spans: clicking does nothing by default. Because updateDrawState never
	 * calls the base version, ClickableSpan's link coloring and underline are not applied, so
	 * linked segments keep their own color and size.
	 */
	static class MyClickableSpan extends ClickableSpan {

		@Override
		public void onClick(View widget) {

		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

	}

}
