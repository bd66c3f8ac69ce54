/*
 * Runs a full-screen red-packet rain. Each spawned ImageView falls from above the top edge past
 * the bottom with random size, column, drift, spin and a slight fade. start derives timing from a
 * fixed 3 s total. If the view has no size yet it defers to RainLayoutListener; otherwise
 * startRain posts DropTask and RainTask on a main-thread Handler. addDrop builds one packet,
 * records it in activeViews and its AnimatorSet in animators, and attaches
 * AnimatorCleanupListener. stop, also called on detach, removes both tasks, cancels every animator
 * and removes every packet.
 */
package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

/**
 * 全屏红包雨视图
 */
public final class RedPacketRainView extends FrameLayout {

    /** 标识 */
    private static final String TAG = "RedPacketRainView";

    /**
     * Kept so stop can remove these callbacks from handler; null when not running.
     */
    public RainTask rainTask;
    public ShakeTask shakeTask;
    public DropTask dropTask;
    /**
     * Drawable used for every packet; start refuses to run while it is 0.
     */
    public int resId = 0;
    /**
     * The defaults for maxDrops, intervalMs, minDurationMs and maxDurationMs are overwritten by
     * start before any packet falls.
     */
    public int maxDrops = 20; // 默认20个
    public long intervalMs = 200; // 默认200ms出现间隔
    public long minDurationMs = 2000;
    public long maxDurationMs = 4000;
    /**
     * Packet size is picked uniformly from minSizeDp to maxSizeDp inclusive, 40..60 dp.
     */
    public int minSizeDp = 40; // 红包最小尺寸(dp)
    public int maxSizeDp = 60;
    public final float minRotation = -30f;
    public final float maxRotation = 30f;
    /** 运行状态 */
    public boolean running = false;
    /** 当前显示的红包视图 */
    public final ArrayList activeViews;
    /** 红包视图对应的动画 */
    public final HashMap animators;
    public final Random random;
    /**
     * Bound to the main looper so the posted tasks run on the UI thread and can touch views.
     */
    public final Handler handler;
    public long startDelay = 0; // 红包雨总时长，0 表示按下落参数计算
    public long startTime = 0;

    public RedPacketRainView(Context context) {
        super(context, null, 0);
        activeViews = new ArrayList();
        animators = new HashMap();
        random = new Random();
        handler = new Handler(Looper.getMainLooper());
        setBackground(null);
    }

    /**
     * 开始红包雨动画
     */
    public void start() {
        // A second start while running is ignored.
        if (running) {
            return;
        }

        if (resId == 0) {
            Logger2.log(TAG, "start: 红包资源 ID 未设置，请先调用 setRedPacketResId()", null);
            return;
        }

        startDelay = 3000; // 红包雨总时长 3s

        // With startDelay 3000, maxDurationMs is 2100; minDurationMs becomes min(max(2000,1500),
        // 1600) = 1600 here, but is replaced below.
        maxDurationMs = (long) (startDelay * 0.7); // 最大下落时间-2.1s
        minDurationMs = Math.min(Math.max(2000, (long) (startDelay * 0.5)), maxDurationMs - 500); // 最短下落时间

        // 生成红包的时间窗口
        long spawnWindowMs = (long) (startDelay * 0.4);
        // spawnWindowMs is 1200, so minDurationMs becomes max(1500,1200) = 1500; the gap 2100-1500
        // = 600 is not under 500, so the adjustment below is skipped.
        minDurationMs = Math.max(1500, spawnWindowMs);
        // If fastest and slowest fall are under 500 ms apart, min is pulled to max-1000, floored
        // at 1500.
        if (maxDurationMs - minDurationMs < 500) {
            minDurationMs = maxDurationMs - 1000;
            minDurationMs = Math.max(1500, minDurationMs);
        }
        // (1500+2100)/2/20 = 90, raised to 100 by the floor; the next line caps it at 500.
        intervalMs = Math.max(100, (minDurationMs + maxDurationMs) / 2 / 20);
        intervalMs = Math.min(500, intervalMs);
        // 1200/100 = 12 drops, kept within 10..200.
        maxDrops = Math.max(10, Math.min(200, (int) (spawnWindowMs / intervalMs)));

        // Before first layout the size is 0, so the start is handed to RainLayoutListener via post
        // instead of spawning into a zero-size area.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new RainLayoutListener(this));
            return;
        }

