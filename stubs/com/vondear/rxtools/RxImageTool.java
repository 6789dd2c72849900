// Stand-in for the RxTools image helper: small working replacement written from its caller.
package com.vondear.rxtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class RxImageTool {

    /** 把图片按给定格式压缩成字节 */
    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}
