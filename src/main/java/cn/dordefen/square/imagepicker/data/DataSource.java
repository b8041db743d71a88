/*
 * Supplies media items by handing them to an OnImagesLoadedListener.
 */
package cn.dordefen.square.imagepicker.data;

public interface DataSource {

	public void provideMediaItems(OnImagesLoadedListener listener);
}
