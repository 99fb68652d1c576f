/*
 * Runs a level where tilting the phone sideways makes the imageViewInvMan image climb. The
 * orientation callback starts or stops a Timer. The timer thread edits the image's layout params
 * and posts them to the view, where the UI thread applies them.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level29 extends Level implements SensorEventListener{
	private SensorManager sensorManager;
	private Timer timerMove;
	private ImageView imageViewInvMan;
	
	public void prepareLevel() {
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		imageViewInvMan = (ImageView)findViewById(R.id.level29_invisible_man);
	}
	
	int getContentView() {return R.layout.level29;}
	int getInstructionId() {return R.string.instruction_level29;}

	int getHintId() {return R.string.hint_level29;}

	
	@Override
	protected void onResume() {
		super.onResume();
		// The listener is active only between this call and onPause, so no readings arrive while
		// the level is hidden.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);	
		// Unregistering alone would leave a running timer alive, so the timer is also stopped
		// here.
		stopInvMan();
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	void moveInvMan() {
		// The sensor fires many times a second while tilted, and this check keeps a single timer.
		// The image therefore climbs 10 px every 50 ms, or 200 px per second, however often this
		// is called.
		if(timerMove == null) {
			timerMove = new Timer();
			timerMove.schedule(new TimerTask() {
				public void run() {
					final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)imageViewInvMan.getLayoutParams();
					// Climbing halts once the top is at 10 px or less, but the timer keeps posting
					// the unchanged params until it is stopped.
					if(imageViewInvMan.getTop()>10){
						params.topMargin-=10;
						params.bottomMargin+=10;
					}
					Runnable setInvParams = new Runnable() {
						public void run() {
							imageViewInvMan.setLayoutParams(params);
						}
					};
					imageViewInvMan.post(setInvParams);
				}
			}, 0, 50);
		}
	}
	
	void stopInvMan() {
		if(timerMove!=null) {
			timerMove.cancel();
			timerMove.purge();
			timerMove = null;
		}
	}
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			// values[2] is the roll in degrees. Tilting past -10 moves the image; any other
			// reading halts it.
			if(event.values[2] < -10) moveInvMan();
			else stopInvMan();
			break;
		}
	}
}
