/*
 * Callback through which a DataSource hands over the loaded image sets.
 */
package cn.dordefen.square.imagepicker.data;

import cn.dordefen.square.imagepicker.bean.ImageSet;

import java.util.List;

public interface OnImagesLoadedListener {
	public void onImagesLoaded(List<ImageSet> imageSets);
}
