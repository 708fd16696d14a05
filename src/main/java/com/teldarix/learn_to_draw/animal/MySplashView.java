/*
 * Splash overlay that covers the screen in a solid color, leaving a circular hole in the middle.
 * Once setActivity runs, the start_anim frame animation plays. Two seconds later
 * startRevealAnimation shrinks the hole from the half diagonal to half the animation image's
 * height. SplashAnimatorListener then stops the frame animation and messages the handler. The
 * overlay lives in an offscreen bitmap made in onMeasure and repainted on every radius change.
 */
package com.teldarix.learn_to_draw.animal;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import learntodraw.howtodraw.animals.R;

public class MySplashView extends com.teldarix.baselibrary.SplashView {

    private Paint paint;
    private float radius = 10000;
    private Bitmap bitmap;
    private Canvas canvas;
    private int viewWidth, viewHeight;

    public MySplashView(Context context) {
        this(context, null);
    }

    public MySplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFFC0DD98);
        // With CLEAR, every pixel the circle covers becomes fully transparent, so the color on
        // this paint never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    final void startRevealAnimation() {
        int height = activity.findViewById(R.id.start_anim).getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "radius", radius, height / 2.0f);//属性动画 半径从radius缩小到动画图片高度的一半
        animator.addListener(new SplashAnimatorListener(this));
        animator.setDuration(500);
        animator.start();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);//将bitmap画到当前画布上
        }

    }

    /**
     * Recreates the overlay bitmap at the measured size on each pass and sets radius to the half
     * diagonal. At that radius the circle reaches the corners, so the overlay starts fully open;
     * e.g. 1080×1920 gives about 1101.5.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        //创建一个画布 一个图层
        bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        //实例化一个画布，并使用bitmap作为填充
        canvas = new Canvas(bitmap);
        //r=(w*w/4+h*h/4的平方根 )
        radius = (float) Math.sqrt(viewWidth * viewWidth / 4.0f + viewHeight * viewHeight / 4.0f);
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        AnimationDrawable animation = (AnimationDrawable) ((ImageView)
                (activity.findViewById(R.id.start_anim))).getDrawable();
        animation.start();
        // The runnable runs on the UI thread after 2000 ms; the handler must be set by the time
        // the reveal ends.
        postDelayed(new SplashRevealRunnable(this), 2000);
    }

    @Override
    public void setHandler(Handler h) {
        super.setHandler(h);
    }

    /**
     * The ObjectAnimator calls this through the "radius" property name. It needs canvas from
     * onMeasure. Each call refills the whole bitmap before clearing the circle, so only the
     * current circle stays open.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        canvas.drawColor(0xFFC0DD98);
        canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, paint);
        invalidate();
    }

}
