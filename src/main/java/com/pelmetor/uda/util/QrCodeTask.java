/*
 * Produces a QR code bitmap off the main thread and shows it in a view. onPreExecute puts a
 * placeholder on the view, doInBackground runs buildBitmap, and onSuccess shows the result, as
 * image content for an ImageView and as the background for any other view. filePath acts as a
 * cache: an existing file there is decoded instead of encoding, and a newly built code is written
 * there.
 */
package com.pelmetor.uda.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.mf070230.be798.R;
import com.pelmetor.uda.component.async.BackgroundTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

final class QrCodeTask extends BackgroundTask{
    final View view;
    final String filePath;
    final String content;
    final int width;
    final int height;
    final Context context;

    QrCodeTask(View view, String filePath, String content, int width, int height, Context context) {
        this.view = view;
        this.filePath = filePath;
        this.content = content;
        this.width = width;
        this.height = height;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if(view !=null){
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(R.drawable.default_img_square);
            } else {
                view.setBackgroundResource(R.drawable.default_img_square);
            }
        }
    }

    /**
     * A null result leaves the placeholder in place.
     */
    protected void showBitmap(Bitmap result) {
        if(result != null && view !=null){
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(result);
            } else {
                view.setBackgroundDrawable(new BitmapDrawable(result));
            }
        }
    }

    @Override
    protected void onSuccess(Object result) {
        showBitmap((Bitmap) result);
    }

    @Override
    protected Object doInBackground() {
        return buildBitmap();
    }

    /**
     * Returns null when there is no cached file and content is empty, or when encoding fails.
     */
    protected Bitmap buildBitmap() {
        //生成二维码图片
        Bitmap qrCode = null;
        try {
            if(!TextUtils.isEmpty(filePath)){
                File imageFile = new File(filePath);
                // An existing regular file is returned as decoded, with no logo added.
                if(imageFile != null && imageFile.isFile() && imageFile.exists()){
                    return BitmapFactory.decodeFile(filePath);
                }
            }
            if(content == null||"".equals(content)){
                return qrCode;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置编码字符集
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 二维码的纠错级别(排错率),4个级别：
            hints.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints); // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
            // The pixel array uses the matrix's own size, and these locals hide the requested
            // width and height fields.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            // Pixels are filled row by row at index y * width + x: opaque black for set modules
            // and opaque white for the rest.
            for (int y = 0; y < height; y++) { // 下面这里按照二维码的算法，逐个生成二维码的图片，
                for (int x = 0; x < width; x++) { // 两个for循环是图片横列扫描的结果
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            qrCode = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 生成二维码图片的格式，使用ARGB_8888
            qrCode.setPixels(pixels, 0, width, 0, 0, width, height);
            // The launcher icon is drawn centred over the code through QrCodeLoader.overlayLogo,
            // which returns a new bitmap.
            Bitmap overlayBitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_launcher);
            if(overlayBitmap != null){
                qrCode      = QrCodeLoader.overlayLogo(qrCode, overlayBitmap);
            }
            if(!TextUtils.isEmpty(filePath)){
                File imageFile = new File(filePath);
                // A path that exists but is not a regular file, such as a directory, is not
                // written.
                if (imageFile==null||(imageFile.exists() && !imageFile.isFile())) {
                    return qrCode;
                }
                // A missing file is created before the JPEG is written at quality 100. A write
                // error leaves the returned bitmap unchanged.
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                try {
                    qrCode.compress(Bitmap.CompressFormat.JPEG, 100,new FileOutputStream(filePath));
                } catch (IOException e) {
                }
            }
        } catch (WriterException e) {
            qrCode = null;

        } catch (Exception e) {
            qrCode = null;
        }

        return qrCode;
    }


}
