package com.lantalio.pay.common.image;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantalio.pay.utils.Utils;

public class ImageLoader {

    /**
     * Loads the picture at url into the view, as Utils.fillImage does; an empty url leaves it.
     */
    public static void display(SimpleDraweeView view, String url) {
        Utils.fillImage(view.getContext(), url, view);
    }
}
