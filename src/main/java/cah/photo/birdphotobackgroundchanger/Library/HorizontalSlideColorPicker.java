/*
 * Horizontal hue strip that picks a color by touch or trackball and reports it as "#aarrggbb"
 * text. onSizeChanged computes the strip area. Drawing paints a 361-step hue gradient with a small
 * tracker at the current hue. Touch positions become hues through xToHue, the inverse of
 * hueToPoint. Alpha, saturation and brightness are kept alongside the hue; only setColor,
 * setColorNotify and the trackball change them. Every update notifies the listener, if one is set,
 * and redraws.
 */
package cah.photo.birdphotobackgroundchanger.Library;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalSlideColorPicker extends View {

	/**
	 * Receives each new color as "#" followed by alpha, red, green and blue, each as two hex
	 * digits.
	 */
	public interface OnColorChangedListener {
		void onColorChanged(String color);
	}

	private float viewWidth = 0;
	private float edgeInset = 10f;
	private float sliderWidth = 5f;
	private float sliderPadding = 2f;
	private float density = 1f;
	/**
	 * Inset from the view edges, which init derives from the scaled slider sizes.
	 */
	private float drawingOffset;

	private Paint gradientPaint;
	private Paint trackerPaint;
	private Paint borderPaint;

	private RectF contentRect;
	private RectF pickerRect;

	private Shader hueShader;

	private OnColorChangedListener listener;

	private int alpha = 0xff;
	/**
	 * The color is kept as HSV plus alpha, and hue 360 sits at the left end of the strip.
	 */
	private float hue = 360.0f;
	private float saturation = 1.0f;
	private float brightness = 1.0f;

	private int trackerColor = 0xff1c1c1c;
	private int borderColor = 0xff6E6E6E;

	/**
	 * Set to 1 once a touch has started inside the strip; onTrackballEvent then adjusts the hue
	 * instead of saturation and brightness.
	 */
	private int dragMode = 0;

	/**
	 * Position of the current ACTION_DOWN, or null after ACTION_UP; it decides whether a gesture
	 * counts.
	 */
	private Point touchPoint = null;

	public HorizontalSlideColorPicker(Context context) {
		this(context, null);
	}

	public HorizontalSlideColorPicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalSlideColorPicker(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The strip position is returned in p.x, the strip's top in p.y. Hue 360 maps to the start
	 * and hue 0 to the full width. With width 300, hue 90 gives 225 before the rect offset.
	 */
	private Point hueToPoint(float hue) {

		RectF r = pickerRect;
		float width = r.width();

		Point p = new Point();
		p.x = (int) (width - (hue * width / 360) + r.left);
		p.y = (int) r.top;

		return p;
	}

	/**
	 * Pads each channel to two hex digits, so alpha 255 and red 10 give "ff" and "0a".
	 */
	private static String toHexColor(int i) {
		String a = Integer.toHexString(Color.alpha(i));
		String r = Integer.toHexString(Color.red(i));
		String g = Integer.toHexString(Color.green(i));
		String b = Integer.toHexString(Color.blue(i));

		if (a.length() == 1)
			a = '0' + a;
		if (r.length() == 1)
			r = '0' + r;
		if (g.length() == 1)
			g = '0' + g;
		if (b.length() == 1)
			b = '0' + b;

		return '#' + a + r + g + b;
	}

	private void drawPicker(Canvas canvas) {
		RectF r = pickerRect;

		// The border is drawn one pixel larger on each side and the gradient then covers its
		// middle, leaving a one-pixel frame.
		borderPaint.setColor(borderColor);
		canvas.drawRect(r.left - 1, r.top - 1, r.right + 1, r.bottom + 1,
				borderPaint);

		// The gradient is built on the first draw from the strip bounds at that time, then reused.
		if (hueShader == null) {
			hueShader = new LinearGradient(r.left, r.bottom, r.right, r.bottom,
					buildHueColorArray(), null, Shader.TileMode.CLAMP);
			gradientPaint.setShader(hueShader);
		}

		canvas.drawRect(r, gradientPaint);

		float top = r.top;
		float bottom = r.bottom;
		// The tracker is 4 dp wide and centred on the hue position; density 2 gives halfWidth 4
		// and an 8-pixel bar that reaches sliderPadding above and below the strip.
		float halfWidth = (4 * density) / 2;

		Point location = hueToPoint(hue);

		RectF r2 = new RectF();
		r2.left = location.x - halfWidth;
		r2.right = location.x + halfWidth;
		r2.top = top - sliderPadding;
		r2.bottom = bottom + sliderPadding;

		canvas.drawRoundRect(r2, 2, 2, trackerPaint);
	}

	private boolean handleTouch(MotionEvent event) {
		// With no down position recorded, the call made after ACTION_UP never updates.
		if (touchPoint == null)
			return false;

		int x = touchPoint.x;
		int y = touchPoint.y;

		boolean update = false;

		// The strip test uses the down position while the hue follows the current x, so a drag
		// that began on the strip keeps updating even after the finger leaves it.
		if (pickerRect.contains(x, y)) {
			dragMode = 1;
			hue = xToHue(event.getX());
			update = true;
		}

		return update;
	}

	private int[] buildHueColorArray() {

		// 361 entries give one color for each whole degree, both ends included, spread evenly
		// across the strip by LinearGradient.
		int[] colors = new int[361];

		int count = colors.length;

		// Hues run from 360 down to 0 across the array
		for (int i = count - 1, index = 0; i >= 0; --i, index++) {
			colors[index] = Color.HSVToColor(new float[] { i, 1f, 1f });
		}

		return colors;
	}

	private float computeDrawingOffset() {
		// Takes the largest of the scaled slider width, the padding and one dp, times 1.5; at
		// density 2 that is max(10, 4, 2) × 1.5 = 15 pixels.
		float maxSize = Math.max(Math.max(sliderWidth, sliderPadding),
				1.0f * density);
		return maxSize * 1.5f;
	}

	private float xToHue(float x) {
		RectF r = pickerRect;
		float width = r.width();
		float left = r.left;

		// x is clamped to the strip and made relative to its left edge; with width 300, an offset
		// of 75 gives 360 − 90 = 270.
		x = x < left ? 0 : x > r.right ? width : x - left;

		return 360f - (x * 360f / width);
	}

	private void init() {
		Resources r = getContext().getResources();
		density = r.getDisplayMetrics().density;
		// The sizes must be scaled before computeDrawingOffset runs, because it reads the scaled
		// values.
		sliderWidth *= density;
		sliderPadding *= density;
		viewWidth *= density;
		edgeInset *= density;
		drawingOffset = computeDrawingOffset();

		initPaints();
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private void initPaints() {
		gradientPaint = new Paint();
		trackerPaint = new Paint();
		borderPaint = new Paint();

		trackerPaint.setColor(trackerColor);
		trackerPaint.setStyle(Paint.Style.STROKE);
		trackerPaint.setStrokeWidth(density * 2);
		trackerPaint.setAntiAlias(true);
	}

	/**
	 * Computes the area the picker strip occupies, one pixel inside the content area.
	 */
	private void computePickerRect(){
		RectF r = contentRect;

		final float left = r.left + 1;
		final float top = r.top + 1;
		final float bottom = r.bottom - 1;
		final float right = r.right - 1;

		pickerRect = new RectF(left, top, right, bottom);
	}

	public void setColorNotify(int color, boolean notify) {
		// The color is split into alpha and HSV; notify decides whether the listener hears about
		// it, and setColor passes false.
		int _alpha = Color.alpha(color);

		float[] _hsv = new float[3];
		Color.colorToHSV(color, _hsv);

		this.alpha = _alpha; // Store color
		this.hue = _hsv[0];
		this.saturation = _hsv[1];
		this.brightness = _hsv[2];

		// If notify is true and listener is available to receive callback
		if (notify && listener != null)
			listener.onColorChanged(toHexColor(Color
					.HSVToColor(alpha, new float[] { hue, saturation,
							brightness })));

		invalidate();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getColor() {
		return Color.HSVToColor(alpha, new float[] { hue, saturation,
				brightness });
	}

	public float getDrawingOffset() {
		return drawingOffset;
	}

	public int getSliderTrackerColor() {
		return trackerColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing is skipped while the content area has no width or height, for example when
		// padding and drawingOffset use up the whole view.
		if (contentRect.width() <= 0 || contentRect.height() <= 0)
			return;

		drawPicker(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(width, height);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = width;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		contentRect = new RectF();
		// Left, right and top are inset by drawingOffset plus padding, and the bottom by padding
		// alone.
		contentRect.left = drawingOffset + getPaddingLeft();
		contentRect.right = w - drawingOffset - getPaddingRight();
		contentRect.top = drawingOffset + getPaddingTop();
		contentRect.bottom = h - getPaddingBottom();

		// Compute pickerRect here
		computePickerRect();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean update = false;

		// Down stores the touch position and may update. Move updates while the gesture started on
		// the strip. Up clears the position first, so it leaves the hue unchanged.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchPoint = new Point((int) event.getX(), (int) event.getY());
			update = handleTouch(event);
			break;

		case MotionEvent.ACTION_MOVE:
			update = handleTouch(event);
			break;

		case MotionEvent.ACTION_UP:
			touchPoint = null;
			update = handleTouch(event);
			break;

		default:
			break;
		}

		if (update) {

			if (listener != null) {
				listener.onColorChanged(toHexColor(Color.HSVToColor(alpha,
						new float[] { hue, saturation, brightness })));
			}

			invalidate();
			return true;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		boolean update = false;

		float x = event.getX();
		float y = event.getY();

		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// Trackball deltas are scaled and clamped: in hue mode a y of 0.5 lowers the hue by 5
			// degrees; otherwise x and y move saturation and brightness by a fiftieth per unit,
			// kept within 0 to 1.
			switch (dragMode) {
			case 1: // select hue
				hue -= y * 10f;

				if (hue < 0f)
					hue = 0f;
				else if (hue > 360f)
					hue = 360f;

				update = true;
				break;

			case 0: // select saturation and brightness
				saturation += x / 50f;
				brightness -= y / 50f;

				if (saturation < 0f) {
					saturation = 0f;
				} else if (saturation > 1f) {
					saturation = 1f;
				}

				if (brightness < 0f) {
					brightness = 0f;
				} else if (brightness > 1f) {
					brightness = 1f;
				}

				update = true;
				break;

			default:
				break;
			}
		}

		if (update) {

			if (listener != null) {
				listener.onColorChanged(toHexColor(Color.HSVToColor(alpha,
						new float[] { hue, saturation, brightness })));
			}

			invalidate();
			return true;
		}

		return super.onTrackballEvent(event);
	}

	public void setBorderColor(int color) {
		borderColor = color;
		invalidate();
	}

	public void setColor(int color) {
		setColorNotify(color, false);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public void setSliderTrackerColor(int color) {
		trackerColor = color;
		trackerPaint.setColor(trackerColor);
		invalidate();
	}
}
