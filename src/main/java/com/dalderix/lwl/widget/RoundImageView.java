/*
 * ImageView that draws its image as a circle, as a rounded rectangle with optionally square top or
 * bottom corners, or as a greyscale circle under a translucent white overlay. Each image setter
 * reduces the image to a bitmap and calls updateShader, which builds a clamped BitmapShader, fits
 * the rectangles and radii to the current view size and computes a centre-crop matrix. onDraw then
 * only paints shapes with these prepared paints. With needRound false, plain ImageView drawing is
 * used.
 */
package com.dalderix.lwl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalderix.lwl.R;

/**
 * 自定义圆型、圆角图片
 */
public class RoundImageView extends ImageView {
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    private Context context;
    // 图片渲染
    private BitmapShader shader;

    /**
     * The view area inset by borderWidth on every side; the bitmap is drawn inside it.
     */
    private final RectF imageRect = new RectF();

    private final RectF viewRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();

    private final Paint bitmapPaint = new Paint();

    private final Paint borderPaint = new Paint();

    private int borderColor = Color.RED;

    private int borderWidth = 0;

    private int cornerRadius = 0;

    // 1:左上和右上 0:左下和右下 其他:全圆角
    private int cornerType = 1;

    /**
     * Source for the shader; when null, updateShader returns early and bitmapPaint keeps its
     * previous shader.
     */
    private Bitmap bitmap;

    /**
     * hasLayout becomes true once the attributes are read in setCustomAttributes, or at once when
     * the view is made in code. Until then updateShader only records pendingUpdate.
     */
    private boolean hasLayout;

    /**
     * Set when updateShader is called before hasLayout; setCustomAttributes then replays the
     * update once.
     */
    private boolean pendingUpdate;

    /**
     * For a 100x80 view with border 4: min((80-4)/2, (100-4)/2) = min(38, 48) = 38.
     */
    private float borderRadius;

    /**
     * For the same 100x80 view with border 4, imageRect is 92x72, giving 36.
     */
    private float imageRadius;

    // 默认显示为圆形图片
    private boolean needRound = true;
    // 是否使用半透明、黑白
    private boolean needBlackWhiteAlpha = false;

    private Paint overlayPaint;

