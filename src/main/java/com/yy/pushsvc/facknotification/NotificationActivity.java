/*
 * Full-screen activity that shows one NotificationEntity as a banner sliding in from the top.
 * startMyself packs the entity into an intent. onCreate unpacks it, hides the navigation bar,
 * sizes and colours the container and builds the content view with ViewBuilder. After 2000 ms it
 * animates the banner in and schedules a finish once the configured show time has passed. Left,
 * right or upward flings also finish it, but only once 2000 ms have passed since creation; every
 * finish plays the exit animation.
 */
package com.yy.pushsvc.facknotification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.PushMgr;
import com.yy.pushsvc.R;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.template.NoficationBar;
import com.yy.pushsvc.util.PushLog;

public class NotificationActivity extends Activity {

    private static final String TAG = "NotificationActivity";
    private static final String INTENT_ENTITY = "INTENT_ENTITY";
    private NotificationEntity entity;
    /**
     * Read once when the activity object is created, so a later setFackConfig only affects banners
     * created afterwards.
     */
    private FakeNotificationConfig fackConfig = FackManager.getInstance().getFackConfig();
    private GestureDetector mDetector;
    /**
     * Minimum fling distance in pixels along one axis for a swipe to dismiss.
     */
    private static final float FLIP_DISTANCE = 50;//手势滑动界限控制
    /**
     * Serves both as the delay before the banner appears and as the window, counted from
     * createTime, in which flings are ignored.
     */
    private static final long NOTIFICATION_SHOW_DELAY = 2000;

    private LinearLayout notification_view;
    /**
     * Set in onCreate; onFling compares the current time against it.
     */
    private long createTime= 0;

