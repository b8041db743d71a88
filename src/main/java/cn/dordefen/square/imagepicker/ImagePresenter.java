/*
 * Contract for showing the image at a path in an ImageView.
 */
package cn.dordefen.square.imagepicker;

import android.widget.ImageView;

public interface ImagePresenter {
	public void onPresentImage(ImageView imageView, String path, int errorResId);

}
