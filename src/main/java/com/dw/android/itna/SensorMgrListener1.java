/*
 * Passes each sensor event to the owning SensorMgr's native SensorChangedWork unless the shared
 * SensorMgr.mIsStop flag is set. Accuracy changes are ignored.
 */
package com.dw.android.itna;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorMgrListener1 implements SensorEventListener{

	final SensorMgr owner;
	
	public SensorMgrListener1(SensorMgr owner){

		this.owner = owner;	
	}
	 public void onAccuracyChanged(Sensor sensor, int accuracy) {
	 }

	public void onSensorChanged(SensorEvent event) {

		if(SensorMgr.mIsStop){
			return;
		}
		this.owner.SensorChangedWork(event);
		return;
	}

}
