/*
 * Counting level: the player drags the ant and six spider images around, sets a counter with plus
 * and minus buttons and then submits it. A count of exactly 6 advances, and any other count loses
 * points.
 */
package com.eldeza.moronthreeeng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcmobileapp.hardestquizhalloween.R;

import java.util.Vector;

public class Level6 extends Level {
	private ImageView imageViewAnt;
	private Vector<ImageView> spiders;
	private TextView textViewCount;
	private int count;
	
	public Level6(){
		spiders = new Vector<ImageView>();
		count = 0;
	}
	@Override
	public void prepareLevel() {
		imageViewAnt = (ImageView) findViewById(R.id.level6_ant);
		imageViewAnt.setOnTouchListener(dragCenteredImages);
		
		spiders.add((ImageView) findViewById(R.id.level6_spider1));
		spiders.add((ImageView) findViewById(R.id.level6_spider2));
		spiders.add((ImageView) findViewById(R.id.level6_spider3));
		spiders.add((ImageView) findViewById(R.id.level6_spider4));
		spiders.add((ImageView) findViewById(R.id.level6_spider5));
		spiders.add((ImageView) findViewById(R.id.level6_spider6));

		for (ImageView imageViewSpider : spiders){
			imageViewSpider.setOnTouchListener(dragOtherImages);
		}
		textViewCount = (TextView) findViewById(R.id.level6_count);
	}
	
	/**
	 * The View parameter matches the signature Android requires for click handlers named in a
	 * layout's onClick attribute; the counter text is rebuilt from count on every tap.
	 */
	public void plusNumber(View view){
		count++;
		textViewCount.setText(count+"");
	}
	
	/**
	 * The count never goes below zero; at 0 the tap is ignored and the text is left unchanged.
	 */
	public void minusNumber(View view){
		if (count > 0){
			count--;
			textViewCount.setText(count+"");
		}
	}
	
	/**
	 * The expected answer 6 equals the number of spider views added in prepareLevel.
	 */
	public void checkAnswer(View view){
		if (count == 6)
			goToNextLevel();
		else
			losePoints();
	}
	@Override
	int getContentView() {
		return R.layout.level6;
	}
	@Override
	int getInstructionId() {
		return R.string.instruction_level6;
	}
	@Override
	int getHintId() {
		return R.string.hint_level6;
	}
}
