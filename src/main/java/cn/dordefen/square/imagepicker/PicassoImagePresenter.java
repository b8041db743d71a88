package cn.dordefen.square.imagepicker;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Shows a local picture with Picasso, cut to a square. The callers pass the square's side in
 * pixels as the third argument; when it is not a positive size the picture is fitted to the view.
 */
public class PicassoImagePresenter implements ImagePresenter {

    @Override
    public void onPresentImage(ImageView imageView, String path, int size) {
        RequestCreator request = Picasso.with(imageView.getContext()).load(new File(path));
        if (size > 0) {
            request.resize(size, size);
        } else {
            request.fit();
        }
        request.centerCrop().into(imageView);
    }
}
