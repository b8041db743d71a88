/*
 * Loads the square home page from "c/cm/square/home". load fetches the first page and loadMore
 * fetches the next one, using the last feed item's update_time as a cursor. hasLoadingMore tells
 * handleParsedData whether to replace feedList or append to it. Each response adds its users to
 * userDict and turns every feed item's liked ids into user entries. Header entries with a positive
 * pos are attached to the matching feed item, while pos 0 entries stay for the header view.
 */
package cn.dordefen.square;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.common.StringUtils;
import cn.dordefen.square.squareentity.YPFeedItemEntity;
import cn.dordefen.square.squareentity.YPNewHeadEntity;
import cn.dordefen.square.squareentity.YPNewSquareEntity;
import cn.dordefen.square.squareentity.YPUserListEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPSquareModel extends YPAPPBaseModel {
	/**
	 * Accumulates across pages and is not cleared here; a later user with the same user_id
	 * overwrites the earlier entry.
	 */
	public HashMap<String, YPUserListEntity> userDict = new HashMap<String, YPUserListEntity>();
	public ArrayList<YPFeedItemEntity> feedList = new ArrayList<>();
	public boolean hasMore = false;
	public YPNewSquareEntity dataEntity;
	/**
	 * True while a loadMore response is expected, so that response appends instead of replacing.
	 */
	private boolean hasLoadingMore = false;

	public YPSquareModel(Context context) {
		super(context);

	}

	public void load() {
		hasLoadingMore = false;
		setShortRequestAddress("c/cm/square/home");

		setParseDataClassType(YPNewSquareEntity.class);
		setParams(null);
		loadInner();
	}

	public void loadMore() {
		hasLoadingMore = true;
		setShortRequestAddress("c/cm/square/home");
		HashMap<String, String> params = new HashMap<String, String>();
		// With an empty feed no cursor is sent, so the request matches a first-page load but its
		// result is still appended.
		if (feedList.size() > 0) {
			params.put("last_update_time",
					feedList.get(feedList.size() - 1).update_time);
		}

		setParams(params);
		setParseDataClassType(YPNewSquareEntity.class);
		loadInner();
	}

	@Override
	public void handleUnParsedData(Object data) {

	}

	@Override
	public void handleParsedData(YPBaseEntity parsedData) {

		if (parsedData instanceof YPNewSquareEntity) {
			dataEntity = (YPNewSquareEntity) parsedData;
			if (dataEntity.squareFeedList != null && dataEntity.squareFeedList.user_list != null) {

				for (YPUserListEntity user : dataEntity.squareFeedList.user_list) {
					userDict.put(user.user_id, user);
				}

				// Any positive has_more sets hasMore. An unparsable value is caught and leaves the
				// previous hasMore unchanged.
				try {
					if (!StringUtils.isEmpty(dataEntity.squareFeedList.has_more))
						hasMore = (Integer.parseInt(dataEntity.squareFeedList.has_more) > 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A fresh load drops earlier pages before the new items are added.
				if (!hasLoadingMore) {
					feedList.clear();
				}

				if (dataEntity.squareFeedList.feed_list != null) {
					for (YPFeedItemEntity feed : dataEntity.squareFeedList.feed_list) {
						handleCommentListAndLikeList(feed, userDict);
					}
					feedList.addAll(dataEntity.squareFeedList.feed_list);
				}
				// Swaps the page's own list for the accumulated one, so dataEntity carries every
				// loaded page and the pos lookups below index into it.
				dataEntity.squareFeedList.feed_list = feedList;

				if (dataEntity.squareHeadInfo != null && dataEntity.squareHeadInfo.size() > 0) {
					final int len = dataEntity.squareHeadInfo.size();
					for (int x = 0; x < len; x++) {
						final YPNewHeadEntity head = dataEntity.squareHeadInfo.get(x);
						if (!StringUtils.isEmpty(head.pos) && !StringUtils.isEmpty(head.type)) {

							int position = Integer.parseInt(head.pos);
							int type = Integer.parseInt(head.type);

							// pos is one-based into the feed, e.g. pos 3 goes on feed item 2; a
							// pos past the feed size is skipped.
							if (position != 0 && position > 0 && position <= dataEntity.squareFeedList.feed_list.size()) {
								if (type == 1) {
									dataEntity.squareFeedList.feed_list.get(position - 1).banner = head;
								}
								if (type == 2) {
									dataEntity.squareFeedList.feed_list.get(position - 1).columnlist = head;
								}
								if (type == 3) {

									dataEntity.squareFeedList.feed_list.get(position - 1).activity = head;
								}
								if (type == 4) {
									dataEntity.squareFeedList.feed_list.get(position - 1).starbaby = head;
								}
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Rebuilds feed.likeList from the ids in like_list, keeping only ids found in userDict with a
	 * non-null user. Calling it again replaces the list rather than adding to it.
	 */
	public static void handleCommentListAndLikeList(YPFeedItemEntity feed, HashMap<String, YPUserListEntity> userDict) {

		feed.likeList = new ArrayList<YPUserListEntity>();
		if (feed.like_list != null) {
			for (String like : feed.like_list) {
				if (userDict.containsKey(like)) {

					YPUserListEntity userInfoEntity = userDict.get(like);
					if (userInfoEntity != null) {
						feed.likeList.add(userInfoEntity);
					}
				}
			}
		}
	}

}