        startRain();
    }

    /**
     * 开始下落
     */
    public void startRain() {
        // Set before posting so a repeated start returns early.
        running = true;

        // With start's startDelay of 3000, dropMs is 3000; the fallback applies only when
        // startDelay is 0, e.g. 2100 + 11*100 = 3200 ms.
        long dropMs = startDelay > 0 ? startDelay : (maxDurationMs + (maxDrops - 1) * intervalMs);
        dropTask = new DropTask(this, new long[]{System.currentTimeMillis()}, dropMs);
        handler.post(dropTask);

        // 记录动画开始时间
        startTime = System.currentTimeMillis();
        rainTask = new RainTask(this, dropMs);
        handler.post(rainTask);
    }

    /**
     * 停止红包雨并清理所有红包
     */
    public void stop() {
        // Cleared first so the running check sees the view as stopped while cleanup proceeds.
        running = false;

        if (rainTask != null) {
            handler.removeCallbacks(rainTask);
            rainTask = null;
        }

        if (dropTask != null) {
            handler.removeCallbacks(dropTask);
            dropTask = null;
        }

        // 取消所有动画
        Iterator iterator = (new ArrayList(animators.values())).iterator();
        // Both loops walk copies, so anything that edits animators or activeViews during cancel or
        // removal cannot disturb iteration.
        while (iterator.hasNext()) {
            Animator animator = (Animator) iterator.next();
            if (animator != null) {
                animator.cancel();
            }
        }
        animators.clear();

        // 清理所有ImageView
        iterator = (new ArrayList(activeViews)).iterator();
        while (iterator.hasNext()) {
            ImageView view = (ImageView) iterator.next();
            if (view != null) {
                view.clearAnimation();
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }
        activeViews.clear();

        // Reset so the next start recomputes the timing from scratch.
        startDelay = 0;
        startTime = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops pending tasks and running animations along with their views.
        stop();
    }

    /**
     * 下落
     */
    public static void addDrop(RedPacketRainView rainView) {
        // No packet is spawned while the view is unmeasured.
        if (rainView.getWidth() == 0 || rainView.getHeight() == 0) {
            return;
        }

        ImageView redPacket = new ImageView(rainView.getContext());
        redPacket.setImageResource(rainView.resId);
        redPacket.setScaleType(ImageView.ScaleType.FIT_XY);

        // 随机尺寸
        int size = ViewUtils.dpToPx(rainView.getContext(),
                rainView.random.nextInt(rainView.maxSizeDp - rainView.minSizeDp + 1) + rainView.minSizeDp);

        // 随机列X坐标
        int paddingLeft = rainView.getPaddingLeft();
        int paddingRight = rainView.getPaddingRight();
        int availableWidth = rainView.getWidth() - paddingLeft - paddingRight;

        // A packet at least as wide as the free width is skipped; e.g. 100 px free and a 120 px
        // packet returns without adding anything.
        if (availableWidth <= size || availableWidth - size <= 0) {
            return;
        }

        // xPos lies between paddingLeft and paddingLeft + availableWidth - size, so the packet
        // starts fully inside the padded area.
        int xPos = rainView.random.nextInt(availableWidth - size + 1) + paddingLeft;
        int startY = -size; // 顶部开始

        // 最大水平偏移（可用宽度的1/5，至少2个元素宽度）
        int minHorizontalGap = Math.max(size * 2, availableWidth / 5);
        // Drift ranges from 0 to max(2*size, availableWidth/5) in a random direction; e.g. 1000 px
        // width and a 150 px packet allows up to 300 px.
        int direction = rainView.random.nextBoolean() ? 1 : -1; // -1向左, 1向右
        int horizontalOffset = rainView.random.nextInt(minHorizontalGap + 1) * direction;
        // The target is then clamped so the packet ends inside the padding; e.g. xPos 50 drifting
        // -300 ends at paddingLeft.
        int targetXPos = xPos + horizontalOffset;

        // 确保目标位置在屏幕内
        targetXPos = Math.max(rainView.getPaddingLeft(),
                Math.min(targetXPos, rainView.getWidth() - rainView.getPaddingRight() - size));

        // 所有元素都从顶部开始
        int yStartPos = 0;

        // 计算目标Y坐标（底部）
        int endY = rainView.getHeight();

        // 设置红包位置
        LayoutParams params = new LayoutParams(size, size);
        // The packet sits one size above the top edge; motion comes from translation, not from
        // these margins.
        params.leftMargin = xPos;
        params.topMargin = startY;
        redPacket.setLayoutParams(params);

        // 设置初始旋转
        float rotation = rainView.minRotation + rainView.random.nextFloat() * (rainView.maxRotation - rainView.minRotation);
        redPacket.setRotation(rotation);

        // 添加到容器
        rainView.addView(redPacket);
        rainView.activeViews.add(redPacket);

        // 创建动画
        long duration = rainView.minDurationMs
                + rainView.random.nextInt((int) (rainView.maxDurationMs - rainView.minDurationMs + 1));

        // 垂直下落动画 - Y轴平移（从顶部移动到底部）
        ObjectAnimator translationY = ObjectAnimator.ofFloat(redPacket, "translationY", yStartPos, endY - startY);
        // translationY runs from 0 to height + size, so the packet's top ends at the bottom edge
        // and it leaves view entirely.
        translationY.setDuration(duration);

        // 水平漂移动画 - X轴平移
        ObjectAnimator translationX = ObjectAnimator.ofFloat(redPacket, "translationX", 0, targetXPos - xPos);
        // All four animations share one duration between minDurationMs and maxDurationMs
        // inclusive, 1500..2100 ms with start's values.
        translationX.setDuration(duration);

        // 旋转动画
        float rotationDelta = (rainView.random.nextBoolean() ? 1 : -1) * (rainView.random.nextFloat() * 60f); // -60度到60度
        // Adds up to 60 degrees either way to the initial tilt of -30..30 degrees.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(redPacket, "rotation", rotation, rotation + rotationDelta);
        rotationAnim.setDuration(duration);

        // 透明度变化 - 逐渐透明
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(redPacket, "alpha", 1, 0.8f);
        // Fades only to 0.8, so packets stay visible until they leave the bottom.
        alphaAnim.setDuration(duration);

        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationY, translationX, rotationAnim, alphaAnim);

        animatorSet.addListener(new AnimatorCleanupListener(rainView, redPacket));

        // Keyed by the ImageView so stop can cancel each set.
        rainView.animators.put(redPacket, animatorSet);

        // 启动动画
        animatorSet.start();
    }

}
