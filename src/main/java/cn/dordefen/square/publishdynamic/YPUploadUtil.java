/*
 * Uploads pictures, an in-memory cover bitmap, or a video or audio file to the server's batch
 * upload endpoint in slices, collects the returned keys into a content map, then publishes a
 * dynamic post through YPPublishDynamicModel and reports the result as EventBus events. Callers
 * set the state, the file type and the guidance info (time, text, video path) before starting with
 * loadPicture, bitmapPicture or loadVideo. Each acknowledged slice starts the next one from inside
 * the HTTP callback. Shared counters record the slice in flight, so the loadAgain methods can
 * resend it after a failure. All of this state lives on one shared static instance.
 */
package cn.dordefen.square.publishdynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import cn.dordefen.baselib.framework.YPBaseModel;
import cn.dordefen.baselib.framework.YPBaseModelInterface;
import cn.dordefen.common.YPAccountManager;
import cn.dordefen.common.YPDBManager;
import cn.dordefen.common.YPEventBusEvent;
import cn.dordefen.common.YPFileMd5Utils;
import cn.dordefen.main.YPEnvironment;
import cn.dordefen.square.imagepicker.bean.ImageItem;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements YPBaseModelInterface so that onResponse receives the publish model's result.
 */
public class YPUploadUtil implements YPBaseModelInterface {

	/**
	 * Event name posted when loadVideo finishes a file whose type is not "2"; it carries the
	 * returned key instead of publishing.
	 */
	public static final String PUBLISH_AUDIO_KEY = "PUBLISH_AUDIO_KEY";
	private Context context;
	/**
	 * createInstance and getInstance hand out this shared instance.
	 */
	private static YPUploadUtil uploadUtil = null;
	/**
	 * Reused for every upload; parseData overwrites its key, so each key is copied out right after
	 * parsing.
	 */
	private YPBreakPointEntity entity;
	private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
	/**
	 * With PUBLISH_VIDEO_PICTURE the cover image is uploaded first, then the video upload starts
	 * and the state switches to PUBLISH_VIDEO.
	 */
	public static final int PUBLISH_DYNAMIC = 1;
	public static final int PUBLISH_VIDEO_PICTURE = 3;
	public static final int PUBLISH_VIDEO = 4;
	private int state;
	/**
	 * Zero-based index of the video slice in flight; the callback advances this field rather than
	 * the index argument, so the two must agree when an upload starts.
	 */
	public int blockVideoIndex;
	private String videoPath;
	/**
	 * Holds the video's "cover" picture entry and its "key"; it is added to videoList when the
	 * video completes.
	 */
	private HashMap<String, Object> videoMap = new HashMap<String, Object>();
	/**
	 * Body sent by publishDynamic: the guidance "text" fields plus "pic_list" or "video_list".
	 */
	private HashMap<String, Object> contentMap = new HashMap<String, Object>();
	private YPPublishDynamicModel publishDynamicModel;
	private HashMap<String, Object> guidanceMap;
	/**
	 * Path of the image being sent by blockUpload, kept so a failed slice can be resent.
	 */
	public String picturePath;

	private ArrayList<HashMap<String, Object>> videoList =  new ArrayList<HashMap<String, Object>>();

	/**
	 * One height, width and key entry per uploaded image, in upload order; the first entry becomes
	 * the video cover.
	 */
	private ArrayList<HashMap<String, String>> picList1 = new ArrayList<HashMap<String, String>>();
	/**
	 * Zero-based slice index within the current image, paired with blockPicIndex (image position)
	 * and blockPicTotal (list size).
	 */
	public int blockIndex;
	public int blockPicTotal;
	public int blockPicIndex;
	private List<ImageItem> mImageList;
	private String file_type;
	/**
	 * Identifies the local draft rows deleted after a successful publish.
	 */
	private long publishTime = 0;
	private YPDBManager ypdbManager;
	public static final String PUBLISH_SUCCEED = "PUBLISH_SUCCEED";
	public static final String PUBLISH_FAILURE = "PUBLISH_FAILURE";

