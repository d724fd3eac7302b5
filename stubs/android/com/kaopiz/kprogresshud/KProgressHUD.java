/*
 * Small working replacement for the KProgressHUD library (not served by the registries here): a
 * dialog with a spinning arc and its label, over a dimmed screen.
 */
package com.kaopiz.kprogresshud;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog whose dimmed, transparent window holds a dark box with a 120-pixel spinning arc above
 * the label; show() starts an endless linear rotation of the arc and dismiss() cancels it before
 * closing the dialog.
 */
public class KProgressHUD {

    public enum Style {SPIN_INDETERMINATE}

    private final Dialog dialog;
    private final TextView label;
    private final View spinner;
    private ObjectAnimator rotation;
    private int animationSpeed = 1;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner = new View(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final RectF oval = new RectF();

            @Override
            protected void onDraw(Canvas canvas) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getWidth() / 10f);
                paint.setColor(Color.WHITE);
                float inset = getWidth() / 10f;
                oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
                canvas.drawArc(oval, 0, 270, false, paint);
            }
        };
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(40, 40, 40, 40);
        box.setBackgroundColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        box.addView(spinner, new LinearLayout.LayoutParams(120, 120));
        box.addView(label);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * The style is ignored here, and the enum offers only the spinning one, unlike KProgressHUD,
     * which also has determinate styles.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Turns per second of the spinner. */
    public KProgressHUD setAnimationSpeed(int speed) {
        animationSpeed = Math.max(1, speed);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        rotation = ObjectAnimator.ofFloat(spinner, View.ROTATION, 0f, 360f);
        rotation.setDuration(1000 / animationSpeed);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.start();
        return this;
    }

    public void dismiss() {
        if (rotation != null) rotation.cancel();
        if (dialog.isShowing()) dialog.dismiss();
    }
}
