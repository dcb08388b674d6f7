// Stand-in for uCrop (com.yalantis.ucrop), not served: the host of a UCropFragment, told of its progress and result.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
