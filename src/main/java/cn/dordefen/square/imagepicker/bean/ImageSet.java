/*
 * A folder of images with its name, path, cover item and item list, which can be serialized.
 */
package cn.dordefen.square.imagepicker.bean;

import java.io.Serializable;
import java.util.List;

public class ImageSet implements Serializable {

	public String name;
	public String path;
	public ImageItem cover;
	public List<ImageItem> imageItems;

	// 只要文件夹的路径和名字相同，就认为是相同的文件夹
	@Override
	public boolean equals(Object o) {
		try {
			ImageSet other = (ImageSet) o;
			return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
		} catch (ClassCastException e) {	
			e.printStackTrace();
		}
		// When the cast fails the argument is no ImageSet, and equality falls back to Object
		// identity.
		return super.equals(o);
	}
}
