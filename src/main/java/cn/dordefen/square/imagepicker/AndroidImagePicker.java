package cn.dordefen.square.imagepicker;

import cn.dordefen.square.imagepicker.bean.ImageItem;
import cn.dordefen.square.imagepicker.bean.ImageSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's shared state: the image folders found on the device, the folder on show, the
 * pictures picked so far and the most that may be picked. Listeners hear of every pick and
 * un-pick.
 */
public class AndroidImagePicker {

    private static AndroidImagePicker mInstance;

    private int selectLimit = 9;
    private List<ImageSet> mImageSets = new ArrayList<ImageSet>();
    private int mCurrentImageSetPosition;
    private List<ImageItem> mSelectedImages = new ArrayList<ImageItem>();
    private List<OnImageSelectedListener> mImageSelectedListeners = new ArrayList<OnImageSelectedListener>();

    public static synchronized AndroidImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new AndroidImagePicker();
        }
        return mInstance;
    }

    /**
     * 0: single select, 1: multi select; every picker here picks several.
     */
    public int getSelectMode() {
        return 1;
    }

    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * The grid has no camera cell, so grid positions are image positions.
     */
    public boolean isShouldShowCamera() {
        return false;
    }

    public void setImageSets(List<ImageSet> imageSets) {
        mImageSets = imageSets;
        mCurrentImageSetPosition = 0;
    }

    public List<ImageSet> getImageSets() {
        return mImageSets;
    }

    public void setCurrentImageSetPosition(int position) {
        mCurrentImageSetPosition = position;
    }

    public int getCurrentImageSetPosition() {
        return mCurrentImageSetPosition;
    }

    public List<ImageItem> getImageItemsOfCurrentImageSet() {
        if (mImageSets.size() > mCurrentImageSetPosition) {
            return mImageSets.get(mCurrentImageSetPosition).imageItems;
        }
        return new ArrayList<ImageItem>();
    }

    public void addSelectedImageItem(int position, ImageItem item) {
        item.isChecked = true;
        mSelectedImages.add(item);
        notifyImageSelected(position, item);
    }

    public void deleteSelectedImageItem(int position, ImageItem item) {
        item.isChecked = false;
        mSelectedImages.remove(item);
        notifyImageSelected(position, item);
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    /**
     * The picked pictures in the order they were picked. clearSelectedImages starts a new list,
     * so a list handed out here is not emptied by it.
     */
    public List<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public void clearSelectedImages() {
        for (ImageItem item : mSelectedImages) {
            item.isChecked = false;
        }
        mSelectedImages = new ArrayList<ImageItem>();
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        mImageSelectedListeners.add(listener);
    }

    public void removeOnImageItemSelectedListener(OnImageSelectedListener listener) {
        mImageSelectedListeners.remove(listener);
    }

    private void notifyImageSelected(int position, ImageItem item) {
        for (OnImageSelectedListener listener : new ArrayList<OnImageSelectedListener>(mImageSelectedListeners)) {
            listener.onImageSelected(position, item, mSelectedImages.size(), selectLimit);
        }
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit);
    }
}
