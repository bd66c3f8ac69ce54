/*
 * Draws a Material shape with one line of centered text, positioned relative to an anchor view.
 * attachToView records the anchor's screen x and visible display frame, and a layout listener
 * keeps them current. computeOffsetX turns these into a horizontal shift that keeps the drawing
 * inside the visible frame. buildShapeAppearance reuses the same shift, negated and clamped,
 * whenever the shape is rebuilt at load time or on a bounds change. draw applies scale and
 * translation, paints the shape through the superclass, then paints the text. Instances come only
 * from the static factories, which construct and then load styled attributes.
 */
package app.channel.event2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.google.android.material.internal.i_2;
import com.google.android.material.internal.l_2;
import com.google.android.material.shape.MaterialShapeDrawable;

import h5.c_2.c_3;
import h5.c_2.f_2;
import h5.c_2.n_2;
import h5.c_2.o_2;

@RestrictTo(RestrictTo.a_2.LIBRARY_GROUP)
public class ChipTextDrawable extends MaterialShapeDrawable implements i_2.b_2 {
    @StyleRes
    private static final int DEFAULT_STYLE_RES = n_2.Rc;

    @AttrRes
    private static final int DEFAULT_STYLE_ATTR = c_3.vf;

    @NonNull
    private final Context context;
    /**
     * Reused buffer that computeTextCenterOffset refills on every call, so measuring during draw
     * allocates no new metrics object.
     */
    @Nullable
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
    @NonNull
    private final i_2 textPainter =
            new i_2(this);
    /**
     * A single shared instance, so detachFromView removes exactly the listener attachToView added;
     * each layout pass of the anchor re-reads its position.
     */
    @NonNull
    private final View.OnLayoutChangeListener layoutChangeListener =
            new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                        View view,
                        int left,
                        int top,
                        int right,
                        int bottom,
                        int oldLeft,
                        int oldTop,
                        int oldRight,
                        int oldBottom) {
                    updateAnchor(view);
                }
            };

    @Nullable
    private CharSequence text;
    /**
     * Horizontal padding added on both sides of the text width in getIntrinsicWidth; minWidth and
     * minHeight act as floors for the intrinsic size.
     */
    private int textPadding;
    private int minWidth;
    private int minHeight;

    /**
     * Pixel offset from attributes or setOffsetX; computeOffsetX subtracts it in the right-edge
     * check and adds it in the left-edge check.
     */
    private int offsetX;
    /**
     * Pixel size read from a dimension resource in loadAttributes; both the shape clamp and the
     * vertical shift in draw multiply it by the square root of two.
     */
    private int iconRadius;
    /**
     * 锚点在屏幕上的x
     */
    private int anchorScreenX;
    /**
     * Visible window frame of the anchor in screen coordinates, filled by updateAnchor; it stays
     * empty until a view is attached.
     */
    @NonNull
    private final Rect displayFrame = new Rect();

    /**
     * 图标当前大小的比例
     */
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * 图标动画变换缩放轴点
     */
    private final float pivotX = 0.5f;
    /**
     * Vertical pivot as a fraction of height, used by the scale call in draw; setScale moves it to
     * 1.2, below the bottom edge, and nothing resets it.
     */
    private float pivotY = 0.5f;

    /**
     * Text opacity from 0 to 1, converted to 0 to 255 in drawText and updated by setScale.
     */
    private float alpha = 1;

    /**
     * Private so that every instance goes through createFromAttributes, which follows construction
     * with loadAttributes. The constructor only sets density and center alignment on
     * textPainter.e(), which is why drawText can pass bounds.centerX() as the middle of the text.
     */
    private ChipTextDrawable(@NonNull Context context, AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        textPainter.e().density = context.getResources().getDisplayMetrics().density;
        textPainter.e().setTextAlign(Paint.Align.CENTER);
    }

    @NonNull
    public static ChipTextDrawable createDefault(@NonNull Context context) {
        return createFromAttributes(context, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);
    }

    @NonNull
    public static ChipTextDrawable createDefaultWithAttributes(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        return createFromAttributes(context, attrs, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES);

    }

    @NonNull
    public static ChipTextDrawable createFromAttributes(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
        // Attributes are loaded after construction because loadAttributes reads the context field
        // that the constructor sets.
        ChipTextDrawable b = new ChipTextDrawable(context, attrs, defStyleAttr, defStyleRes);
        b.loadAttributes(attrs, defStyleAttr, defStyleRes);
        return b;
    }

    /**
     * Negates the edge shift and clamps it to half the width left after subtracting sqrt(2) times
     * iconRadius. Example: width 100 and iconRadius 20 give about 28.28 and a limit of about
     * 35.86, so a shift of -70 becomes 70 and then 35.86. When the width is below 28.28, as with
     * empty bounds, the limit is negative and the result is always that negative limit.
     */
    private com.google.android.material.shape.f_2 buildShapeAppearance() {
        float originOffsetX = -computeOffsetX();
        double trans = Math.sqrt(2) * iconRadius;
        float limitOffsetX = (float) (getBounds().width() - trans) / 2;
        originOffsetX = Math.min(Math.max(originOffsetX, -limitOffsetX), limitOffsetX);
        return new com.google.android.material.shape.j_2(new com.google.android.material.shape.h_2(iconRadius), originOffsetX);
    }

    // 超出可见区域时，把绘制内容移回可见区域内
    private float computeOffsetX() {
        // Only one side is corrected, and the right edge is checked first. With frame right 1080,
        // bounds right 200, anchor x 950 and offsetX 0, the right inset is -70, so the result is
        // -70 and the content moves 70 pixels left. A positive left inset shifts it right instead,
        // and when both sides fit the result is 0.
        float originOffsetX = 0f;
        int rightInsets = displayFrame.right - getBounds().right - anchorScreenX - offsetX;
        int leftInsets = displayFrame.left - getBounds().left - anchorScreenX + offsetX;
        if (rightInsets < 0) {
            originOffsetX = displayFrame.right - getBounds().right - anchorScreenX - offsetX;
        } else if (leftInsets > 0) {
            originOffsetX = displayFrame.left - getBounds().left - anchorScreenX + offsetX;
        }

        return originOffsetX;
    }

    private float computeTextY(@NonNull Rect bounds) {
        return (float) bounds.centerY() - computeTextCenterOffset();
    }

    /**
     * Half of descent plus ascent. Ascent is negative, so with ascent -30 and descent 8 this is
     * -11, and computeTextY puts the baseline 11 pixels below centerY, which centers the glyphs
     * vertically.
     */
    private float computeTextCenterOffset() {
        textPainter.e().getFontMetrics(fontMetrics);
        return ((fontMetrics.descent + fontMetrics.ascent) / 2.0f);
    }

    /**
     * Canvas state is saved first and restored last, so the scale and translation affect only this
     * drawable. Scaling pivots on the horizontal center and on pivotY of the height. The
     * horizontal shift comes from computeOffsetX, and the vertical shift is -(sqrt(2) - 1) times
     * iconRadius, about -8.28 for a radius of 20. Text is drawn after super.draw so it sits on top
     * of the shape.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();

        // move drawable to center anchor
        float originOffsetX = computeOffsetX();
        double trans = Math.sqrt(2) * iconRadius;
        float finalOffsetY = (float) -(trans - iconRadius);
        canvas.scale(scaleX, scaleY, getBounds().left + (getBounds().width() * 0.5f), getBounds().top + (getBounds().height() * pivotY));
        canvas.translate(originOffsetX, finalOffsetY);

        // draw drawable
        super.draw(canvas);

        // draw text
        drawText(canvas);

        canvas.restore();
    }

    private void drawText(@NonNull Canvas canvas) {
        if (text == null) {
            return;
        }

        Rect bounds = getBounds();
        int textY = (int) computeTextY(bounds);
        // State, the context call and alpha are applied only while getTextAppearance() is
        // non-null; otherwise textPainter.e() is used as last configured.
        if (textPainter.d() != null) {
            textPainter.e().drawableState = getState();
            textPainter.k(context);
            // Truncating cast: alpha 1 gives 255, and alpha 0.5 gives 127.
            textPainter.e().setAlpha((int) (alpha * 255));
        }

        canvas.drawText(text, 0, text.length(), bounds.centerX(), textY, textPainter.e());
    }

    /**
     * Returns 0 for null text, so getIntrinsicWidth falls back to padding and minWidth.
     */
    private float measureTextWidth() {
        if (text == null) {
            return 0f;
        }

        return textPainter.f(text.toString());
    }

    /**
     * Reads styled attributes into fields and runs once right after construction; the typed array
     * is recycled at the end, so it cannot be read afterwards.
     */
    private void loadAttributes(@Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        TypedArray a = l_2.j(context, attrs, o_2.wu,
                defStyleAttr, defStyleRes);
        // iconRadius must be set before the next line, because buildShapeAppearance reads it.
        iconRadius = context.getResources().getDimensionPixelSize(f_2.o6);
        setShapeAppearanceModel(getShapeAppearanceModel().v().t(buildShapeAppearance()).m());

        setText(a.getText(o_2.Cu));
        setTextAppearance(r5.h_2.f(context, a, o_2.xu));

        int defaultFillColor = l5.c_2.c(context, c_3.D2, ChipTextDrawable.class.getCanonicalName());
        int fillColor = l5.c_2.c(context, android.R.attr.colorBackground,
                ChipTextDrawable.class.getCanonicalName());
        fillColor = l5.c_2.g(
                androidx.core.graphics.g0_2.D(fillColor, 229), androidx.core.graphics.g0_2.D(defaultFillColor, 153));
        // A fill color given in the attributes wins; otherwise the fallback computed above from
        // two theme colors is used.
        n0(ColorStateList.valueOf(a.getColor(o_2.Du, fillColor)));
        int defaultTextColor = l5.c_2.c(context, c_3.P2, ChipTextDrawable.class.getCanonicalName());
        E0(ColorStateList.valueOf(defaultTextColor));
        // Missing dimensions default to 0, which leaves the intrinsic size governed by the text
        // alone and applies no extra offset.
        textPadding = a.getDimensionPixelSize(o_2.yu, 0);
        minWidth = a.getDimensionPixelSize(o_2.Au, 0);
        minHeight = a.getDimensionPixelSize(o_2.Bu, 0);
        offsetX = a.getDimensionPixelSize(o_2.zu, 0);

        a.recycle();
    }

    /**
     * Rebuilds the shape because its clamp depends on the new bounds width and on the current edge
     * shift.
     */
    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        setShapeAppearanceModel(getShapeAppearanceModel().v().t(buildShapeAppearance()).m());
    }

    /**
     * Larger of the text size and minHeight, truncated to int.
     */
    @Override
    public int getIntrinsicHeight() {
        return (int) Math.max(textPainter.e().getTextSize(), minHeight);
    }

    /**
     * Example: padding 8 and text width 40 give 56; with minWidth 64 the result is 64.
     */
    @Override
    public int getIntrinsicWidth() {
        return (int) Math.max(textPadding * 2 + measureTextWidth(), minWidth);
    }

    public int getTextPadding() {
        return textPadding;
    }

    /**
     * The setters only store the value and invalidate; intrinsic sizes are recomputed on demand
     * from the stored fields.
     */
    public void setTextPadding(@Px int padding) {
        this.textPadding = padding;
        invalidateSelf();
    }

    public int getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(@Px int minWidth) {
        this.minWidth = minWidth;
        invalidateSelf();
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(@Px int minHeight) {
        this.minHeight = minHeight;
        invalidateSelf();
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(@Px int offsetX) {
        this.offsetX = offsetX;
        invalidateSelf();
    }

    @Nullable
    public r5.i_2 getTextAppearance() {
        return textPainter.d();
    }

    public void setTextAppearance(@Nullable r5.i_2 textAppearance) {
        textPainter.i(textAppearance, context);
    }

    public void setTextAppearanceResource(@StyleRes int id) {
        setTextAppearance(new r5.i_2(context, id));
    }

    @Nullable
    public CharSequence getText() {
        return text;
    }

    /**
     * TextUtils.equals is null-safe, so setting the same text, or null twice, does nothing; a real
     * change calls textPainter.j(true) and redraws.
     */
    public void setText(@Nullable CharSequence text) {
        if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            textPainter.j(true);
            invalidateSelf();
        }
    }

    public void setTextResource(@StringRes int id) {
        setText(context.getResources().getString(id));
    }

    @Override
    public boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    /**
     * Callback required by the implemented interface; here it only triggers a redraw.
     */
    @Override
    public void a() {
        invalidateSelf();
    }

    /**
     * Attach drawable to anchor view and track its layout changes
     */
    public void attachToView(@Nullable View view) {
        // A null view is ignored. The anchor is read at once so the first draw uses its current
        // position, before any layout pass.
        if (view == null) {
            return;
        }

        updateAnchor(view);
        view.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Stop tracking layout changes of the anchor view
     */
    public void detachFromView(@Nullable View view) {
        // anchorScreenX and displayFrame keep their last values after detaching.
        if (view == null) {
            return;
        }

        view.removeOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Only the x of the screen location is kept; computeOffsetX compares it with displayFrame, and
     * both are in screen coordinates.
     */
    private void updateAnchor(@NonNull View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        anchorScreenX = location[0];
        anchor.getWindowVisibleDisplayFrame(displayFrame);
    }

    /**
     * A value of 1 draws full size, and 0 shrinks everything toward the pivot below the bottom
     * edge. Alpha is derived from the value through i5.e_2.b, and the change is redrawn.
     */
    public void setScale(@FloatRange(from = 0, to = 1.0) float value) {
        this.pivotY = 1.2f;
        this.scaleX = this.scaleY = value;
        this.alpha = i5.e_2.b(0, 1, 0.19f, 1, value);
        invalidateSelf();
    }
}
