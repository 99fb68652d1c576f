/*
 * Runs a three-step question level built on two formula images with option texts. questionCounter
 * picks the step, and updateQuestion rewrites the texts, images and listeners for it. A click on
 * the right image bumps the counter and calls updateQuestion again. In step three both clicks lose
 * points, and the level is passed by touching with two fingers, counted in the shared
 * pressedFormulas.
 */
package com.eldeza.moronthreeeng;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

public class Level31 extends Level {
	private ImageView imageViewFormula1, imageViewFormula2;
	private TextView option1, option2;
	private int questionCounter = 1;
	private int pressedFormulas = 0;
	
	public void prepareLevel() {
		imageViewFormula1 = (ImageView)findViewById(R.id.level31_formula1);
		imageViewFormula2 = (ImageView)findViewById(R.id.level31_formula2);
		option1 = (TextView)findViewById(R.id.level31_option1);
		option2 = (TextView)findViewById(R.id.level31_option2);
		
		option1.setTypeface(getTf());
		option2.setTypeface(getTf());
		
		// Must run after the views are found, since it sets their text and listeners for step one.
		updateQuestion();
	}
	
	void updateQuestion() {
		switch (questionCounter) {
		case 1:
			option1.setText("2*3");
			option2.setText("2+2");
			
			imageViewFormula1.setOnClickListener(onClickNextQuestion);
			imageViewFormula2.setOnClickListener(onclickLosePoints);
			break;
		case 2:
			option1.setText("10-3");
			option2.setText("5*2");
			
			imageViewFormula1.setImageResource(R.drawable.level31_formula2);
			imageViewFormula2.setImageResource(R.drawable.level31_formula2);
			
			imageViewFormula1.setOnClickListener(onclickLosePoints);
			imageViewFormula2.setOnClickListener(onClickNextQuestion);
			break;
		case 3:
			option1.setText("20/2");
			option2.setText("8+2");
			
			imageViewFormula1.setImageResource(R.drawable.level31_formula1);
			imageViewFormula2.setImageResource(R.drawable.level31_formula2);
			
			imageViewFormula1.setOnClickListener(onclickLosePoints);
			imageViewFormula2.setOnClickListener(onclickLosePoints);
			
			// Touch listeners are added only here, so the finger count applies from step three on.
			imageViewFormula1.setOnTouchListener(onFormulasTouched);
			imageViewFormula2.setOnTouchListener(onFormulasTouched);
			break;
		}
	}
	
	private View.OnClickListener onClickNextQuestion = new View.OnClickListener() {
		public void onClick(View v) {
			questionCounter++;
			updateQuestion();
		}
	};

	// Counts the fingers held on the formulas; two at once passes the level
	private View.OnTouchListener onFormulasTouched = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// getAction() is unmasked, so the pointer index stays in the value.
			// ACTION_POINTER_DOWN matches the first pointer and ACTION_POINTER_2_DOWN the second.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Both images share this count, so one finger on each reaches 2 just as two
				// fingers on one image do. A third press falls to the default case and loses
				// points.
				pressedFormulas++;
				switch (pressedFormulas) {
				
				default:
					losePoints(v);
					break;
				case 1:
					break;
				case 2:
					goToNextLevel();
					break;
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_2_DOWN:
				pressedFormulas++;
				switch (pressedFormulas) {
				
				default:
					losePoints(v);
					break;
				case 1:
					break;
				case 2:
					goToNextLevel();
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				// A count below 0 after a release falls to the default case and loses points.
				pressedFormulas--;
				switch (pressedFormulas) {
				
				default:
					losePoints(v);
					break;
				case 0:
					break;
				case 1:
					break;
				case 2:
					goToNextLevel();
					break;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_POINTER_2_UP:
				pressedFormulas--;
				switch (pressedFormulas) {
				
				default:
					losePoints(v);
					break;
				case 0:
					break;
				case 1:
					break;
				case 2:
					goToNextLevel();
					break;
				}
				break;
			}
			// Returning false lets the view's own touch handling run, so the click listeners set
			// in step three still fire on release.
			return false;
		}
	};

	@Override
	int getContentView() {return R.layout.level31;}

	@Override
	int getInstructionId() {return R.string.instruction_level31;}

	@Override
	int getHintId() {return R.string.hint_level31;}
	
	protected void onResume() {
		super.onResume();
	}
	
	protected void onPause() {
		super.onPause();
	}
}
