/*
 * Sensor collector kept as a singleton. Its lifecycle (getInstance, init, doStart, doStop,
 * StartRegister) and its event handling are all native. The class's own SensorEventListener
 * callbacks are empty. Events reach the native SensorChangedWork through SensorMgrListener1 and
 * SensorMgrListener2, which check the static mIsStop flag first.
 */
package com.dw.android.itna;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

class SensorMgr implements SensorEventListener {

	private static SensorMgr mInstance = null;
	private SensorManager sensorManager;
	private Sensor accelerometerSensor;
	private SensorEventListener mListener;
	/**
	 * Package-visible and static, so both listener classes read the same flag. While it is true,
	 * each incoming event is dropped before it reaches native code.
	 */
	static boolean mIsStop = false;

	private Sensor mSensorGyroscope;
	private Sensor mSensorStepDetector;
		private Sensor mSensorLight;
	private Context mContext;
	private HandlerThread mHandlerThread;
	private Handler mhandler;
	private Sensor magneticSensor;

	private float[] values;

	private float[] r;
	private float[] gravity; // 存放加速度的估值
	private float[] geomagnetic; // 存放磁场的估值
	private long lastUpdateTime;

	private final int mStepCount = 0;
	private final int mStepCount1 = 0;

	private long mGyroscopetime = 0;
	float mLastX = 0f;
	float mLastY = 0f;
	float mLastZ = 0f;
	float tMax=1f;
	/**
	 * Converts SensorEvent nanosecond timestamps to seconds; for example, 2,000,000,000 ns × NS2S
	 * = 2 s.
	 */
	private final static float NS2S = 1.0f/1000000000.0f;//纳秒转为秒的单位

	private static final int MAX_ARRAY=50;
	private static final int UPTATE_INTERVAL_TIME = 200;


	public static native SensorMgr getInstance();

	public native void init(Context context);

	public native void getOrientation();

	public native void doStart();

	public native void doStop();

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Package-private final so the listener classes in this package can call it, and subclasses
	 * cannot replace it.
	 */
	final native void SensorChangedWork(SensorEvent event);


    public native int getShakeSpeed(SensorEvent event) ;

	public native void SendData(int method, double [] list);
	public native void StartRegister();


}
