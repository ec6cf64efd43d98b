/*
 * Builds a full-window overlay that dims everything outside a circle around a target view and
 * shows a text box with a dismiss button. Callers set the target, the shape, the animation factory
 * and the texts, then call show. Show adds the overlay to the activity's decor view and plays the
 * entry animation. Dismiss removes it and runs onDismiss, which a sequence uses to move on to the
 * next overlay.
 */
package app.video.core.showcase;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.g.a.e.layout.ViewBounds;
import d.g.a.e.sizing.ViewSize;

/**
 * A dimmed overlay over the whole activity with a clear circle of shape.size round the target's
 * centre, a title, a text and a dismiss button.
 */
public class ShowcaseView extends FrameLayout {
    public final Activity activity;
    /**
     * Supplies the centre used for both the hole and the animation; it must be set before show or
     * onDraw.
     */
    public ViewBounds target;
    /**
     * Its size is the radius of the clear circle in pixels.
     */
    public ViewSize shape;
    public AnimationFactory animationFactory;
    public boolean useFallbackAnimation = false;
    /**
     * Runs after the overlay is removed; null means nothing follows.
     */
    public Runnable onDismiss;
    public final LinearLayout textBox;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView dismissButton;
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        // A FrameLayout skips onDraw by default, and without this call the dim layer would never
        // be painted.
        setWillNotDraw(false);
        // takes the touches meant for the screen under it
        setClickable(true);
        // Black at alpha 0xDD, so the screen behind stays faintly visible.
        dimPaint.setColor(0xDD000000);
        textBox = new LinearLayout(activity);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(48, 48, 48, 48);
        titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(22);
        contentText = new TextView(activity);
        contentText.setTextColor(Color.WHITE);
        dismissButton = new TextView(activity);
        dismissButton.setTextColor(Color.BLACK);
        dismissButton.setBackgroundColor(0xFFFFC107);
        dismissButton.setPadding(32, 16, 32, 16);
        // The button is the only way the overlay removes itself; a tap anywhere else is absorbed
        // by the clickable overlay.
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        textBox.addView(titleText);
        textBox.addView(contentText);
        textBox.addView(dismissButton);
        addView(textBox);
    }

    /**
     * Static text setters let callers fill the three texts before show; each one sets only its own
     * TextView.
     */
    public static void applyDismissText(ShowcaseView view, String text) {
        view.dismissButton.setText(text);
    }

    public static void applyTitleText(ShowcaseView view, String text) {
        view.titleText.setText(text);
    }

    public static void applyContentText(ShowcaseView view, String text) {
        view.contentText.setText(text);
    }

    public void setTarget(ViewBounds target) {
        this.target = target;
    }

    public void setShape(ViewSize shape) {
        this.shape = shape;
    }

    public void setAnimationFactory(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    /**
     * Target, shape and animationFactory must all be set, and the activity's window must exist,
     * before this is called.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // a shape made before layout has no size yet
        if (shape.size == 0) {
            // Rebuilds the shape from the target, which is laid out by now, so the circle is not
            // zero-sized.
            shape = new ViewSize(target);
        }
        Point center = target.getCenter();
        // the text goes to the half of the screen the target leaves free
        textBox.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                center.y < decor.getHeight() / 2 ? Gravity.BOTTOM : Gravity.TOP));
        // A full-size child of the decor, so the dim layer and the touch blocking cover the whole
        // window.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The hole's radius is the start radius, so a circular reveal grows outward from the clear
        // circle.
        animationFactory.animateIn(this, center, shape.size);
    }

    /**
     * Must be called only while attached, because the parent is cast and used directly; the view
     * is removed before onDismiss runs, so the next overlay is added to a decor that no longer
     * holds this one.
     */
    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (onDismiss != null) {
            onDismiss.run();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recomputed on each draw, so the hole follows the target's current position.
        Point center = target.getCenter();
        Path dimmed = new Path();
        // With EVEN_ODD, the area inside both the rectangle and the circle is not filled, so only
        // the part outside the circle is dimmed.
        dimmed.setFillType(Path.FillType.EVEN_ODD);
        dimmed.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimmed.addCircle(center.x, center.y, shape.size, Path.Direction.CW);
        canvas.drawPath(dimmed, dimPaint);
    }
}