    public RoundImageView(Context context) {
        super(context);
        this.context = context;
        init();
        hasLayout = true;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        setCustomAttributes(attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
        setCustomAttributes(attrs);
    }

    /**
     * 返回装在一个给定的Drawable位图。
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                // A colour, or a shape with no size of its own, needs one pixel only, because the
                // CLAMP shader spreads the edge pixel over the whole area.
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                // Other drawables are rendered once at their intrinsic size, so a 48x48 drawable
                // gives a 48x48 bitmap; the drawable's bounds are changed to fit it.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void initPaint() {
        overlayPaint = new Paint();
        overlayPaint.setColor(Color.WHITE);
        // 178 of 255 is about 70% opaque.
        overlayPaint.setAlpha(178);
        overlayPaint.setAntiAlias(true);
    }

    /**
     * 更新shader
     */
    private void updateShader() {
        // When the ImageView constructor sets a src drawable, this runs before this class's field
        // initializers, so imageRect and the paints do not exist yet. Returning here avoids them,
        // and pendingUpdate and bitmap, which have no initializers, keep their values.
        if (!hasLayout) {
            pendingUpdate = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        // The stroke adds borderWidth/2 outside borderRadius, so the border circle reaches exactly
        // half the smaller view side.
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // Before layout, getWidth and getHeight are 0; onSizeChanged runs this again with the real
        // size.
        viewRect.set(0f, 0f, getWidth(), getHeight());

        borderRadius = Math.min((viewRect.height() - borderWidth) / 2f,
                (viewRect.width() - borderWidth) / 2f);

        imageRect.set(borderWidth, borderWidth,
                viewRect.width() - borderWidth,
                viewRect.height() - borderWidth);

        imageRadius = Math.min(imageRect.height() / 2f, imageRect.width() / 2f);

        updateShaderMatrix();
        invalidate();
    }

    private int bitmapWidth;

    private int bitmapHeight;

    /**
     * 更新图片的缩放和平移矩阵
     */
    private void updateShaderMatrix() {
        float scale = 0;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Compares aspect ratios without division. A bitmap relatively wider than imageRect is
        // scaled to fill its height and centred across; otherwise it fills the width and is
        // centred down. A 200x100 bitmap in 92x72: 14400 > 9200, so scale=0.72, scaled width 144,
        // dx=(92-144)/2=-26.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The cast truncates toward zero, so dx=-26 becomes (int)(-25.5) = -25; borderWidth then
        // moves the image inside imageRect.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth,
                (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    /**
     * 设置自定义属性
     */
    private void setCustomAttributes(AttributeSet attrs) {
        TypedArray as = context.obtainStyledAttributes(attrs,
                R.styleable.roundedimageview);
        // need_round is not read.
        borderWidth = as.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
        borderColor = as.getColor(R.styleable.roundedimageview_border_color, Color.RED);
        cornerRadius = as.getDimensionPixelSize(R.styleable.roundedimageview_corner_radius, 0);
        cornerType = as.getInt(R.styleable.roundedimageview_corner_type, 1);
        as.recycle();

        // Attributes are now read, so any update requested during construction is replayed; the
        // view has no size yet, so onSizeChanged supplies the real geometry.
        hasLayout = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    /**
     * Sets default properties
     */
    public void init() {
        initPaint();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        if (this.getDrawable() == null) {
            return;
        }

        // 不设置圆型或圆角，直接调用父类onDraw
        if (!needRound) {
            super.onDraw(canvas);
            return;
        }

        if (needBlackWhiteAlpha) {

            // A copy of bitmapPaint, so the greyscale filter does not stay on the shared paint; a
            // new copy is made on every draw in this mode.
            Paint rPaint = new Paint(bitmapPaint);// 圆形样式

            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            rPaint.setColorFilter(new ColorMatrixColorFilter(cm));
            rPaint.setAntiAlias(true);
            // 在rPaint中，画园
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius,
                    rPaint);
            // The white overlay lightens the greyscale circle; no border is drawn in this mode.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius,
                    overlayPaint);

        } else {
            // 设置了边框装饰
            if (borderWidth != 0) {
                // 圆环背景
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius,
                        borderPaint);
            }
            // 设置了圆角
            if (cornerRadius > 0) {
                // 圆角矩形
                if (cornerType == 1) {
                    // 左上和右上
                    canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius,
                            bitmapPaint);
                    // 下方两角直角
                    canvas.drawRect(
                            new RectF(0, cornerRadius, imageRect.right,
                                    imageRect.bottom), bitmapPaint);
                } else if (cornerType == 0) {
                    // 左下和右下
                    canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius,
                            bitmapPaint);
                    // The plain rect covers from the top down to cornerRadius above the bottom,
                    // squaring the top corners, so only the bottom two stay round.
                    canvas.drawRect(
                            new RectF(0, 0, imageRect.right, imageRect.bottom
                                    - cornerRadius), bitmapPaint);
                } else {
                    // 全圆角矩形
                    canvas.drawRoundRect(imageRect, cornerRadius, cornerRadius,
                            bitmapPaint);
                }
            } else {
                // Default shape: a circle of imageRadius centred in the view, filled with the
                // centre-cropped bitmap.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius,
                        bitmapPaint);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each resize rebuilds the rectangles, radii and matrix.
        updateShader();
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        // Only the paint colour changes, so a redraw is enough without rebuilding the shader.
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Assigned after super returns, so this bitmap is the one the shader uses, whatever super
        // did.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    public void setNeedBlackWhiteAlpha(boolean need) {
        this.needBlackWhiteAlpha = need;
        // postInvalidate may be called from any thread; the filter is applied in onDraw, so no
        // shader update is needed.
        postInvalidate();
    }

    public void setNeedRound(boolean need) {
        needRound = need;
    }
}
