/*
 * Builds the whole dialog in code inside its constructor, so setTitleText can be chained straight
 * after construction and before show.
 */
package com.evranex.android.widget.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog: a spinner above its title text, or for an error the text and an OK button that
 * closes it.
 */
public class SweetAlertDialog extends Dialog {

	private final TextView title;

	public SweetAlertDialog(Context context, boolean error) {
		super(context);
		// Has to come before setContentView, because the window refuses feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 24 dp turned into pixels by the screen density, e.g. 72 px at density 3.
		int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		// The error flag is read twice so the spinner goes above the title and the OK button below
		// it.
		if (!error)
			layout.addView(new ProgressBar(context));
		title = new TextView(context);
		title.setTextSize(16);
		layout.addView(title);
		if (error) {
			Button ok = new Button(context);
			ok.setText("确定");
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			layout.addView(ok);
		}
		setContentView(layout);
	}

	/**
	 * Returns this so DialogHelper can create and title a dialog in one expression.
	 */
	public SweetAlertDialog setTitleText(String text) {
		title.setText(text);
		return this;
	}

}
