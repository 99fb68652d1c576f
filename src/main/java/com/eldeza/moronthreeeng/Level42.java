/*
 * Flies the superJohnny image toward the cat in twenty steps while the phone is tilted and held
 * still. Accelerometer samples set the shaking flag. Each orientation sample with pitch below -20
 * degrees, taken while not shaking, moves the image one step through its margins and shrinks it
 * with an image matrix. After the twentieth step goToNextLevel is called and later tilts do
 * nothing. Both sensors are registered in onResume and removed in onPause.
 */
package com.eldeza.moronthreeeng;

import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level42 extends Level implements SensorEventListener {

	private ImageView imageSuperJonny, imageCat;
	long lastUpdate = -1;
	float lastX, lastY, lastZ;
	/**
	 * Steps left. It counts down from 20 in whole numbers, so the float reaches exactly 0 and the
	 * equality check below holds.
	 */
	private float superJohnnySteps = 20; 
	private int dx, dy;
	private int[] locationCat = new int[2];
	private int[] locationSuperJohnny = new int[2];
	private SensorManager sensorManager;
	/**
	 * Starts true, so nothing moves until an accelerometer sample has been judged slow.
	 */
	private boolean shaking = true;

	@Override
	public void prepareLevel() {
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		imageSuperJonny = (ImageView) findViewById(R.id.level42_image_superJohnny);
		imageCat = (ImageView) findViewById(R.id.level42_image_cat);
	}

	@Override
	int getContentView() {
		return R.layout.level42;
	}

	@Override
	int getInstructionId() {
		return R.string.instruction_level42;
	}

	@Override
	int getHintId() {
		return R.string.hint_level42;
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		switch (sensorEvent.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			float pitch = sensorEvent.values[1];

			if (pitch < -20) {

				if (!shaking && superJohnnySteps > 0) {
					imageSuperJonny.getLocationOnScreen(locationSuperJohnny);
					imageCat.getLocationOnScreen(locationCat);

					double superJohnnyCentreX = (2 * locationSuperJohnny[0] + imageSuperJonny.getWidth()) / 2.0;
					double superJohnnyCentreY = (2 * locationSuperJohnny[1] + imageSuperJonny.getHeight()) / 2.0;
					double catCentreX = locationCat[0] + imageCat.getWidth() / 2.0;
					// The target point is the cat's horizontal centre, one sixth of its height
					// down from its top.
					double catCentreY = locationCat[1] + 1.0 * imageCat.getHeight() / 6;

					// The remaining distance is split over the remaining steps, so each step
					// re-aims at the cat. For example, 205 px over 20 steps gives dx 10. The int
					// cast truncates, so the final position can fall a few pixels short.
					dx = (int) ((catCentreX - superJohnnyCentreX) / superJohnnySteps);
					// dy is positive when the cat is higher, and topMargin is reduced by it so the
					// image moves up.
					dy = (int) ((superJohnnyCentreY - catCentreY) / superJohnnySteps);

					FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageSuperJonny.getLayoutParams();
					params.leftMargin += dx;
					params.rightMargin -= dx;
					params.topMargin -= dy;

					Matrix matrix = new Matrix();
					// Scale uses the count before it is decremented: 1.0 on the first step, 0.95
					// on the second, down to 0.05 on the twentieth, pivoting on the view's centre.
					matrix.postScale(
							(float) (1.0 - 0.05 * (20 - superJohnnySteps)),
							(float) (1.0 - 0.05 * (20 - superJohnnySteps)),
							(float) (imageSuperJonny.getScrollX() + imageSuperJonny.getWidth() / 2.0),
							(float) (imageSuperJonny.getScrollY() + imageSuperJonny.getHeight() / 2.0));
					
					superJohnnySteps -= 1;

					imageSuperJonny.setImageMatrix(matrix);
					imageSuperJonny.setLayoutParams(params);
					imageSuperJonny.invalidate();

					if (superJohnnySteps == 0) {
						goToNextLevel();
					}
				}

			}

			break;
		case Sensor.TYPE_ACCELEROMETER:
			long curTime = System.currentTimeMillis();
			// Same shake test as Level38: samples under 100 ms apart are skipped, and a scaled
			// speed over 150 marks the device as shaking.
			if ((curTime - lastUpdate) > 100) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				float valueX = sensorEvent.values[0];
				float valueY = sensorEvent.values[1];
				float valueZ = sensorEvent.values[2];
				float speed = Math.abs(valueX + valueY + valueZ - lastX
						- lastY - lastZ)
						/ diffTime * 10000;
				lastX = valueX;
				lastY = valueY;
				lastZ = valueZ;
				if (speed > 150) {
					shaking = true;
				}else{
					shaking = false;
				}
			}

			break;
		}

	}

}