    /**
     * Null entities are ignored. NEW_TASK is needed because callers may pass a non-activity
     * context, and SINGLE_TOP with CLEAR_TOP reuses an instance already at the top instead of
     * stacking a second one.
     */
    public static void startMyself(Context context, NotificationEntity entity) {
        if(entity ==null ){
            return;
        }
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The entity travels as a Serializable extra, so every field it holds must stay
        // serializable.
        intent.putExtra(INTENT_ENTITY,entity);
        context.startActivity(intent);
        PushLog.log(TAG,",startActivity()");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The detector sees every touch first; a consumed fling stops the event from reaching
            // the banner views, and all other events continue normally.
            if(mDetector != null && mDetector.onTouchEvent(ev)){
                return true;
            }
        } catch (Throwable throwable) {
            PushLog.log(TAG, ".erro= "+throwable.toString());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initDetector(){
        mDetector= new GestureDetector(this,new GestureDetector.SimpleOnGestureListener(){
            // Horizontal distance is tested before vertical, so a fling of 60 px left and 80 px up
            // counts as a left swipe; a downward fling, or any fling within 2000 ms of creation,
            // returns false and does not close the screen.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                //解决点击后弹出，关闭当前页面的问题，这里解决方案是延时2s 才可以响应触摸操作
                if((System.currentTimeMillis() - createTime) > NOTIFICATION_SHOW_DELAY){
                    //向左滑
                    if (e1.getX() - e2.getX() > FLIP_DISTANCE) {
                        PushLog.log(TAG, ",向左滑...");
                        finish();
                        return true;
                    }
                    //向右滑
                    else if (e2.getX() - e1.getX() > FLIP_DISTANCE) {
                        PushLog.log(TAG, ",向右滑...");
                        finish();
                        return true;
                    }
                    //向上滑
                    else if (e1.getY() - e2.getY() > FLIP_DISTANCE) {
                        PushLog.log(TAG, ",向上滑...");
                        finish();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Every finish path, including the timed one and clicks through ScreenClickListener, plays the
     * exit animation with no enter animation for the next screen.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.notification_finish_exit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            PushLog.log(TAG,",onCreate()");
            // Recorded first, so the fling guard and the show delay start from the same moment.
            createTime = System.currentTimeMillis();
            Intent intent = getIntent();
            entity = (NotificationEntity) intent.getSerializableExtra(INTENT_ENTITY);
            hideNavigation();
            setStatusBarColor();
            setContentView(R.layout.notification_act);
            notification_view = (LinearLayout) findViewById(R.id.notification_view);

            //如果当前是横屏，宽度取高度
            if(FackManager.getInstance().isLandscape(this)){
                // In landscape the width becomes the display height, the short side: on a
                // 2340x1080 landscape display the banner is 1080 px wide.
                LinearLayout.LayoutParams notificationViewLayoutParams = (LinearLayout.LayoutParams) notification_view.getLayoutParams();
                notificationViewLayoutParams.width = getNotificationWidth();
                notification_view.setLayoutParams(notificationViewLayoutParams);
            }

            //桌面背景是白色还是黑色
            boolean isDark = new NoficationBar().isDarkNotificationBar(this);
            // Black when NoficationBar.isDarkNotificationBar reports a dark bar, white otherwise.
            notification_view.setBackgroundColor(isDark?Color.BLACK:Color.WHITE);

            // Null means no view could be built for this entity, so the activity ends without
            // posting the banner or reporting a show.
            final View view= ViewBuilder.getNotificationView(entity,notification_view,this);
            if (view == null) {
                PushLog.log(TAG,",view=null");
                finish();
            }else{
                //延长点击弹出通知的时间
                //给通知view容器一个延时显示的动画效果
                notification_view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The delayed task can run after a swipe, a click or an onCreate
                            // failure has already finished the activity; isFinishing stops the
                            // view being added then.
                            if(!isFinishing() && notification_view!= null){

                                // The animation is set before the view is added, so the container
                                // slides in from one full height above its place over 300 ms.
                                topMoveToViewLocation(notification_view, 300);
                                notification_view.addView(view);
                                //通知延时几秒消失
                                notification_view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips a second finish when a swipe or click already
                                        // ended the activity.
                                        if(!isFinishing()){
                                            finish();
                                        }
                                    }
                                }, fackConfig.getShowTime());
                                PushLog.log(TAG,",showTime="+fackConfig.getShowTime());
                            }
                        } catch (Throwable throwable) {
                            PushLog.log(TAG, ".erro= "+throwable.toString());
                        }
                    }
                },NOTIFICATION_SHOW_DELAY);
                // Reported right away, before the 2000 ms delay, so a show is counted even if the
                // activity finishes before the banner appears.
                reportShow(entity.msgId,entity.pushId,entity.channelType);
            }

            //手势检测
            initDetector();
         } catch (Throwable throwable) {
            //如果发现错误，不在执行下面的任务
            finish();
            PushLog.log(TAG, ",onCreate(),erro="+throwable.toString());
        }
    }

    /**
     * Returns heightPixels in landscape and widthPixels otherwise; onCreate calls it only from its
     * landscape branch.
     */
    private int getNotificationWidth(){
        int result = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        boolean isLandscape = FackManager.getInstance().isLandscape(this);
        if(isLandscape){
            result = metrics.heightPixels;
        }else{
            result = metrics.widthPixels;
        }
        return result;
    }

    /**
     * An exception here reaches onCreate's catch, which finishes the activity; the task already
     * posted then skips the banner because isFinishing is true.
     */
    private void reportShow(long msgId, String pushId, String channelType){
        Property property = new Property();
        property.put("msgid",
                String.valueOf(msgId));
        property.put("pushid",
                String.valueOf(pushId));

        PushReporter.getInstance().reportNotificationEventToWellato(PushMgr.getInstace().getAccount(),
                "PushFackNotificationShow", channelType, property);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushLog.log(TAG,",onDestroy");
    }
    /**
     * Moves the view from -100% of its own height to its resting place; setAnimation starts the
     * animation on the view's next draw, which adding the content view triggers.
     */
    public void topMoveToViewLocation(View view, long duration){
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation= new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF,0.0f
        );
        animation.setDuration(duration);
        view.clearAnimation();
        view.setAnimation(animation);
    }

    //隐藏底部导航栏
    private void hideNavigation(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // IMMERSIVE keeps the navigation bar hidden while the user touches the screen instead of
        // revealing it on the first touch.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);
    }

    //状态栏设置是透明的，这里设置是由通知栏的背景色决定的
    private void setStatusBarColor(){
        // Drawing system bar backgrounds and clearing translucency are required for
        // setStatusBarColor to take effect; transparent lets the container colour show behind the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
