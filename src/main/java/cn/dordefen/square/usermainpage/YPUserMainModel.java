/*
 * Loads a user's main page from the c/s/userMainPage endpoint and keeps two paged feed lists, one
 * for lessons and one for published posts. load and loadOther start a fresh fetch and clear both
 * loading-more flags; the load...More methods set one flag and send the fid of the last held item
 * as the cursor. handleParsedData then merges the response: users go into the shared userDict,
 * has_more strings become the hasMore flags, and new feeds either replace or extend the held list
 * depending on the flag. The response's feed_list is finally pointed at the accumulated list, so
 * readers of dataEntity see every page.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.square.YPSquareModel;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPMedalEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;
import cn.dordefen.square.squareentity.YPUserMainPageEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPUserMainModel extends YPAPPBaseModel {

	public YPUserMainPageEntity dataEntity;
	/**
	 * Keyed by user_id and shared by both feeds; entries accumulate across responses and are not
	 * removed here, and a later entry for the same id overwrites the earlier one.
	 */
	public HashMap<String, YPUserListEntity> userDict = new HashMap<String, YPUserListEntity>();
	public ArrayList<YPFeedItemEntity> lessonFeedList = new ArrayList<YPFeedItemEntity>();
	public ArrayList<YPFeedItemEntity> publishFeedList = new ArrayList<YPFeedItemEntity>();
	/**
	 * Paging flags parsed from has_more: 1 is the lesson feed, 2 the published feed.
	 */
	public boolean hasMore1;
	public boolean hasMore2;

	/**
	 * True while the current request is a load-more for that feed, which makes handleParsedData
	 * append instead of clearing.
	 */
	private boolean hasLoadingMore1;
	private boolean hasLoadingMore2;

	public YPUserMainModel(Context context) {
		super(context);
	}

	public void load() {

		hasLoadingMore1 = false;
		hasLoadingMore2 = false;

		setShortRequestAddress("c/s/userMainPage");
		setParseDataClassType(YPUserMainPageEntity.class);

		// No params means the request carries no user_id, unlike loadOther.
		setParams(null);

		this.loadInner();
	}

	//进入他人主页
	public void loadOther(String user_id) {

		hasLoadingMore1 = false;
		hasLoadingMore2 = false;

		setShortRequestAddress("c/s/userMainPage");
		setParseDataClassType(YPUserMainPageEntity.class);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);

		setParams(params);

		this.loadInner();
	}

	public void loadPublishMore() {

		hasLoadingMore2 = true;

		setShortRequestAddress("c/s/userMainPage");

		HashMap<String, String> params = new HashMap<String, String>();

		// The list must be non-empty, since get(size - 1) throws IndexOutOfBoundsException on an
		// empty list; the last item's fid marks where the next page starts.
		YPFeedItemEntity entity = this.publishFeedList.get(this.publishFeedList.size() - 1);
		params.put("last_id_post", entity.fid);

		setParams(params);

		setParseDataClassType(YPUserMainPageEntity.class);

		this.loadInner();
	}

	public void loadPublishMore(String user_id) {

		hasLoadingMore2 = true;

		setShortRequestAddress("c/s/userMainPage");

		HashMap<String, String> params = new HashMap<String, String>();

		YPFeedItemEntity entity = this.publishFeedList.get(this.publishFeedList.size() - 1);
		params.put("user_id", user_id);
		params.put("last_id_post", entity.fid);

		setParams(params);

		setParseDataClassType(YPUserMainPageEntity.class);

		this.loadInner();
	}

	public void loadLessonMore() {

		hasLoadingMore1 = true;

		setShortRequestAddress("c/s/userMainPage");

		HashMap<String, String> params = new HashMap<String, String>();

		// The cursor is added only when a lesson item exists to take it from.
		if (this.lessonFeedList.size() > 0) {
			YPFeedItemEntity entity = this.lessonFeedList.get(this.lessonFeedList.size() - 1);

			params.put("last_id_study", entity.fid);

			setParams(params);
		}

		setParseDataClassType(YPUserMainPageEntity.class);

		this.loadInner();
	}

	public void loadLessonMore(String user_id) {

		hasLoadingMore1 = true;

		setShortRequestAddress("c/s/userMainPage");

		HashMap<String, String> params = new HashMap<String, String>();

		// With an empty lesson list the params map is sent empty, so user_id goes out only
		// together with a cursor.
		if (this.lessonFeedList.size() > 0) {
			YPFeedItemEntity entity = this.lessonFeedList.get(this.lessonFeedList.size() - 1);

			params.put("user_id", user_id);
			params.put("last_id_study", entity.fid);
		}

		setParams(params);

		setParseDataClassType(YPUserMainPageEntity.class);

		this.loadInner();
	}

	@Override
	public void handleParsedData(YPBaseEntity parseData) {
		// Responses of any other type are ignored and leave dataEntity unchanged.
		if (parseData instanceof YPUserMainPageEntity) {
			dataEntity = (YPUserMainPageEntity) parseData;
		} else {
			return;
		}

		// Users are merged before the feeds are processed so handleCommentListAndLikeList can find
		// authors from this same page in userDict.
		if (dataEntity.lessonFeedList != null && dataEntity.lessonFeedList.fid_list != null
				&& dataEntity.lessonFeedList.fid_list.user_list != null) {
			for (int i = 0; i < dataEntity.lessonFeedList.fid_list.user_list.size(); i++) {
				YPUserListEntity entity = dataEntity.lessonFeedList.fid_list.user_list.get(i);
				userDict.put(entity.user_id, entity);
			}

			try {
				// has_more "2" gives true and "0" gives false; an empty or non-numeric value keeps
				// the previous flag.
				if (!StringUtils.isEmpty(dataEntity.lessonFeedList.fid_list.has_more)) {
					hasMore1 = (Integer.parseInt(dataEntity.lessonFeedList.fid_list.has_more) > 0) ? true : false;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// A fresh load drops earlier pages; a load-more keeps them and appends the new page
			// after them.
			if (!hasLoadingMore1) {
				this.lessonFeedList.clear();
			}

			if (dataEntity.lessonFeedList.fid_list.feed_list != null) {
				for (YPFeedItemEntity feedlist : dataEntity.lessonFeedList.fid_list.feed_list) {
					YPSquareModel.handleCommentListAndLikeList(feedlist, userDict);
				}
				this.lessonFeedList.addAll(dataEntity.lessonFeedList.fid_list.feed_list);
			}

			// Replaces the page with the accumulated list so dataEntity.lessonFeedList shows every
			// page loaded so far.
			dataEntity.lessonFeedList.fid_list.feed_list = lessonFeedList;
		}

		if (dataEntity.achievementData != null && dataEntity.achievementData.medal_list != null
				&& dataEntity.achievementData.medal_list.size() > 0) {
			// Marks the ends of the medal list; with a single medal the same entity is both first
			// and last.
			YPMedalEntity entity = dataEntity.achievementData.medal_list.get(0);
			entity.isFirst = true;

			YPMedalEntity entity1 = dataEntity.achievementData.medal_list.get(dataEntity.achievementData.medal_list
					.size() - 1);
			entity1.isLast = true;
		}
		if (dataEntity.publishFeedList != null && dataEntity.publishFeedList.user_list != null) {
			for (int i = 0; i < dataEntity.publishFeedList.user_list.size(); i++) {
				YPUserListEntity entity = dataEntity.publishFeedList.user_list.get(i);
				userDict.put(entity.user_id, entity);
			}
			try {
				if (!StringUtils.isEmpty(dataEntity.publishFeedList.has_more)) {
					hasMore2 = (Integer.parseInt(dataEntity.publishFeedList.has_more) > 0) ? true : false;
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (!hasLoadingMore2) {
				this.publishFeedList.clear();
			}

			if (dataEntity.publishFeedList.feed_list != null) {
				for (YPFeedItemEntity feedlist : dataEntity.publishFeedList.feed_list) {
					YPSquareModel.handleCommentListAndLikeList(feedlist, userDict);
				}

				this.publishFeedList.addAll(dataEntity.publishFeedList.feed_list);
			}

			// Same replacement as for lessons, so readers of dataEntity see the whole published
			// list.
			dataEntity.publishFeedList.feed_list = publishFeedList;
		}
	}

	@Override
	public void handleUnParsedData(Object unParseData) {
	}
}