	/**
	 * Opens the "notification" database at version 1, which holds the drafts cleared in
	 * onResponse.
	 */
	private YPUploadUtil(Context context) {
		this.context = context;
		ypdbManager = YPDBManager
				.getInstance(context, "notification", 1);
		entity = new YPBreakPointEntity();
	}

	/**
	 * Always replaces the shared instance, so the lists, maps and counters start empty, unlike
	 * getInstance.
	 */
	public static YPUploadUtil createInstance(Context context) {
		uploadUtil = new YPUploadUtil(context);
		return uploadUtil;
	}

	/**
	 * When an instance already exists, the context passed here is ignored.
	 */
	public static YPUploadUtil getInstance(Context context) {
		if (uploadUtil == null) {
			uploadUtil = new YPUploadUtil(context);

		}
		return uploadUtil;
	}

	public void setState(int state) {
		this.state = state;

	}

	public void setFileType(String file_type) {
		this.file_type = file_type;
	}

	/**
	 * Expects "time" as a Long (a missing value fails on unboxing), "text" as a map merged into
	 * contentMap, and "videoPath". The same map is later filled with state, fid and data and
	 * posted in events.
	 */
	public void setPublishGuidanceInfo(HashMap<String, Object> hashMap) {

		this.guidanceMap = hashMap;
		publishTime = (Long) hashMap.get("time");
		contentMap.putAll((HashMap<String, Object>) guidanceMap
				.get("text"));
		videoPath = (String )guidanceMap.get("videoPath");


	}

