/*
 * Requests lesson feed pages from one endpoint and collects their records in lessonList. Each load
 * variant sets the address, parameters and parse type, then calls loadInner. First-page calls set
 * loadMore false. Paging calls set it true and send the last record that has an fid as last_id.
 * The date from the latest first-page call is kept in data and resent when paging.
 * handleParsedData then replaces or extends lessonList according to loadMore, exposes it as
 * dataEntity.record_list and copies the response's user_info onto every record.
 */
package cn.dordefen.square.usermainpage;

import android.content.Context;

import cn.dordefen.base.YPAPPBaseModel;
import cn.dordefen.baselib.framework.YPBaseEntity;
import cn.dordefen.square.squareentity.YPLessonEntity;
import cn.dordefen.square.squareentity.YPLessonFeedEntity;
import cn.dordefen.square.squareentity.YPLessonRecordItemEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class YPLessonModel extends YPAPPBaseModel{
	public ArrayList<YPLessonRecordItemEntity> lessonList = new ArrayList<>();
	public YPLessonEntity dataEntity;
	public boolean hasMore;
	public boolean loadMore;
	/**
	 * Holds the date filter. load(date) and loadOther(user_id, date) set it; load() and
	 * loadOther(user_id) clear it.
	 */
	private String data;
	public YPLessonModel(Context context) {
		super(context);
	}

	public void load() {
		// data is cleared here, so a later loadMore() sends no date.
		data = null;
		loadMore = false;
		setShortRequestAddress("c/os/getLessonFeedList");
		setParams(null);
		setParseDataClassType(YPLessonFeedEntity.class);
		loadInner();
	}
	public void load(String date) {
		loadMore = false;
		setShortRequestAddress("c/os/getLessonFeedList");
		HashMap<String, String> params = new HashMap<String, String>();
		data = date;
		params.put("date", data);
		setParams(params);
		setParseDataClassType(YPLessonFeedEntity.class);
		loadInner();
	}

	public void loadMore() {
		loadMore = true;
		setShortRequestAddress("c/os/getLessonFeedList");
		HashMap<String, String> params = new HashMap<String, String>();

		String last_id = "";
		// An empty list sends no last_id. If no record has an fid, an empty last_id is sent.
		// Example: fids x, y, null gives y.
		if (lessonList.size() > 0){
			// 从末尾向前找到最后一个带 fid 的记录
			for(int x = lessonList.size()-1;x >= 0;x--){
				if(lessonList.get(x).fid != null){
					last_id = lessonList.get(x).fid;
					break;
				}
			}
			params.put("last_id", last_id);
		}
		if (data != null){
			params.put("date",data);
		}
		setParams(params);
		setParseDataClassType(YPLessonFeedEntity.class);
		loadInner();
	}

	public void loadOther(String user_id) {
		loadMore = false;
		setShortRequestAddress("c/os/getLessonFeedList");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		data = null;
		setParams(params);
		setParseDataClassType(YPLessonFeedEntity.class);
		loadInner();
	}

	public void loadOther(String user_id,String date) {
		loadMore = false;
		setShortRequestAddress("c/os/getLessonFeedList");
		HashMap<String, String> params = new HashMap<String, String>();
		data = date;
		params.put("user_id", user_id);
		params.put("date",date);
		setParams(params);
		setParseDataClassType(YPLessonFeedEntity.class);
		loadInner();
	}

	public void loadOtherMore(String user_id) {
		loadMore = true;
		setShortRequestAddress("c/os/getLessonFeedList");
		// Same paging scheme as loadMore, with the user id added so the page comes from that
		// user's feed.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", user_id);
		String last_id = "";
		if (lessonList.size() > 0) {
			// 从末尾向前找到最后一个带 fid 的记录
			for(int x = lessonList.size()-1;x >= 0;x--){
				if(lessonList.get(x).fid != null){
					last_id = lessonList.get(x).fid;
					break;
				}
			}
			params.put("last_id", last_id);
		}
		if (data != null){
			params.put("date",data);
		}
		setParams(params);
		setParseDataClassType(YPLessonFeedEntity.class);
		loadInner();
	}
	@Override
	public void handleParsedData(YPBaseEntity parsedData) {
		if(parsedData instanceof YPLessonFeedEntity){
			YPLessonFeedEntity entity = (YPLessonFeedEntity) parsedData;
			if(entity.lessonFeedList != null){
				dataEntity = entity.lessonFeedList;
				if(dataEntity.has_more != null){
					// has_more is parsed as an integer, and anything above 0 means more pages.
					// When it is null, hasMore keeps its earlier value, and non-numeric text
					// throws NumberFormatException.
					hasMore = Integer.parseInt(dataEntity.has_more) > 0;
				}
				// The handler reads the loadMore flag set by whichever call issued the request.
				// Issuing another request first changes how this response is merged.
				if (!loadMore){
					lessonList.clear();
				}
				if(dataEntity.record_list != null){
					lessonList.addAll(dataEntity.record_list);
					// Points the entity at the shared list, so holders reading record_list see
					// every page loaded so far.
					dataEntity.record_list = lessonList;
					
					if (entity.user_info != null) {
						// Sets the single user_info from the response on each accumulated record,
						// including those from earlier pages.
						for (YPLessonRecordItemEntity item : dataEntity.record_list) {
							item.user_info = entity.user_info;
						}
					}
				}
			}
		}
	}

	@Override
	public void handleUnParsedData(Object data) {

	}
}
