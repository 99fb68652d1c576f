/*
 * Runs a two-stage sensor puzzle. First, tilting past 30 degrees of pitch slides the witch 5 px
 * per orientation reading. If she reaches the broomstick she is hidden, the broomstick shows the
 * flying witch and the accelerometer takes over; if she reaches the vacuum, points are lost and
 * her margins are reset. Then each shake over the threshold vibrates and moves the broomstick up
 * and left until its centre leaves the parent, which advances the level. The shakeable flag tells
 * onResume which sensor to register again after onPause.
 */
package com.eldeza.moronthreeeng;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;

public class Level10 extends Level implements SensorEventListener {

	private ImageView imageBroomstick;
	private ImageView imageWitch;
	private ImageView imageVacuum;
	private SensorManager sensorManager;
	private int[] location = new int[2];
	private Timer timerBlow;
	private float lastX, lastY, lastZ;
	private final int SHAKE_THRESHOLD = 1400;
	/**
	 * Starting at -1 makes the first accelerometer gap the whole System.currentTimeMillis value,
	 * so the first speed is near zero and that reading only seeds lastX, lastY and lastZ.
	 */
	private long lastUpdate = -1;
	private boolean shakeable;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(
				Context.SENSOR_SERVICE);
		imageBroomstick = (ImageView) findViewById(R.id.level10_image_broomstick);
		imageWitch = (ImageView) findViewById(R.id.level10_image_witch);
		imageVacuum = (ImageView) findViewById(R.id.level10_image_vacuum);
	}

	@Override
	int getContentView() {
		return R.layout.level10;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level10;
	}

	@Override
	int getHintId() {
		return R.string.hint_level10;
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		stopTimerBlow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(shakeable){
			sensorManager.registerListener(this, 
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}else{
			sensorManager.registerListener(this, 
					sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	private void stopTimerBlow() {
		if(timerBlow != null){
			timerBlow.cancel();
			timerBlow.purge();
			timerBlow = null;
		}
	}
	
	private void startShaking() {
		shakeable = true;
		sensorManager.registerListener(this, 
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Read before the switch because both cases use index 1: the accelerometer's Y axis, or
		// the orientation pitch in degrees.
		float y = event.values[1];
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float x = event.values[0];
				float z = event.values[2];
				// Change in the axis sum per millisecond, scaled by 10000: a sum change of 20 over
				// 100 ms gives 2000, a shake, while 10 over 200 ms gives 500 and is ignored.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				lastX = x;
				lastY = y;
				lastZ = z;
				if (speed > SHAKE_THRESHOLD) {
					vibrate(200);
					imageBroomstick.post(moveBroomstick);
					// getLeft and getTop only change after a layout pass, so this tests the
					// position before the move just posted. The level advances on the first shake
					// after the centre has crossed the parent's left or top edge.
					if(imageBroomstick.getLeft()+imageBroomstick.getWidth()/2.0 <= 0 ||
							imageBroomstick.getTop()+imageBroomstick.getHeight()/2.0 <= 0){
						sensorManager.unregisterListener(this);
						goToNextLevel();

					}
				}
			}
			break;
		case Sensor.TYPE_ORIENTATION:
			if (y > 30 || y < -30) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageWitch.getLayoutParams();
				// Positive pitch lowers leftMargin and raises rightMargin by 5, shifting the witch
				// left; negative pitch shifts her right.
				params.leftMargin -= (int)(5*Math.signum(y));
				params.rightMargin += (int)(5*Math.signum(y));
				imageWitch.setLayoutParams(params);
				imageWitch.getLocationOnScreen(location);
				int witchLeft = location[0];
				int witchRight = location[0]+imageWitch.getWidth();
				imageBroomstick.getLocationOnScreen(location);
				int broomstickRight = location[0]+imageBroomstick.getWidth();
				if(witchLeft < broomstickRight){
					imageWitch.setVisibility(View.GONE);
					imageBroomstick.setImageResource(R.drawable.level10_witch_flying);
					// The orientation listener is dropped before startShaking registers the
					// accelerometer, so tilt readings stop moving the witch.
					sensorManager.unregisterListener(this);
					startShaking();
				}else{				
					imageVacuum.getLocationOnScreen(location);
					int vacuumLeft = location[0];
					if(vacuumLeft < witchRight){
						losePoints(null);
						params.leftMargin = 0;
						params.rightMargin = 0;
						imageWitch.setLayoutParams(params);
					}
				}
			}
			break;
		}
	}

	private final Runnable moveBroomstick = new Runnable() {

		@Override
		public void run() {
			FrameLayout.LayoutParams params = 
					(FrameLayout.LayoutParams) imageBroomstick.getLayoutParams();
			params.leftMargin -= 15;
		    params.topMargin -= 15;
		    params.rightMargin += 15;
		    params.bottomMargin += 15;		
		    imageBroomstick.setLayoutParams(params);
		}
			
	};
}
