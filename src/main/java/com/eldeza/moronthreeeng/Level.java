/*
 * Abstract base for a timed level screen. onCreate loads the subclass layout, binds the shared
 * header views and lets the subclass set up its own views. onResume then starts a 50 ms countdown,
 * and onPause and onStop cancel it. The countdown value, progress, is changed both by the timer
 * thread and by penalty handlers, and each of them locks on the activity first. Each tick turns
 * the remaining time, minus hint penalties, into the shown score, and reaching zero sends the
 * player to game over once. Subclasses attach the ready-made touch and click listeners to their
 * views to lose time, drag, rub or win.
 */
package com.eldeza.moronthreeeng;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class Level extends BaseActivity {

	public Level() {
		super();
	}

	/**
	 * Subclass hooks: the layout id used by setContentView, the string ids for the header
	 * instruction and the hint dialog, and prepareLevel, which runs once in onCreate after the
	 * header is bound, so findViewById already works there.
	 */
	abstract int getContentView();
	abstract int getInstructionId();
	abstract int getHintId();
	abstract void prepareLevel();
	
	protected SeekBar seekBarProgress;
	protected ImageView buttonShowHint;
	protected TextView textViewProgress, textViewInstruction;

	private boolean ready = false;

	/**
	 * The level is worth 10 points, scaled by the share of time left, so finishing at once adds
	 * nearly 10 and finishing at the last tick adds 0.
	 */
	final float getPointsLevel() {
		return 10;
	}

	
	/**
	 * Moves a view under the finger by changing only its left and top margins, so params must be
	 * FrameLayout.LayoutParams and the parent a FrameLayout. Start positions are kept per
	 * listener, so one instance can be shared by several views because each drag begins with
	 * ACTION_DOWN.
	 */
	protected OnTouchListener dragCenteredImages = new OnTouchListener() {
		private float xStart, yStart;
		private int startLeft, startTop, startRight, startBottom, startMarginLeft, startMarginTop;

		public boolean onTouch(View v, MotionEvent event) {

			LayoutParams params = (LayoutParams) v
					.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft(); startTop = v.getTop();
				startRight = v.getRight(); startBottom = v.getBottom();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				// The deltas are start minus current, so dragging 30 px right gives difX = -30,
				// and the left margin grows by 30.
				float difX = xStart - event.getRawX(), difY = yStart - event.getRawY();
				// An axis moves only while the view, measured from its bounds at touch-down, stays
				// inside the parent. For example, startLeft 10 and difX 20 gives -10 < 0, so that
				// move is dropped and the margin stays as it was.
				if (difX != 0 && ((startLeft-Math.round(difX)) >= 0 )&& ((startRight-Math.round(difX)) <= ((FrameLayout) v.getParent()).getWidth())){
						params.leftMargin = startMarginLeft - Math.round(difX);
				}
				if (difY != 0 && ((startTop-Math.round(difY)) >= 0 )&& ((startBottom-Math.round(difY)) <= ((FrameLayout) v.getParent()).getHeight()))
						params.topMargin= startMarginTop - Math.round(difY);
				v.setLayoutParams(params);
				break;
			default:
				break;

			}
			// Consuming ACTION_DOWN is needed for the following MOVE events to reach this
			// listener.
			return true;
		}
	};

	/**
	 * Same drag, but a vertical move also shifts bottomMargin by the opposite amount, so the sum
	 * of top and bottom margins stays as it was at touch-down.
	 */
	protected OnTouchListener dragHorizontallyCenteredImages = new OnTouchListener() {
		private float xStart, yStart;
		private int startLeft, startTop, startRight, startBottom, startMarginLeft, startMarginTop, startMarginBottom;

		public boolean onTouch(View v, MotionEvent event) {

			LayoutParams params = (LayoutParams) v
					.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft(); startTop = v.getTop();
				startRight = v.getRight(); startBottom = v.getBottom();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				startMarginBottom = params.bottomMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				float difX = xStart - event.getRawX(), difY = yStart - event.getRawY();
				if (difX != 0 && ((startLeft-Math.round(difX)) >= 0 )&& ((startRight-Math.round(difX)) <= ((FrameLayout) v.getParent()).getWidth())){
						params.leftMargin = startMarginLeft - Math.round(difX);
				}
				if (difY != 0 && ((startTop-Math.round(difY)) >= 0 )&& ((startBottom-Math.round(difY)) <= ((FrameLayout) v.getParent()).getHeight())){
						params.topMargin= startMarginTop - Math.round(difY);
						params.bottomMargin= startMarginBottom + Math.round(difY);
				}
				v.setLayoutParams(params);
				break;
			default:
				break;

			}
			return true;
		}
	};

	/**
	 * Same drag, but a horizontal move also shifts rightMargin opposite to leftMargin, keeping
	 * their sum constant.
	 */
	protected OnTouchListener dragVerticallyCenteredImages = new OnTouchListener() {
		private float xStart, yStart;
		private int startLeft, startTop, startRight, startBottom, startMarginLeft, startMarginTop, startMarginRight;

		public boolean onTouch(View v, MotionEvent event) {

			LayoutParams params = (LayoutParams) v
					.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft(); startTop = v.getTop();
				startRight = v.getRight(); startBottom = v.getBottom();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				startMarginRight = params.rightMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				float difX = xStart - event.getRawX(), difY = yStart - event.getRawY();
				if (difX != 0 && ((startLeft-Math.round(difX)) >= 0 )&& ((startRight-Math.round(difX)) <= ((FrameLayout) v.getParent()).getWidth())){
						params.leftMargin = startMarginLeft - Math.round(difX);
						params.rightMargin = startMarginRight + Math.round(difX);
				}
				if (difY != 0 && ((startTop-Math.round(difY)) >= 0 )&& ((startBottom-Math.round(difY)) <= ((FrameLayout) v.getParent()).getHeight())){
						params.topMargin= startMarginTop - Math.round(difY);
				}
				v.setLayoutParams(params);
				break;
			default:
				break;

			}
			return true;
		}
	};

	/**
	 * Same drag, but both axes keep the sum of their opposite margins constant.
	 */
	protected OnTouchListener dragOtherImages = new OnTouchListener() {
		private float xStart, yStart;
		private int startLeft, startTop, startRight, startBottom, startMarginLeft, startMarginTop, startMarginRight, startMarginBottom;

		public boolean onTouch(View v, MotionEvent event) {

			LayoutParams params = (LayoutParams) v
					.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xStart = event.getRawX();
				yStart = event.getRawY();
				startLeft = v.getLeft(); startTop = v.getTop();
				startRight = v.getRight(); startBottom = v.getBottom();
				startMarginLeft = params.leftMargin;
				startMarginTop = params.topMargin;
				startMarginRight = params.rightMargin;
				startMarginBottom = params.bottomMargin;
				break;
			case MotionEvent.ACTION_MOVE:
				float difX = xStart - event.getRawX(), difY = yStart - event.getRawY();
				if (difX != 0 && ((startLeft-Math.round(difX)) >= 0 )&& ((startRight-Math.round(difX)) <= ((FrameLayout) v.getParent()).getWidth())){
						params.leftMargin = startMarginLeft - Math.round(difX);
						params.rightMargin = startMarginRight + Math.round(difX);
				}
				if (difY != 0 && ((startTop-Math.round(difY)) >= 0 )&& ((startBottom-Math.round(difY)) <= ((FrameLayout) v.getParent()).getHeight())){
						params.topMargin= startMarginTop - Math.round(difY);
						params.bottomMargin= startMarginBottom + Math.round(difY);
				}
				v.setLayoutParams(params);
				break;
			default:
				break;

			}
			return true;
		}
	};

	protected OnTouchListener onTouchLosePoints = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every finger that touches the view costs time, whether it is the first or an extra
			// one. Moves and lifts are consumed without effect.
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_3_DOWN:
				losePoints();
				break;
			default: // gesture continues
				break;
			}
			return true;
		}

	};

	/**
	 * Counts rubs across the view's vertical centre line: a rub is moving from the starting half
	 * to the other half and back. After 5 rubs the listener detaches itself from the view.
	 */
	protected OnTouchListener rubHorizontally = new OnTouchListener() {

		private final int timesToBeRubbed = 5;
		// timesRubbed is not reset on ACTION_UP, so rubs add up across separate touches and across
		// every view sharing this instance.
		private int timesRubbed = 0;
		private int begining = 0;
		private boolean crossed = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int actual;
			int midWidth = v.getWidth() / 2;
			float x = event.getX();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Side of the centre: 1 right, -1 left, 0 exactly on it. A touch starting on the
				// line takes its side from the first move.
				begining = x > midWidth ? 1 : x < midWidth ? -1 : 0;
				break;
			case MotionEvent.ACTION_UP:
				begining = 0;
				crossed = false;
				break;
			case MotionEvent.ACTION_MOVE:
				actual = x > midWidth ? 1 : x < midWidth ? -1 : 0;
				if (begining == 0)
					begining = actual;
				else {
					if (crossed && begining == actual) {
						crossed = false;
						timesRubbed++;
						if (timesRubbed == timesToBeRubbed) {
							// Removing the listener is the only visible sign that the rubbing is
							// done.
							v.setOnTouchListener(null);
						}
					} else {
						// Opposite sides sum to 0. For example, beginning -1 (left) and actual 1
						// (right) marks crossed, and the next move back on the left counts one
						// rub.
						if (begining + actual == 0)
							crossed = true;
					}
				}
				break;
			default:
				break;
			}
			return true;
		}
	};

	/**
	 * The same rub counter, taken along the y axis with the horizontal centre line.
	 */
	protected OnTouchListener rubVertically = new OnTouchListener() {

		private final int timesToBeRubbed = 5;
		private int timesRubbed = 0;
		private int begining = 0;
		private boolean crossed = false;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int actual;
			int midHeight = v.getHeight() / 2;
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				begining = y > midHeight ? 1 : y < midHeight ? -1 : 0;
				break;
			case MotionEvent.ACTION_UP:
				begining = 0;
				crossed = false;
				break;
			case MotionEvent.ACTION_MOVE:
				actual = y > midHeight ? 1 : y < midHeight ? -1 : 0;
				if (begining == 0)
					begining = actual;
				else {
					if (crossed && begining == actual) {
						crossed = false;
						timesRubbed++;
						if (timesRubbed == timesToBeRubbed) {
							v.setOnTouchListener(null);
					}
					} else {
						if (begining + actual == 0)
							crossed = true;
					}
				}
				break;
			default:
				break;
			}
			return true;
		}
	};
	
	protected OnClickListener onclickLosePoints = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			losePoints(v);
		}
	};
	
	protected OnClickListener onclickWinLevel = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			goToNextLevel(v);
		}
	};
	
	/**
	 * Guards goToNextLevelDelayed so repeated success events schedule only one transition.
	 */
	private boolean delayed = false;
	/**
	 * The transition runs on the java.util.Timer background thread after delay ms, and a second
	 * call is ignored.
	 */
	protected void goToNextLevelDelayed(final long delay){
		if(delayed == false){
			delayed = true;
			timerDelayed = new Timer();
			timerDelayed.schedule(new TimerTask() {
				@Override
				public void run(){
					goToNextLevel();								
				}

			}, delay);
		}
	}

	@Override
	protected void onDestroy(){
		// Cancelling the delayed timer keeps a pending transition from firing after the activity
		// is destroyed.
		if(timerDelayed != null) {
			timerDelayed.cancel();
			timerDelayed.purge();
			timerDelayed = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
		cargarEncabezado();
		isAdmobActivated();
		
		// progress must be set here, before onResume calls startTimer, because the timer task
		// unboxes it.
		if(!ready){
			ready = true;
			prepareLevel();
			// 1200 ticks at 50 ms each is 60 seconds, which matches 20 decrements per second times
			// 60 seconds.
			progress = 1200;
			maxProgress = progress;
			seekBarProgress.setMax(progress);
			seekBarProgress.setProgress(progress);
		}
	}
	
	/**
	 * Binds the header shared by all levels. The seek bar is disabled so it only displays the
	 * countdown and cannot be dragged.
	 */
	private void cargarEncabezado(){
		this.textViewInstruction = (TextView) findViewById(R.id.encabezado_instruccion);
		textViewInstruction.setTypeface(getTf());
		textViewInstruction.setText(getString(getInstructionId()));

		this.seekBarProgress = (SeekBar) findViewById(R.id.level_seekBar_timer);
		this.seekBarProgress.setEnabled(false);
		this.buttonShowHint = (ImageView) findViewById(R.id.level_show_hint);
		this.textViewProgress = (TextView) findViewById(R.id.level_textIQ);
	}
	
	/**
	 * The countdown is stopped while the dialogs are open. Either button, or dismissing a dialog,
	 * restarts it. Taking the hint subtracts points after the second dialog is shown.
	 */
	public void showHint(View v) {
		Builder b = new Builder(this);
		timer.cancel();
		timer.purge();
		// One cancel listener serves both dialogs, so leaving either one with back or an outside
		// touch restarts the countdown.
		final DialogInterface.OnCancelListener restart = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				startTimer();
			}
		};
		b.setOnCancelListener(restart);
		b.setIcon(android.R.drawable.ic_dialog_alert);
		b.setTitle(getString(R.string.hint_title1));
		b.setMessage(getString(R.string.hint_question));
		b.setPositiveButton(android.R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Builder c = new Builder(Level.this);
						c.setIcon(R.drawable.level_score_face);
						c.setTitle(getString(R.string.hint_title2));
						c.setMessage(getString(getHintId()));
						c.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startTimer();
							}
						});
						c.setOnCancelListener(restart);
						c.show();
						perderPuntosHint();
				}
			});
			b.setNegativeButton(android.R.string.no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startTimer();
						}
					});
			b.show();
	}

	/**
	 * timer drives the countdown and timerDelayed the delayed win. progress is the number of 50 ms
	 * ticks left, locked on the activity, and maxProgress is its starting value used for scaling.
	 */
	private Timer timer, timerDelayed;
	private Integer progress;
	private int maxProgress;
	private final int DECREASEPERSECOND = 20;
	private final int SEGUNDOSMAX = 60;
	
	/**
	 * Every 50 ms one tick is removed. At zero the game-over path runs, and it keeps being called
	 * on later ticks. A countdown already running is cancelled first, so only one ever runs.
	 */
	private void startTimer(){
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new TimerTask() {
            @Override
            public void run() {
            	synchronized (Level.this) {
	                // Once progress is 0, every later tick calls goToGameOver, which acts only the
	                // first time.
	                if (progress == 0) 
	                	goToGameOver();
		            else 
		            	progress--;
            	}
            	
            	// Score is initial IQ minus hint penalties plus the time share of the level's
            	// points. For example, initial 100, one hint (10) and 600 of 1200 ticks left gives
            	// 100 - 10 + 0.5 * 10 = 95.
            	setActualIQ(getInitialIQ()-puntosPerdidos
                		+((float)progress/maxProgress)*getPointsLevel());
		            	
            	// The score is clamped so heavy hint penalties never show below 0.
            	if(getActualIQ() < 0)
            		setActualIQ(0);

            	setScore(getActualIQ());

                // Text views are updated through post because this runs on the Timer thread.
                textViewProgress.post(new Runnable() {
                        @Override
                        public void run() {
                        	// the hint button shows up once the remaining time runs low
                        	if(progress <= 400){
                        		// 400 ticks is 20 seconds left at 20 ticks per second.
                        		buttonShowHint.setVisibility(View.VISIBLE);
                        	}
            		    	textViewProgress.setText(getString(R.string.level_score)+getScore());
                        }
                });
                seekBarProgress.setProgress(progress);
            }
        }, 50, 50);
	}

	public void losePoints(View v) {
		losePoints();		
	}

	protected void losePoints() {
		playAudio(R.raw.sound_lose_points);
		// 100 ticks is 5 seconds of countdown. If less is left, progress is set to 0 and game over
		// follows on the next tick.
		final int pointsLess=100;
		synchronized (this) {
			if(pointsLess <= this.progress) 
				this.progress -= pointsLess;
			else 
				this.progress = 0;
		}
	}
	
	private int puntosPerdidos = 0;
	/**
	 * Each hint taken costs 10, as much as the whole level is worth.
	 */
	private void perderPuntosHint(){
		puntosPerdidos+=10;
	}

	public void goToPause(View v){
		Intent intent = new Intent(this, Pause.class);
		// Request code 1. onActivityResult checks only the result code.
		startActivityForResult(intent, 1);
	}

	private boolean lose = false;

	void goToGameOver() {
		// The lose flag turns repeated calls into a single transition, which resets the IQ to the
		// last checkpoint before showing game over.
		if(lose == false){
			lose = true;
			setInitialIQ(getLastCheckPointIQ());
			setActualIQ(getInitialIQ());
			goTo(GameOver.class);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the countdown stops here, and progress is kept, so onResume continues from the same
		// tick count.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first start and after every pause, and startTimer cancels any countdown
		// that is still running before it starts a new one.
		startTimer();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 500 from the pause screen leaves the level for the main screen.
		if (resultCode == 500)
			goToMain();
	}

	@Override
	public void onBackPressed() {
		// Back leads to the main screen through goToMain rather than the default finish.
		goToMain();
	}

	/**
	 * The countdown stops as the level is left, so no later tick writes over the IQ that the win,
	 * the menu or the game over has just set.
	 */
	@Override
	protected void goTo(Class<?> clase) {
		timer.cancel();
		super.goTo(clase);
	}
}