	/**
	 * Sends the bitmap as a single JPEG slice at quality 100, recording its pixel size first. On
	 * success the returned key goes into the first picList1 entry, which becomes the video cover,
	 * and in PUBLISH_VIDEO_PICTURE the video upload starts at slice 0.
	 */
	public void bitmapPicture(Bitmap bitmap) {
		try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("height", bitmap.getHeight() + "");
				hashMap.put("width", bitmap.getWidth() + "");
				picList1.add(hashMap);
				byte[] b = baos.toByteArray();
				ByteArrayInputStream bs = new ByteArrayInputStream(b);
				RequestParams params = new RequestParams();
				// The MD5 of the JPEG bytes serves as both the resource id and the upload's file
				// name.
				String md5 = getMD5(b);
				params.put("is_finish", "1");
				params.put("resource_id", md5);
				params.put("file_content", bs,md5);
				params.put("slice_nums", "1");
				params.put("slice_index", "1");
				params.put("user_type", "1");
				params.put("file_type", "1");
				// The token is added only when a user with a token is signed in.
				if (YPAccountManager.getInstance()
						.getCurrentUser() != null
						&& YPAccountManager.getInstance()
								.getCurrentUser().userToken != null) {
					params.put("utoken", YPAccountManager.getInstance()
							.getCurrentUser().userToken);
				}
				AsyncHttpClient client = new AsyncHttpClient();
				client.post(String.format("%s/%s",
						YPEnvironment.SERVER_ADDRESS, "c/s/uploadfilebatch"),
						params, new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONObject response) {
								if (response != null) {
									try {
										int code = response.getInt("code");
										if (code == 0) {
											if (response.has("data")) {

												entity.parseData(response
														.get("data"));
												  picList1.get(0).put("key", entity.key);
                                                  videoMap.put("cover", picList1.get(0));
                                               
												if (state == PUBLISH_VIDEO_PICTURE) {
													loadVideo(videoPath, 0);
													state = PUBLISH_VIDEO;
												}
                                          
											}
										}

									} catch (Exception e) {
										if (guidanceMap != null) {
											guidanceMap.put("state", state);
										}
										YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
										EventBus.getDefault().post(event);
									}
								}
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, JSONArray response) {
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, Throwable throwable,
									JSONObject errorResponse) {
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, Throwable throwable,
									JSONArray errorResponse) {
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, String responseString,
									Throwable throwable) {
							}

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, String responseString) {
							}

						});
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Sends one slice of the file per call. BlockStreamBody gets the slice count, the 1-based
	 * slice number and the file, and its output is buffered in memory as file_content.
	 */
	public void loadVideo(String path, final int index) {
		final File file = new File(path);
		long filesize = file.length();
		// the file is sent in slices of 320 * 960 bytes
		final int total = (int) Math.ceil(filesize / (320.0 * 960.0));
		BlockStreamBody body = new BlockStreamBody(total, index + 1, file);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			body.writeTo(baos);
			byte[] bitMapData = baos.toByteArray();
			int len = bitMapData.length;
			ByteArrayInputStream bs1 = new ByteArrayInputStream(bitMapData, 0, len);
			// The MD5 of the whole file is the same for every slice, so every slice carries the
			// same resource_id.
			String md5 = YPFileMd5Utils.getFileMD5String(path);
			RequestParams params = new RequestParams();
			// Only the last slice is flagged finished; with 3 slices that is index 2.
			if (index == total - 1) {
				params.put("is_finish", "1");
			} else {
				params.put("is_finish", "0");
			}
			// The server's slice_index is 1-based, so index 0 is sent as 1.
			int position = index + 1;
			params.put("resource_id", md5);
			params.put("file_content", bs1,md5);
			params.put("slice_nums", total + "");
			params.put("slice_index", position + "");
			params.put("user_type", "1");
			// Set through setFileType. On completion, "2" in PUBLISH_VIDEO publishes the post; any
			// other combination posts PUBLISH_AUDIO_KEY.
			params.put("file_type", file_type);
			if (YPAccountManager.getInstance().getCurrentUser() != null
					&& YPAccountManager.getInstance().getCurrentUser().userToken != null) {
				params.put("utoken", YPAccountManager.getInstance().getCurrentUser().userToken);
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(String.format("%s/%s", YPEnvironment.SERVER_ADDRESS, "c/s/uploadfilebatch"), params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							if (response != null) {
								try {
									int code = response.getInt("code");
									if (code == 0) {
										if (response.has("data")) {
											// Slices go out one at a time: the next is requested
											// only after the server accepts this one.
											if (blockVideoIndex < total - 1) {
												blockVideoIndex++;
												loadVideo(path, blockVideoIndex);
											} else {
												// Reset before finishing so the next upload starts
												// at slice 0.
												blockVideoIndex = 0;
												entity.parseData(response.get("data"));
												if (state == PUBLISH_VIDEO && file_type.equals("2")) {

												    videoMap.put("key", entity.key);
												    videoList.add(videoMap);
												    contentMap.put("video_list", videoList);
													publishDynamic();

											  }else{
												  	YPEventBusEvent event = new YPEventBusEvent(PUBLISH_AUDIO_KEY, entity.key);
													EventBus.getDefault().post(event);
											  }
											}

										} else {
											guidanceMap.put("state", state);
											YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
											EventBus.getDefault().post(event);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						}

						// Each failure handler writes the current state into the guidance map
						// before posting PUBLISH_FAILURE, so listeners learn which stage failed.
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							if(guidanceMap!=null){
								guidanceMap.put("state", state);
		                        YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
		                        EventBus.getDefault().post(event);
		                    }
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONArray errorResponse) {
							if(guidanceMap!=null){
								guidanceMap.put("state", state);
		                        YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
		                        EventBus.getDefault().post(event);
		                    }
						}

						// Unlike the other handlers, this one posts the failure even when
						// guidanceMap is null, with a null payload.
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
							if(guidanceMap!=null){
								guidanceMap.put("state", state);
		                    }
		                        YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
		                        EventBus.getDefault().post(event);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
						}
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * An empty list starts nothing and posts no event; blockPicIndex is not reset here, so it
	 * relies on the reset after the previous run.
	 */
	public void loadPicture(List<ImageItem> mImageList) {
		this.mImageList = mImageList;
		blockPicTotal = mImageList.size();
		if (blockPicTotal > 0) {
			blockUploadPic(0);
		}
	}

	/**
	 * Each image starts at slice 0.
	 */
	public void blockUploadPic(int picIndex) {
		ImageItem imageItem = mImageList.get(picIndex);
		String path = imageItem.path;
		blockUpload(path, 0);
	}

	/**
	 * Same slicing as loadVideo but with file_type fixed at "1". The callback first checks whether
	 * the current image is the last one in mImageList, because only the last image's completion
	 * finishes the batch.
	 */
	public void blockUpload(final String path, final int index) {
		final File file = new File(path);
		picturePath = path;
		long filesize = file.length();
		// the file is sent in slices of 320 * 960 bytes
		final int total = (int) Math.ceil(filesize / (320.0 * 960.0));
		BlockStreamBody body = new BlockStreamBody(total, index + 1, file);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			body.writeTo(baos);
			byte[] bitMapData = baos.toByteArray();
			int len = bitMapData.length;
			ByteArrayInputStream bs1 = new ByteArrayInputStream(bitMapData, 0, len);
			String md5 = YPFileMd5Utils.getFileMD5String(path);
			RequestParams params = new RequestParams();
			if (index == total - 1) {
				params.put("is_finish", "1");
			} else {
				params.put("is_finish", "0");
			}
			int position = index + 1;
			params.put("resource_id", md5);
			params.put("file_content", bs1,md5);
			params.put("slice_nums", total + "");
			params.put("slice_index", position + "");
			params.put("user_type", "1");
			params.put("file_type", "1");
			if (YPAccountManager.getInstance().getCurrentUser() != null
					&& YPAccountManager.getInstance().getCurrentUser().userToken != null) {
				params.put("utoken", YPAccountManager.getInstance().getCurrentUser().userToken);
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(String.format("%s/%s", YPEnvironment.SERVER_ADDRESS, "c/s/uploadfilebatch"), params,
					new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							if (response != null) {
								try {
									int code = response.getInt("code");
									if (code == 0) {
										if (response.has("data")) {
											// Example: with 3 images, images 0 and 1 take the else
											// branch and image 2 takes this one.
											if (blockPicIndex == blockPicTotal - 1) {
												if (blockIndex < total - 1) {
													blockIndex++;
													blockUpload(path, blockIndex);
												} else {
													entity.parseData(response.get("data"));
													// In PUBLISH_VIDEO the uploaded file's key is
													// treated as the video key and the post is published
													// immediately.
													if(state == PUBLISH_VIDEO){
														videoMap.put("key", entity.key);
														videoList.add(videoMap);
														contentMap.put("video_list", videoList);
														publishDynamic();
														
													}else{
														HashMap<String, String> hashMap = new HashMap<String, String>();
														// The reported size is that of the scaled copy, at
														// most 1280 wide: 2560x1440 is reported as 1280x720.
														Bitmap bitmap = getBitmap(BitmapFactory.decodeFile(path), 1280);
														int height = bitmap.getHeight();
														int width = bitmap.getWidth();
														hashMap.put("height", height + "");
														hashMap.put("width", width + "");
														hashMap.put("key", entity.key);
														picList1.add(hashMap);
													}

													// Counters are reset before the next stage so that a
													// new batch or a retry starts from zero.
													blockIndex = 0;
													blockPicIndex = 0;
													// The first picture becomes the video cover; the
													// state switches so that loadVideo's completion
													// publishes.
													if (state == PUBLISH_VIDEO_PICTURE) {
														videoMap.put("cover", picList1.get(0));
														loadVideo(videoPath, 0);
														state = PUBLISH_VIDEO;
													} else {
														// pic_list is stored for every state other than
														// PUBLISH_VIDEO_PICTURE, but the post is published
														// only for PUBLISH_DYNAMIC.
														contentMap.put("pic_list", picList1);
														if (state == PUBLISH_DYNAMIC) {
															publishDynamic();
														}
													}
												}
											} else {
												if (blockIndex < total - 1) {
													blockIndex++;
													blockUpload(path, blockIndex);
												} else {
													// blockIndex is zeroed before blockUploadPic calls
													// blockUpload(path, 0), keeping the counter and the
													// argument in step.
													blockIndex = 0;
													blockPicIndex++;
													entity.parseData(response.get("data"));
													HashMap<String, String> hashMap = new HashMap<String, String>();
													Bitmap bitmap = getBitmap(BitmapFactory.decodeFile(path), 1280);
													int height = bitmap.getHeight();
													int width = bitmap.getWidth();
													hashMap.put("height", height + "");
													hashMap.put("width", width + "");
													hashMap.put("key", entity.key);
													picList1.add(hashMap);
													blockUploadPic(blockPicIndex);
												}
											}
										} else {
											guidanceMap.put("state", state);
											YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
											EventBus.getDefault().post(event);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							guidanceMap.put("state", state);
							YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
							EventBus.getDefault().post(event);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable,
								JSONArray errorResponse) {
							guidanceMap.put("state", state);
							YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
							EventBus.getDefault().post(event);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
							guidanceMap.put("state", state);
							YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
							EventBus.getDefault().post(event);
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
						}
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Counters advance only on success, so after a failure blockIndex still names the failed slice
	 * of picturePath.
	 */
	public void loadAgainPicture() {
		blockUpload(picturePath, blockIndex);
	}

	public void loadAgainVideoPicture() {
		blockUpload(picturePath, blockIndex);
	}

	/**
	 * 
	 * 发布正在重新加载video
	 */
	public void loadAgainVideo() {
		// Resends the video slice that was in flight, since blockVideoIndex is not advanced on
		// failure.
		loadVideo(videoPath, blockVideoIndex);
	}

	/**
	 * 
	 * 描述：获得Bitmap
	 */
	public static Bitmap getBitmap(Bitmap bitmap, float width) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		if (w > width) {
			Matrix matrix = new Matrix();
			float scaleWidth = (float) width / w;
			matrix.postScale(scaleWidth, scaleWidth);// 长和宽放大缩小的比例
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		}
		return compressImage(bitmap);
	}

	/**
	 * 
	 * 描述：压缩Bitmap
	 */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	/**
	 * A fresh model per publish lets onResponse match its reply by identity.
	 */
	public void publishDynamic() {
		publishDynamicModel = new YPPublishDynamicModel(context);
		publishDynamicModel.load(contentMap);
		publishDynamicModel.setDelegate(this);
	}

	@Override
	public void onResponse(boolean success, YPBaseModel model) {
		if (model == publishDynamicModel) {

			if (success) {
				
				// The content id is read before the content row is deleted because the pictures
				// are deleted by that id.
				int contentId = ypdbManager.queryDynamicContent(publishTime);
				ypdbManager.deleteDynamicContent(publishTime);
				ypdbManager.deleteDynamicPicture(contentId);
				ypdbManager.deleteDynamicVideo(publishTime);
				// On success the server's fid and data entity are added to the guidance map, which
				// is then posted as PUBLISH_SUCCEED.
				guidanceMap.put("fid", publishDynamicModel.dataEntity.fid);
				guidanceMap.put("data", publishDynamicModel.dataEntity);
				YPEventBusEvent event = new YPEventBusEvent(PUBLISH_SUCCEED, guidanceMap);
				EventBus.getDefault().post(event);
			} else {
				guidanceMap.put("state", state);
				YPEventBusEvent event = new YPEventBusEvent(PUBLISH_FAILURE, guidanceMap);
				EventBus.getDefault().post(event);
			}
		}

	}
	
	

	/**
	 * Returns 32 lowercase hex characters, or the literal string "null" if MD5 is unavailable.
	 */
	public static String getMD5(byte[] btInput) {
		
		MessageDigest mdInst = null;
		try {
			mdInst = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "null";
		}
		
		mdInst.update(btInput);
		byte[] md = mdInst.digest();
		return byteArrayToHexString(md);
	}

	private static String byteArrayToHexString(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}
		return resultSb.toString();
	}

	private static String byteToHexString(byte b) {
		// Maps the signed byte to 0..255. Example: -1 becomes 255, giving d1 15 and d2 15, so
		// "ff"; 10 gives "0a".
		int n = b;
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

}
