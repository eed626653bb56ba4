/*
 * Decodes, downsamples, rotates, compresses and saves JPEG bitmaps with BitmapFactory and
 * ExifInterface. Downsampling first reads only the image bounds, then decodes again with a sample
 * size. readRotationDegrees supplies an angle that rotateAndSave can apply, and compressToSize
 * finds a JPEG quality that saveBitmap can then write.
 */
package com.pelmetor.uda.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	/** 利用逐渐降低压缩质量的方法使得图片达到指定的大
	 * 
	 * @param kb 最多单位是k
	 * @return 最终使用的压缩质量
	 */
	public static int compressToSize(Bitmap bitmap, int kb) {

		// Quality starts at 100 and drops by 4 while the output exceeds kb, stopping at 4 even if
		// the output is still too large. The compressed bytes are discarded and only the quality
		// is returned, so the caller must compress again with it.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int option = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);
		float size = baos.toByteArray().length * 1.0f / 1024.0f;
		
		while (size > kb) {
			if (option > 4)
				option = option - 4;
			else
				break;
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, option, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			size = baos.toByteArray().length * 1.0f / 1024.0f;
		}
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return option;
	}
	
	/**
	 * Takes the larger truncated ratio against a 1080 square, with a minimum of 1. For example,
	 * 4000x3000 gives max(3,2)=3, and a width of 2100 gives 1.
	 */
	private static int calcSampleSize(final BitmapFactory.Options options) {
		final int WIDTH = 1080;
		final int HEIGHT = 1080;
		int widthRatio = (int) (options.outWidth / (WIDTH * 1.0f));
		int heightRatio = (int) (options.outHeight / (HEIGHT * 1.0f));

		int ratio = widthRatio > heightRatio ? widthRatio : heightRatio;
		return ratio >= 1 ? ratio: 1;
	}
	
	public static int readRotationDegrees(String path) {
		int degrees = 0;

		if (AppUtils.fileExists(path)) {
			try {
				ExifInterface exife = new ExifInterface(path);
				if (exife != null) {
					int orientation = exife.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_UNDEFINED);
					// Only the 90, 180 and 270 rotations are mapped; every other orientation, and
					// any read failure, gives 0.
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degrees = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						degrees = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						degrees = 270;
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return degrees;
	}
	
	/**
	 * Returns path only when compression succeeds, and null otherwise. bt is recycled in every
	 * case, so the caller must not use it after this call.
	 */
	public static String saveBitmap(Bitmap bt, int qulity, String path) {
		String result = null;
		try {
			File f = new File(path);
			FileOutputStream out = new FileOutputStream(f);
			if (bt.compress(Bitmap.CompressFormat.JPEG, qulity, out)) {
				out.flush();
				out.close(); 
				result = path;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bt != null) {
				bt.recycle();
			}
		}
		return result;
	}
	
	public static void rotateAndSave(String src, String dstFilePath,int rotation){
    	Bitmap bitmap = null;
       	try{  	
    		Matrix matrix = new Matrix();  
    		matrix.postRotate(rotation);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            opts.inDither = false;
            opts.inPreferredConfig = null;  
            opts.inPurgeable=true;    
            opts.inInputShareable=true;  
            
            BitmapFactory.decodeFile(src, opts);
            // The sample size follows the larger side: 4000x3000 passes the 3800 threshold and
            // gets 4, and an image below 1600 on both sides stays at 1.
            if(opts.outHeight >= 4800 || opts.outWidth >= 4800)
            	opts.inSampleSize = 5;
            else if(opts.outHeight >= 3800 || opts.outWidth >= 3800)
            	opts.inSampleSize = 4;
            else if(opts.outHeight >= 2800 || opts.outWidth >= 2800)
            	opts.inSampleSize = 3;
		    else if (opts.outHeight >= 1600 || opts.outWidth >= 1600) {
				opts.inSampleSize = 2;
			} else {
				opts.inSampleSize = 1;
			}
            opts.inJustDecodeBounds = false;
            Bitmap b	= BitmapFactory.decodeFile(src, opts);
            // The rotated copy may be the same bitmap for an identity transform, so the decoded source is recycled only when distinct.
            bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);  
    		if(b != bitmap && !b.isRecycled()){
    			b.recycle();
    		}
          	// The file is written at quality 100; any failure is printed and then ignored.
          	FileOutputStream fos=new FileOutputStream(dstFilePath); 
          	bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos);
          	fos.flush();
          	fos.close();
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		if(bitmap!=null && !bitmap.isRecycled()){
    			bitmap.recycle();
    		}
    	}
    }
	
	/**
	 * Decodes in two passes: bounds only first, then a sampled decode.
	 */
	public static Bitmap decodeSampled(final String filename) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		options.inSampleSize = calcSampleSize(options);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}
}
