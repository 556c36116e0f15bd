// Stand-in for ImageLoader of the youth banner library: puts one banner item's picture into its view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
