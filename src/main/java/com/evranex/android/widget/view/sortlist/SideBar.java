/*
 * Divides its height into 27 equal bands, one per character of LETTERS, used both for drawing and
 * for mapping a touch to a letter. chosen remembers the last band reported, so the listener fires
 * only when the finger enters a new band, and lifting or cancelling resets it. Every touch event
 * it receives is consumed.
 */
package com.evranex.android.widget.view.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A column of the letters A to Z and #. Touching it reports the letter under the finger and
 * shows it in the given TextView until the finger lifts.
 */
public class SideBar extends View {

	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	private int chosen = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The band height is a float so the letters spread over the full height; the text size is
		// 70% of the smaller of band height and width so each glyph fits its band.
		float height = (float) getHeight() / LETTERS.length();
		paint.setTextSize(Math.min(height, getWidth()) * 0.7f);
		for (int i = 0; i < LETTERS.length(); i++)
			canvas.drawText(LETTERS, i, i + 1, getWidth() / 2f, height * (i + 0.8f), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Resetting chosen lets the same letter be reported again on the next touch.
			chosen = -1;
			if (textView != null)
				textView.setVisibility(View.INVISIBLE);
			return true;
		}
		// e.g. a height of 540 gives bands of 20 px; y 205 gives 10.25, truncated to index 10, K.
		// A y at or below the bottom gives 27 or more and is ignored. A y slightly above the top
		// truncates to 0, so it still counts as A.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		if (index != chosen && index >= 0 && index < LETTERS.length()) {
			chosen = index;
			String letter = LETTERS.substring(index, index + 1);
			if (listener != null)
				listener.onTouchingLetterChanged(letter);
			if (textView != null) {
				textView.setText(letter);
				textView.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

}
