/*
 * Shows the device's pictures in a three-column grid of square cells and keeps the shared picker's
 * folders, current folder and selection in step with the UI. onCreateView registers the fragment
 * as a selection listener and loads the folders from the media store through LocalDataSource.
 * onImagesLoaded hands the folders to the picker and refreshes the grid. The adapter reads the
 * current folder's items from the picker on every call, so a folder or selection change needs only
 * notifyDataSetChanged. The listener is removed in onDestroyView.
 */
package cn.dordefen.square.imagepicker.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dordefen.square.imagepicker.AndroidImagePicker;
import cn.dordefen.square.imagepicker.ImagePresenter;
import cn.dordefen.square.imagepicker.PicassoImagePresenter;
import cn.dordefen.square.imagepicker.Util;
import cn.dordefen.square.imagepicker.bean.ImageItem;
import cn.dordefen.square.imagepicker.bean.ImageSet;
import cn.dordefen.square.imagepicker.data.DataSource;
import cn.dordefen.square.imagepicker.data.OnImagesLoadedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import m.dordefen.cn.R;

/**
 * Grid of the device's pictures, one folder at a time (all pictures first), with a check box on
 * each cell for picking it. A tap on a cell goes to the listener set by the host; the folder bar
 * switches folders.
 */
public class ImagesGridFragment extends Fragment implements OnImagesLoadedListener, AndroidImagePicker.OnImageSelectedListener {

    /**
     * Handed to the grid in onCreateView, so setOnImageItemClickListener has to be called before
     * the view is created to take effect.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AndroidImagePicker androidImagePicker;
    private ImagePresenter mImagePresenter = new PicassoImagePresenter();
    private ImageGridAdapter mAdapter;
    private TextView mFolder;
    private int imageSize;

    public void setOnImageItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_grid, container, false);
        androidImagePicker = AndroidImagePicker.getInstance();
        // The screen width less two 2dp gaps, split in three. Example: 1080 px at density 3 gives
        // dp2px = 6, so (1080 - 12) / 3 = 356 px per cell.
        imageSize = (getResources().getDisplayMetrics().widthPixels - Util.dp2px(getActivity(), 2) * 2) / 3;

        GridView gridView = (GridView) view.findViewById(R.id.images_grid_gridview);
        mAdapter = new ImageGridAdapter();
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(mOnItemClickListener);

        mFolder = (TextView) view.findViewById(R.id.images_grid_folder);
        mFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });

        // Paired with the removal in onDestroyView, so only a live view is redrawn on picks.
        androidImagePicker.addOnImageSelectedListener(this);
        // The query runs here on the calling thread and calls onImagesLoaded before this method
        // returns; mAdapter and mFolder are already set by then, which onImagesLoaded needs.
        new LocalDataSource(getActivity()).provideMediaItems(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        androidImagePicker.removeOnImageItemSelectedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onImagesLoaded(List<ImageSet> imageSets) {
        // setImageSets also resets the current folder to index 0, the all-pictures set.
        androidImagePicker.setImageSets(imageSets);
        showCurrentFolder();
    }

    /**
     * Picks made in the preview change the check boxes here too.
     */
    @Override
    public void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit) {
        // The whole grid is redrawn; the position and counts passed in are not used.
        mAdapter.notifyDataSetChanged();
    }

    private void showFolders() {
        final List<ImageSet> imageSets = androidImagePicker.getImageSets();
        String[] names = new String[imageSets.size()];
        for (int i = 0; i < names.length; i++) {
            // Each entry reads as the folder name with its picture count in brackets, e.g. "Camera
            // (12)".
            names[i] = imageSets.get(i).name + " (" + imageSets.get(i).imageItems.size() + ")";
        }
        new AlertDialog.Builder(getActivity()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog index equals the set index, because the names were built in list
                // order.
                androidImagePicker.setCurrentImageSetPosition(which);
                showCurrentFolder();
            }
        }).show();
    }

    private void showCurrentFolder() {
        List<ImageSet> imageSets = androidImagePicker.getImageSets();
        // With no sets the label is left unchanged and the adapter reports zero items.
        if (imageSets.size() > 0) {
            mFolder.setText(imageSets.get(androidImagePicker.getCurrentImageSetPosition()).name);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return androidImagePicker.getImageItemsOfCurrentImageSet().size();
        }

        @Override
        public ImageItem getItem(int position) {
            return androidImagePicker.getImageItemsOfCurrentImageSet().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids; items carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.images_grid_item, parent, false);
                // Only newly inflated cells get the square size; recycled cells keep it.
                convertView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.images_grid_item_image);
            final CheckBox check = (CheckBox) convertView.findViewById(R.id.images_grid_item_check);
            final ImageItem item = getItem(position);
            // Set from the item on every bind, because a recycled cell may have shown another
            // picture's state.
            check.setChecked(item.isChecked);
            // A new listener on each bind captures this position and item, replacing the one a
            // recycled cell had.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so this is the requested
                    // state; at the limit the tick is undone and a toast shows the limit.
                    if (!check.isChecked()) {
                        androidImagePicker.deleteSelectedImageItem(position, item);
                    } else if (androidImagePicker.getSelectImageCount() >= androidImagePicker.getSelectLimit()) {
                        check.setChecked(false);
                        Toast.makeText(getActivity(), "最多选择" + androidImagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        androidImagePicker.addSelectedImageItem(position, item);
                    }
                }
            });
            // Passing the cell size makes the presenter resize and centre-crop the picture to the
            // cell's square.
            mImagePresenter.onPresentImage(image, item.path, imageSize);
            return convertView;
        }
    }

    /**
     * Reads the pictures from the media store, newest first, into one set of all pictures followed
     * by one set per folder.
     */
    private static class LocalDataSource implements DataSource {
        private final Context context;

        LocalDataSource(Context context) {
            this.context = context;
        }

        @Override
        public void provideMediaItems(OnImagesLoadedListener listener) {
            // The column order sets the indexes read below: 0 is the path, 1 the display name and
            // 2 the date added.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            ImageSet all = new ImageSet();
            all.name = "全部图片";
            all.path = "/";
            all.imageItems = new ArrayList<ImageItem>();
            // LinkedHashMap keeps folders in first-seen order, so they are listed by their newest
            // picture, newest first.
            LinkedHashMap<String, ImageSet> folders = new LinkedHashMap<String, ImageSet>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ImageItem item = new ImageItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
                    // A row with no path is skipped, since no file or folder can be built from it.
                    if (item.path == null) {
                        continue;
                    }
                    all.imageItems.add(item);
                    File folder = new File(item.path).getParentFile();
                    ImageSet set = folders.get(folder.getAbsolutePath());
                    if (set == null) {
                        set = new ImageSet();
                        set.name = folder.getName();
                        set.path = folder.getAbsolutePath();
                        set.cover = item;
                        set.imageItems = new ArrayList<ImageItem>();
                        folders.put(set.path, set);
                    }
                    set.imageItems.add(item);
                }
                // The cursor is closed only when the query returned one, after every row has been
                // read.
                cursor.close();
            }
            if (all.imageItems.size() > 0) {
                // With no pictures, the all-pictures set has no cover but is still passed on as
                // the only set.
                all.cover = all.imageItems.get(0);
            }
            List<ImageSet> imageSets = new ArrayList<ImageSet>();
            // The all-pictures set is always index 0, the set that setImageSets starts on.
            imageSets.add(all);
            imageSets.addAll(folders.values());
            listener.onImagesLoaded(imageSets);
        }
    }
}
