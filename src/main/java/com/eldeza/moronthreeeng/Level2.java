/*
 * Bats fly off to the left while the device is tilted forward, and the level ends once they leave
 * the screen. Orientation readings arrive in onSensorChanged, which starts or stops a Timer that
 * shifts the bat image every 50 ms on a background thread. Layout changes are posted to the view's
 * thread. The sensor listener lives between onResume and onPause, and onPause also stops the
 * timer.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level2 extends Level implements SensorEventListener {
	private SensorManager sensorManager;
	private ImageView imageViewBats;	
	private Timer timerMove;
	
	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		imageViewBats = (ImageView) findViewById(R.id.level2_bats);								
	}

	//@formatter:off
	@Override int getContentView() { return R.layout.level2; }
	@Override int getInstructionId() { return R.string.instruction_level2; }
	@Override int getHintId() { return R.string.hint_level2; }
	//@formatter:on	
	
	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);		 																								
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		stopBats();
	}	
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {		
	}	
	
	private void moveBats(){
		// The null check keeps repeated tilted readings from stacking extra timers; stopBats sets
		// the field back to null.
		if (timerMove == null) {
			timerMove = new Timer();
			timerMove.schedule(
				new TimerTask() {
					@Override
					public void run() {
						final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageViewBats.getLayoutParams();
						// Each 50 ms tick moves the image 15 px to the left, about 300 px per
						// second.
						params.rightMargin += 15;
						params.leftMargin -= 15;									
						Runnable setBatParams = new Runnable() {
							@Override
							public void run() {
								imageViewBats.setLayoutParams(params);									
							}
						};										
						imageViewBats.post(setBatParams);
						// The level ends once the bats' right edge has passed the screen's left
						// side; this check runs on the timer thread.
						if (imageViewBats.getRight() < 0) goToNextLevel();
					}
				}, 0, 50);
		}		
	}
	
	private void stopBats() {		
		if (timerMove != null) {
			timerMove.cancel();
			timerMove.purge();	
			timerMove = null;
		}
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
			case Sensor.TYPE_ORIENTATION:
				// values[1] is pitch in degrees; above 30 the bats fly, and any lower reading
				// halts them.
				if (event.values[1] > 30) {
					moveBats();			
				} else {					
					stopBats();
				}
				break;
		}		
	}	
}
