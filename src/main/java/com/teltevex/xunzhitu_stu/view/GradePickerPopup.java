/*
 * Grade-picker popup with nine option views, all wired to one click listener supplied by the
 * caller. type 0 inflates the small layout and routes its arrow image to that listener. Any other
 * type inflates the full layout, sets a hint text, hides the arrow and wires a close button that
 * starts disabled. showAt dims the host window to 0.6, centres the popup and paints the selected
 * option. restoreAndDismiss sets the alpha back to 1.0 and closes the popup.
 */
package com.teltevex.xunzhitu_stu.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltevex.xunzhitu_stu.R;

public class GradePickerPopup extends PopupWindow{

	private View contentView = null;
	
	private TextView hintView;
	private TextView firstOption;
	private TextView secondOption;
	private TextView thirdOption;
	private TextView fourthOption;
	private TextView fifthOption;
	private TextView sixthOption;
	private TextView seventhOption;
	private TextView eighthOption;
	private TextView ninthOption;
	
	private ImageView arrowView;
	private ImageButton closeButton;

	private Window window;
	private Context context;
	
	private TextView selectedTextView = null;
	
	@SuppressWarnings("deprecation")
	public GradePickerPopup(Context context, int type, Window window, View.OnClickListener listener) {
		this.context = context;
		this.window = window;
		// Only 0 selects the small layout; every other value, including negatives, selects the
		// full layout with the close button.
		if (0 == type) {
			contentView = LayoutInflater.from(context).inflate(R.layout.grade_picker_small, null, false);
		} else {
			contentView = LayoutInflater.from(context).inflate(R.layout.grade_picker, null, false);
		}
	
		hintView = (TextView) contentView.findViewById(R.id.pick_grade);
		firstOption = (TextView) contentView.findViewById(R.id.first_grade_option);
		secondOption = (TextView) contentView.findViewById(R.id.second_grade_option);
		thirdOption = (TextView) contentView.findViewById(R.id.third_grade_option);
		fourthOption = (TextView) contentView.findViewById(R.id.fourth_grade_option);
		fifthOption = (TextView) contentView.findViewById(R.id.fifth_grade_option);
		sixthOption = (TextView) contentView.findViewById(R.id.sixth_grade_option);
		seventhOption = (TextView) contentView.findViewById(R.id.seventh_grade_option);
		eighthOption = (TextView) contentView.findViewById(R.id.eighth_grade_option);
		ninthOption = (TextView) contentView.findViewById(R.id.ninth_grade_option);
		arrowView = (ImageView) contentView.findViewById(R.id.grade_picker_hint);
		
		if (0 == type) {			//不带关闭按钮的样式
			arrowView.setOnClickListener(listener);
		} else {					//带有关闭按钮的样式
			hintView.setText("请你选择年级");
			arrowView.setVisibility(View.INVISIBLE);
			// closeButton is looked up only for this style, so getCloseButton returns null when
			// type is 0.
			closeButton = (ImageButton) contentView.findViewById(R.id.close_picker);
			closeButton.setOnClickListener(listener);
			// Starts disabled. Enabling it after an option is chosen is left to the owner of the
			// listener.
			closeButton.setEnabled(false);
		}
		
		// The same listener serves all nine options, the arrow and the close button, so it has to
		// tell them apart by the view it receives.
		firstOption.setOnClickListener(listener);
		secondOption.setOnClickListener(listener);
		thirdOption.setOnClickListener(listener);
		fourthOption.setOnClickListener(listener);
		fifthOption.setOnClickListener(listener);
		sixthOption.setOnClickListener(listener);
		seventhOption.setOnClickListener(listener);
		eighthOption.setOnClickListener(listener);
		ninthOption.setOnClickListener(listener);
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setContentView(contentView);
	    setFocusable(true);
	}
	
	/**
	 * Call this instead of a bare dismiss, since showAt left the host window at alpha 0.6.
	 */
	public void restoreAndDismiss() {		//window未改之前，对应alpha是1.0
		setWindowAlpha(1.0f, window);
		dismiss();
	}
	
	/**
	 * 指定window改变透明度上的属性
	 * @param alpha:透明度，1.0为不透明，0为完全透明
	 * @param window：需要改变背景的窗体
	 */
	public void setWindowAlpha(float alpha, Window window) {
		// The alpha applies to the whole host window, not just a scrim. FLAG_DIM_BEHIND is added
		// on every call and is never cleared in this class.
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = alpha;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setAttributes(params);
	}
	
	/**
	 * 年级选择框显示在指定的View中央的位置上
	 * @param anchor
	 */
	public void showAt(View anchor) {
		
		hintView.setGravity(Gravity.CENTER);
		// The window is dimmed before the popup appears; restoreAndDismiss undoes it.
		setWindowAlpha(0.6f, window);
		setAnimationStyle(R.style.GradePickerPopupAnimation);
		// Centred on the anchor's window and shifted up 100 px, since a negative y offset under
		// CENTER gravity moves it upward.
		showAtLocation(anchor, Gravity.CENTER, 0, -100);
		
	    // Only the view last passed to setSelectedTextView is painted white on blue. Colours of
	    // earlier selections are not reset here.
	    if(null != selectedTextView){
	    	selectedTextView.setTextColor(context.getResources().getColor(R.color.white));
			selectedTextView.setBackgroundColor(context.getResources().getColor(R.color.pick_grade_blue));
	    }
	}
	
	public void setSelectedTextView(TextView textView) {
		selectedTextView = textView;
	}
	
	public ImageButton getCloseButton() {
		return closeButton;
	}
	
	public TextView getSelectedTextView() {
		return selectedTextView;
	}
}
