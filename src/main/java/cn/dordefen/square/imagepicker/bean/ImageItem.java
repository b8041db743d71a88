package cn.dordefen.square.imagepicker.bean;

import java.io.Serializable;

/**
 * One picture on the device: its file path, display name and the time it was added. isChecked
 * marks it as picked.
 */
public class ImageItem implements Serializable {

    public String path;
    public String name;
    public long time;
    public boolean isChecked;

    public ImageItem(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
