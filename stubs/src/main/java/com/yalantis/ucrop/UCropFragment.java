// Stand-in for uCrop (com.yalantis.ucrop), not served: shows the source image under a crop frame of the given aspect
// ratio (the image can be moved and zoomed), and on cropAndSaveImage writes the framed part to the destination Uri and
// tells the host (UCropFragmentCallback). Its views carry the ids ucrop, wrapper_controls and wrapper_states of the
// app's resources (res/values/ids_libui.xml), looked up by name.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yalantis.ucrop.view.UCropView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropFragment extends Fragment {
    private static final int MAX_SIZE = 2048;
    private UCropFragmentCallback callback;
    private UCropView mUCropView;

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }

        @Override
        public String toString() {
            return "UCropResult{" + mResultCode + ", " + mResultData + "}";
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Neither host implementing UCropFragmentCallback leaves callback null, so results are
        // dropped; uCrop's fragment throws instead.
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        mUCropView = new UCropView(context);
        mUCropView.setId(id(context, "ucrop"));
        root.addView(mUCropView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (String name : new String[]{"wrapper_controls", "wrapper_states"}) {
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setId(id(context, name));
            root.addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        float x = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        // Without positive x and y the frame is square here; uCrop keeps the source image's own
        // ratio.
        mUCropView.getOverlayView().setTargetAspectRatio(x > 0 && y > 0 ? x / y : 1f);
        Bitmap bitmap = decode(context, (Uri) args.getParcelable(UCrop.EXTRA_INPUT_URI));
        // A source that fails to decode leaves an empty frame with no report; uCrop's fragment
        // sends the host an error result.
        if (bitmap != null) {
            mUCropView.getCropImageView().setImageBitmap(bitmap);
        }
        return root;
    }

    private static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private static Bitmap decode(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Crops the framed part of the image, writes it (JPEG) to the destination and tells the host. */
    public void cropAndSaveImage() {
        if (callback != null) {
            callback.loadingProgress(true);
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        UCropResult result;
        // Crops and writes on the calling thread, unlike uCrop, which does this in a background
        // task; only onCropFinish is posted.
        try {
            Bitmap cropped = mUCropView.getCropImageView().cropToFrame();
            if (cropped == null || output == null) {
                throw new IOException("nothing to crop");
            }
            try (OutputStream out = getActivity().getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("cannot write " + output);
                }
            }
            // Carries only the output Uri; uCrop's result also holds the crop's aspect ratio, size
            // and offsets.
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        final UCropResult done = result;
        mUCropView.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCropFinish(done);
                }
            }
        });
    }
}
