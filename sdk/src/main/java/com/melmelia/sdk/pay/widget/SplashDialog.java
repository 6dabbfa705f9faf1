/*
 * Shows a splash image loaded from a url by ImageLoader, and closes when its root view is tapped.
 * If the layout cannot be loaded, the SDK's init is ended as failed instead.
 */
package com.melmelia.sdk.pay.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmelia.sdk.pay.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.ImageLoader;
import com.melmelia.sdk.state.SdkState;

/**
 * 闪屏: shows the image at the url; a tap closes it.
 */
public class SplashDialog extends DialogFragment {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = ReflectResource.getLayout(getActivity(), "pay_splash");
        // A missing layout counts as a failed init step. The pending flag is cleared and the
        // game's init notifier gets the failure before the dialog removes itself.
        if (root == null) {
            SdkState.get().clearPending();
            SdkState.get().notifyFailure();
            dismissAllowingStateLoss();
            return null;
        }
        ImageLoader.loadImage((ImageView) ReflectResource.getView(root, "splash_image"), url);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return root;
    }
}
