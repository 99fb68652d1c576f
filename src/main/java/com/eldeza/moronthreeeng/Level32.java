/*
 * Runs a chase level. A monsters image moves left 5 px every 50 ms, while a kid image moves 7 px
 * left or right with the phone's pitch. A Timer thread computes the new margins and posts them to
 * the views. A catch resets both images and loses points, and reaching the house swaps the house
 * image and advances.
 */
package com.eldeza.moronthreeeng;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public class Level32 extends Level implements SensorEventListener{
	private SensorManager sensorManager;
	/**
	 * Holds the latest pitch in degrees. The sensor callback writes it and the timer thread reads
	 * it.
	 */
	private float y;
	private Timer timerMove;
	private ImageView imageViewMonsters, imageViewKid, imageViewHouse;
	
	public void prepareLevel() {
		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		imageViewMonsters = (ImageView)findViewById(R.id.level32_monsters);
		imageViewKid = (ImageView)findViewById(R.id.level32_kid);
		imageViewHouse = (ImageView)findViewById(R.id.level32_house);
	}
	
	int getContentView() {return R.layout.level32;}
	int getInstructionId() {return R.string.instruction_level32;}
	int getHintId() {return R.string.hint_level32;}
	
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
		startMovements();
	}
	
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
		stopMovements();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	void startMovements() {
		if (timerMove == null) {
			timerMove = new Timer();
			timerMove.schedule(new TimerTask() {
				public void run() {
					final FrameLayout.LayoutParams paramsMonsters = (FrameLayout.LayoutParams) imageViewMonsters
							.getLayoutParams();
					final FrameLayout.LayoutParams paramsKid = (FrameLayout.LayoutParams) imageViewKid.getLayoutParams();
					paramsMonsters.rightMargin += 5;
					paramsMonsters.leftMargin -= 5;
					// A pitch beyond 30 in either direction moves the kid; between -30 and 30 the
					// kid stands still. At 7 px per tick the kid outruns the monsters' 5 px.
					if (y > 30) {
						paramsKid.rightMargin += 7;
						paramsKid.leftMargin -= 7;
					} else if (y < -30) {
						paramsKid.rightMargin -= 7;
						paramsKid.leftMargin += 7;
					}
					if (MonstersOnKid()) {
						// The monsters go back to rightMargin 60 and the kid to zero margins
						// before the catch is reported.
						paramsMonsters.rightMargin = 60;
						paramsMonsters.leftMargin = 0;
						paramsKid.rightMargin = 0;
						paramsKid.leftMargin = 0;
						updateMonstersPosition(paramsMonsters);
						updateKidPosition(paramsKid);
						losePoints(null);
					}
					if(KidsInTheHouse()) {
						Runnable setHouseImage = new Runnable() {
							public void run() {
								imageViewHouse.setImageResource(R.drawable.level32_house2);
								imageViewKid.setVisibility(View.GONE);
							}
						};
						imageViewHouse.post(setHouseImage);
						// Stopping here cancels later runs, but this run still posts the kid and
						// monster params below.
						stopMovements();
						goToNextLevelDelayed(500);
					}
					updateKidPosition(paramsKid);
					updateMonstersPosition(paramsMonsters);
				}
			}, 0, 50);
		}
	}
	
	boolean MonstersOnKid() {
		// True once the kid's right edge, less 5 px, reaches the monsters' left edge. With the
		// kid's right edge at 300, the kid is caught when the monsters' left edge is at 295 or
		// less.
		return imageViewKid.getRight()-5	>=	imageViewMonsters.getLeft();
	}
	
	boolean KidsInTheHouse() {
		// True while the kid's right edge is left of the house's right edge.
		return imageViewHouse.getRight() > imageViewKid.getRight();
	}
	
	void updateMonstersPosition(final FrameLayout.LayoutParams params) {
		Runnable setMonsParams = new Runnable() {
			public void run() {
				imageViewMonsters.setLayoutParams(params);
			}
		};
		imageViewMonsters.post(setMonsParams);
	}
	
	void updateKidPosition(final FrameLayout.LayoutParams params) {
		Runnable setKidParams = new Runnable() {
			public void run() {
				imageViewKid.setLayoutParams(params);
			}
		};
		imageViewKid.post(setKidParams);
	}
	
	/**
	 * Synchronized because both onPause on the UI thread and the timer task call it.
	 */
	synchronized void stopMovements() {
		if (timerMove != null) {
			timerMove.cancel();
			timerMove.purge();
			timerMove = null;
		}
	}
	
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			y = event.values[1];
			break;
		}
	}
}
