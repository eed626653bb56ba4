/*
 * Starts QR code generation on the application's task executor. Also provides the logo overlay
 * that QrCodeTask applies to the generated code.
 */
package com.pelmetor.uda.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelmetor.uda.UdaApplication;

/**
 * <H1>二维码的加载
 */
public class QrCodeLoader {
	
	public static void showQrCode(Context context, String content, int width, int height, View view, String filePath) {
		new QrCodeTask(view, filePath, content, width, height, context).execute(UdaApplication.getInstance().getTaskExecutor());
	}
	
	/**
	 * Returns null for a missing or zero-size source, and returns the source unchanged for a
	 * missing or zero-size logo. Otherwise the logo is scaled to a fifth of the source width: a
	 * 500-wide code with a 200-wide logo gives a scale of 0.5, drawing the logo 100 wide.
	 */
	static Bitmap overlayLogo(Bitmap sourceBitmap,Bitmap logBitmap){
		Bitmap qrCode = null;
		if(sourceBitmap == null){
    		return qrCode;
    	}
		if(logBitmap == null){
    		return sourceBitmap;
    	}
		final	int sourceBitmapW=sourceBitmap.getWidth();
		final	int sourceBitmapH=sourceBitmap.getHeight();
		final	int logBitmapW=logBitmap.getWidth();
		final	int logBitmapH=logBitmap.getHeight();
		if(sourceBitmapW==0 || sourceBitmapH==0){
			return qrCode;
		}
		if(logBitmapW==0 || logBitmapH==0){
			return sourceBitmap;
		}
		float scale= ((sourceBitmapW * 1.0f)/5) / logBitmapW;
		qrCode = Bitmap.createBitmap (sourceBitmapW,sourceBitmapH,Bitmap.Config.ARGB_8888);
		Canvas canvas	= null;
		try {
			canvas = new Canvas(qrCode);
			canvas.drawBitmap(sourceBitmap,0,0, null);
			canvas.scale(scale, scale, sourceBitmapW/2, sourceBitmapH/2);
			// Drawing at (W-w)/2 puts the logo's centre on the scale pivot, so scaling keeps it
			// centred.
			canvas.drawBitmap(logBitmap, (sourceBitmapW-logBitmapW)/2, (sourceBitmapH-logBitmapH)/2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore(); 
		} catch (Exception e) {
			e.getStackTrace();
			qrCode = null;
		}
		return qrCode;
	}
}
