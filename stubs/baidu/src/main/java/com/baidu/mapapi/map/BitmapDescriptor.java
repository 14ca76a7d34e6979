// Stand-in for the Baidu map SDK's BitmapDescriptor: names a marker image; the blank map draws none.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;
    final String asset;

    BitmapDescriptor(int resourceId, Bitmap bitmap, String asset) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.asset = asset;
    }

    public void recycle() {
    }
}
