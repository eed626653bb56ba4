/*
 * Keeps the crop rectangle in view pixels, with eight handle children for its edges and corners.
 * It draws by clearing that area and ruling grid lines before the children draw. The constructor
 * reads the crop options and builds the handles, and from then on the handles and the animation
 * listeners change the same Rect from getCropRect in place. Drags move the rectangle but keep it
 * inside the image's mapped bounds. getDisplayRect turns the rectangle into pixels of the
 * unrotated source image, using the image layer's rotation and fit ratio.
 */
package com.pelmetor.cropper.overlay;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelmetor.cropper.core.CropConfig;
import com.pelmetor.cropper.core.CropController;
import com.pelmetor.cropper.core.CropFrame;
import com.pelmetor.cropper.core.CropLayer;
import com.pelmetor.cropper.handler.CropHandlerSet;

public class CropRectLayer extends CropFrame {
	private int strokeWidth;
	private int strokeColor;
	private Paint strokePaint;
	private boolean showGrid;
	private int marginX;
	private int marginY;
	private float horizontalPadding;
	private float verticalPadding;
	private Paint clearPaint;
	private Rect cropRect;
	private CropEdge leftHandle;
	private CropEdge topHandle;
	private CropEdge rightHandle;
	private CropEdge bottomHandle;
	private CornerHandle bottomRightCorner;
	private CornerHandle topRightCorner;
	private CornerHandle bottomLeftCorner;
	private CornerHandle topLeftCorner;
	private int columnCount;
	private int rowCount;
	/**
	 * Reused float buffer for transformCrop, which runs on every animation frame.
	 */
	private RectF tempRect = new RectF();

	public CropRectLayer(CropLayer layer) {
		super(layer);
		// loadConfig and the create*Handle factories it reaches run from this constructor, so
		// subclass overrides of them run before the subclass's own field initializers.
		this.loadConfig();
	}

	/**
	 * Chooses CropHandlerSet when the options enforce an aspect ratio, and this plain layer
	 * otherwise.
	 */
	public static CropRectLayer create(CropController layer) {
		if (layer.getOptions().isAspectRatioEnforced()) {
			return new CropHandlerSet(layer);
		} else {
			return new CropRectLayer(layer);
		}
	}

	public CropEdge getLeftHandle() {
		return leftHandle;
	}

	public CropEdge getTopHandle() {
		return topHandle;
	}

	public CropEdge getRightHandle() {
		return rightHandle;
	}

	public CropEdge getBottomHandle() {
		return bottomHandle;
	}

	public CornerHandle getBottomRightCorner() {
		return bottomRightCorner;
	}

	public CornerHandle getTopRightCorner() {
		return topRightCorner;
	}

	public CornerHandle getBottomLeftCorner() {
		return bottomLeftCorner;
	}

	public CornerHandle getTopLeftCorner() {
		return topLeftCorner;
	}

	public float getHorizontalPadding() {
		return horizontalPadding;
	}

	public float getVerticalPadding() {
		return verticalPadding;
	}

	/**
	 * Moves the shared Rect in place; a zero offset changes nothing, yet update still invalidates
	 * the owner.
	 */
	public void offsetCrop(int offsetX, int offsetY, boolean update) {
		Rect rect = getCropRect();
		if ( offsetX != 0 || offsetY != 0 ) {
			rect.offset(offsetX, offsetY);
		}

		if (update) {
			getOwner().invalidate();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The CLEAR paint makes the crop area transparent in the current layer, so whatever lies
		// below shows through; the grid and then the children are drawn over it.
		canvas.drawRect(getCropRect(),
			getClearPaint());
		this.drawGrid(canvas);
		super.draw(canvas);
	}

	/**
	 * mapRect yields the axis-aligned bounding box of the mapped rect, rounded back to ints; e.g.
	 * (0,0,100,50) rotated 90 degrees about (50,50) becomes (50,0,100,100), with width and height
	 * swapped.
	 */
	public void transformCrop(Matrix transform) {
		Rect rect = getCropRect();
		tempRect.set(rect);
		transform.mapRect(tempRect);
		rect.set(
			Math.round(tempRect.left),
			Math.round(tempRect.top),
			Math.round(tempRect.right),
			Math.round(tempRect.bottom));
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public void setHorizontalPadding(float horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	public void setVerticalPadding(float verticalPadding) {
		this.verticalPadding = verticalPadding;
	}

	@Override
	public void onTouchMove(float distanceX, float distanceY) {
		Rect cropRect = this.getCropRect();
		Rect imageRect = getLayer().getImageLayer().getMappedBounds();
		// Each side is clamped so the rect stays within the image; e.g. crop left 10, image left 0
		// and distanceX -25 give distanceX -10, and rounding to ints happens only after clamping.
		if (cropRect.left + distanceX < imageRect.left) {
			distanceX = imageRect.left - cropRect.left;
		}
		if (cropRect.right + distanceX > imageRect.right) {
			distanceX = imageRect.right - cropRect.right;
		}
		if (cropRect.top + distanceY < imageRect.top) {
			distanceY = imageRect.top - cropRect.top;
		}
		if (cropRect.bottom + distanceY > imageRect.bottom) {
			distanceY = imageRect.bottom - cropRect.bottom;
		}
		offsetCrop(Math.round(distanceX), Math.round(distanceY), true);
	}

	protected void drawGrid(Canvas canvas) {
		if (!showGrid) {
			return;
		}
		Rect cropRect = getCropRect();
		int cropWidth = cropRect.width();
		int cropHeight = cropRect.height();

		if (columnCount > 1) {
			// Integer division puts the remainder in the last cell: width 301 with 3 columns gives
			// lines at left+100 and left+200, so the last cell is 101 wide, and a crop narrower
			// than the count draws no lines.
			int columnSize = cropWidth / columnCount;
			if (columnSize > 0) {
				int limit, left, top, bottom;
				limit = columnCount - 1;
				left = cropRect.left;
				top = cropRect.top;
				bottom = top + cropHeight;
				for (int i = 0; i < limit; i++) {
					int x = left + (i + 1) * columnSize;
					canvas.drawLine(x, top, x, bottom, getStrokePaint());
				}
			}
		}

		if (rowCount > 1) {
			int rowSize = cropHeight / rowCount;
			if (rowSize > 0) {
				int limit, left, top, right;
				limit = rowCount - 1;
				left = cropRect.left;
				top = cropRect.top;
				right = left + cropWidth;
				for (int i = 0; i < limit; i++) {
					int y = top + (i + 1) * rowSize;
					canvas.drawLine(left, y, right, y, getStrokePaint());
				}
			}
		}
	}

	@Override
	public void onLayoutChanged() {
		super.onLayoutChanged();
		// After the base handling, the layer repositions its content for the new layout.
		this.getLayer().resetPosition();
	}

	/**
	 * Pushes one state to all eight handles; onPressed passes 2 and onReleased passes 1.
	 */
	protected void updateHandles(int state) {
		leftHandle.setState(state);
		topHandle.setState(state);
		rightHandle.setState(state);
		bottomHandle.setState(state);

		bottomRightCorner.setState(state);
		topRightCorner.setState(state);
		bottomLeftCorner.setState(state);
		topLeftCorner.setState(state);
	}

	@Override
	public boolean containsPoint(float x, float y) {
		boolean result = false;
		Rect cropRect = getCropRect();
		// The interior, shrunk on each side by that side's handle size, counts as a hit; points in
		// the handle bands or outside fall through to the inherited test.
		if ( x >= cropRect.left + getLeftHandle().getHandleSize()
			&& x <= cropRect.right - getRightHandle().getHandleSize()
			&& y >= cropRect.top + getTopHandle().getHandleSize()
			&& y <= cropRect.bottom - getBottomHandle().getHandleSize() ) {
			result = true;
		} else {
			result =  super.containsPoint(x, y);
		}

		return result;
	}

	public void setMarginX(int marginX) {
		this.marginX = marginX;
	}

	public void setMarginY(int marginY) {
		this.marginY = marginY;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;

	}
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	protected void loadConfig() {
		CropConfig config = getLayer().getOptions();

		setMarginX(config.getCornerTouchExtention());
		setMarginY(config.getBorderTouchExtention());
		setHorizontalPadding(config.getScaleChangeMin());
		setVerticalPadding(config.getScaleChangeMax());
		setShowGrid(config.hasPadding());
		setRowCount(config.getPaddingWidthRatio());
		setColumnCount(config.getPaddingHeightRatio());
		setStrokeColor(config.getGridLineColor());
		setStrokeWidth(config.getGridThickness());

		initHandles();
	}

	protected void initHandles() {
		this.leftHandle = createLeftHandle();
		this.rightHandle = createRightHandle();

		this.topHandle = createTopHandle();
		this.bottomHandle = createBottomHandle();

		this.bottomRightCorner = createBottomRightCorner();
		this.topRightCorner = createTopRightCorner();

		this.bottomLeftCorner = createBottomLeftCorner();
		this.topLeftCorner = createTopLeftCorner();

		// Every handle must exist before this chain, which starts and ends at bottomRightCorner;
		// each call acts on the value returned by the previous one.
		bottomRightCorner
			.attachVerticalEdge(topHandle).attachEndHandle(topRightCorner)
			.attachVerticalEdge(rightHandle).attachEndHandle(bottomLeftCorner)
			.attachVerticalEdge(bottomHandle).attachEndHandle(topLeftCorner)
			.attachVerticalEdge(leftHandle).attachEndHandle(bottomRightCorner);

		this.addChild(leftHandle);
		this.addChild(rightHandle);
		this.addChild(topHandle);
		this.addChild(bottomHandle);

		this.addChild(bottomRightCorner);
		this.addChild(topRightCorner);
		this.addChild(bottomLeftCorner);
		this.addChild(topLeftCorner);
	}
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	protected CropEdge createLeftHandle() {
		return new LeftEdge(getOwner());
	}

	protected CropEdge createRightHandle() {
		return new RightEdge(getOwner());
	}

	protected CropEdge createTopHandle() {
		return new TopEdge(getOwner());
	}

	protected CropEdge createBottomHandle() {
		return new BottomEdge(getOwner());
	}

	protected CornerHandle createBottomRightCorner() {
		return new TopLeftCorner(getOwner());
	}

	protected CornerHandle createTopLeftCorner() {
		return new BottomLeftCorner(getOwner());
	}

	protected CornerHandle createTopRightCorner() {
		return new TopRightCornerHandle(getOwner());
	}

	protected CornerHandle createBottomLeftCorner() {
		return new BottomRightCorner(getOwner());
	}

	/**
	 * Created lazily and then reused, so every caller shares and mutates this one instance; it
	 * stays empty until something sets it, such as fitCropRect.
	 */
	public Rect getCropRect() {
		if (cropRect == null) {
			cropRect = new Rect();
		}
		return cropRect;
	}

	//Calculate crop area on original image
	public Rect getDisplayRect() {
		// Stays (0,0,0,0) when there is no image layer, or when the rotation is not one of the
		// listed cases.
		Rect frame = new Rect();
		ImageLayer imageLayer = getLayer().getImageLayer();
		if (imageLayer != null) {
			Rect cropRect = getCropRect();
			Rect imageRect = imageLayer.getMappedBounds();
			int rotation = imageLayer.getRotation();
			// Each case rewrites the crop's offsets from the image edges into the axes of the
			// unrotated image; e.g. at 90 degrees, image (0,0,300,400) and crop (50,100,150,300)
			// give (100,150,300,250).
			switch (rotation) {
				case 90:
				case -270:
					frame.set(
						cropRect.top - imageRect.top,
						imageRect.right - cropRect.right,
						cropRect.bottom - imageRect.top,
						imageRect.right - cropRect.left
					);
					break;
				case 180:
				case -180:
					frame.set(
						imageRect.right - cropRect.right,
						imageRect.bottom - cropRect.bottom,
						imageRect.right - cropRect.left,
						imageRect.bottom - cropRect.top
					);
					break;
				case 270:
				case -90:
					frame.set(
						imageRect.bottom - cropRect.bottom,
						cropRect.left - imageRect.left,
						imageRect.bottom - cropRect.top,
						cropRect.right - imageRect.left
					);
					break;
				case 0:
					frame.set(
						cropRect.left - imageRect.left,
						cropRect.top - imageRect.top,
						cropRect.right - imageRect.left,
						cropRect.bottom - imageRect.top
					);
					break;
				default:
					break;

			}
			// Dividing by the fit ratio turns screen pixels into image pixels; e.g. at 0 degrees,
			// image (100,50,500,350) from an 800-pixel-wide source gives ratio 0.5, so crop
			// (200,100,400,300) becomes (100,50,300,250) and then (200,100,600,500).
			float ratio = imageLayer.getFitWidthRatio();
			frame.set(
				Math.round(frame.left / ratio),
				Math.round(frame.top / ratio),
				Math.round(frame.right / ratio),
				Math.round(frame.bottom / ratio)
			);
		}
		return frame;
	}

	public void onPressed() {
		updateHandles(2);
		getOwner().invalidate();
	}

	public void onReleased() {
		updateHandles(1);
		getOwner().invalidate();
	}

	/**
	 * CLEAR mode sets destination pixels to transparent, which is what opens the crop window in
	 * draw.
	 */
	protected Paint getClearPaint() {
		if (clearPaint == null) {
			clearPaint = new Paint();
			clearPaint.setAntiAlias(true);
			clearPaint.setXfermode(
				new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		return clearPaint;
	}

	protected Paint getStrokePaint() {
		// Built once, so later setStrokeColor or setStrokeWidth calls do not reach an existing
		// paint.
		if (strokePaint == null) {
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setColor(strokeColor);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(strokeWidth);
		}
		return strokePaint;
	}

	public void fitCropRect() {
		// Starts from the whole image and insets each side by a fraction of the image size:
		// 400x300 bounds with paddings of 0.1 become 320x240.
		Rect bound = getLayer().getImageLayer().getMappedBounds();
		Rect cropRect = getCropRect();
		cropRect.set(bound);
		if (!cropRect.isEmpty()) {
			cropRect.inset(
				Math.round(bound.width() * getHorizontalPadding()),
				Math.round(bound.height() * getVerticalPadding())
			);
			float aspectRatio = getLayer().getOptions().getAspectRatio();
			// A ratio of 0 leaves the padded rect; otherwise the width becomes height times ratio,
			// centred: 320x240 with ratio 1 gives width 240 and insetX 40 on each side.
			if (aspectRatio != 0f) {
				int oldWidth = cropRect.width();
				int oldHeight = cropRect.height();
				int width = Math.round(cropRect.height() * aspectRatio);
				int insetX = Math.round((oldWidth- width) / 2f);
				cropRect.inset(insetX,0);
				float bestScale = oldWidth*1.0f / width;
				// bestScale below 1 means the ratio asked for more width than the padded rect had,
				// so insetX was negative and the rect grew.
				if (bestScale < 1f) {
					int insetY = Math.round((oldHeight - bestScale * cropRect.height()) / 2f);
					int left = Math.round((cropRect.width() - oldWidth) / 2);
					cropRect.inset(left, insetY);
				}
			}
		}
	}

	public int getMarginX() {
		return this.marginX;
	}

	public int getMarginY() { return this.marginY; }
}
