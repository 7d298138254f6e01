/*
 * Lets the user write a feedback comment of up to 200 characters, attach pictures from the camera
 * or a content picker, and post it. The text watcher keeps a remaining-character counter. The
 * picture grid's adapter is re-fed the pictures list after every add or delete. The single dialog
 * field holds whichever picker or delete-confirm dialog is open, so onClick can dismiss it. isEdit
 * and commentId from the intent extras switch the post between new feedback and an edit, and
 * checkUploadComplete closes the screen once uploadedCount equals the number of pictures.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.ItemActionListener;
import com.teltevex.xunzhitu_stu.adapter.PictureGridAdapter;
import com.teltevex.xunzhitu_stu.bean.PictureBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.CustomDialogBuilder;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.ImageFileManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddFeedbackActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, ItemActionListener {

	/**
	 * Request codes that onActivityResult switches on; they must be compile-time constants to
	 * serve as case labels.
	 */
	private final int cameraRequest = 1;
	private final int galleryRequest = 2;
	/**
	 * Set in onItemClick and used by okBtn to choose which picture to delete.
	 */
	private int selectedIndex = 0;

	private Uri imageUri;

	private boolean isEdit;

	private String commentId;

	ImageFileManager imageFileManager;

	ArrayList<PictureBean> pictures;

	private PictureGridAdapter pictureAdapter;

	private Dialog dialog;

	/**
	 * Filled in beforeTextChanged, so it holds the text as it was before the current edit.
	 */
	private CharSequence lastText;

	private SharedPreferences prefs;

	private CustomDialogBuilder pickerHelper;

	private TextView wordCountView;

	private GridView gridView;

	private EditText commentInput;

	Button submitButton;

	private void initViews() {

		findViewById(R.id.add_feedback_back_btn).setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.feedback_submit_btn);
		submitButton.setOnClickListener(this);

		commentInput = (EditText) findViewById(R.id.add_input_text);
		// 限制输入长度
		InputFilter[] filters = new InputFilter[1];
		filters[0] = AppUtils.createLengthFilter();
		commentInput.setFilters(filters);
		commentInput.addTextChangedListener(this);
		wordCountView = (TextView) findViewById(R.id.input_word_count_text);
		gridView = (GridView) findViewById(R.id.feedback_pictures_container);
	}

	/**
	 * Static, so the count is shared by every instance of this screen and outlives it.
	 */
	static int uploadedCount = 0;

	/**
	 * Because it compares against pictures.size(), it finishes at once when no pictures are
	 * attached and the count is 0. With two pictures it finishes only when the count reaches 2.
	 */
	final void checkUploadComplete() {
		if (uploadedCount == this.pictures.size()) {
			LoadingDialog.dismissLoading();
			MobclickAgent.onEvent(this, "feedback_success");
			ToastUtils.showToast(this, "",
					Toast.LENGTH_SHORT);
			setResult(0, new Intent(this,
					FeedbackActivity.class));
			this.finish();
		}
	}

	@Override
	public void onAddClick() {
		// The picker's buttons are handled in onClick, which dismisses the dialog through this
		// field.
		dialog = pickerHelper.buildConfirmDialog("\u4ece\u624b\u673a\u76f8\u518c\u83b7\u53d6", "");
		dialog.show();
	}

	@Override
	public void onItemClick(int index) {
		selectedIndex = index;
		// Delete confirmation for the tapped picture; okBtn removes that index.
		dialog = pickerHelper.buildSimpleDialog("");
		dialog.show();
	}

	public void submitFeedback(String comment, String commentId) {
		if (AppUtils.isNetworkAvailable(this)) {
			// Defaults to null here, so a missing id is sent as a null map value.
			String userId = prefs.getString(
					"userId", null);
			LoadingDialog.showLoading(this);
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("comment", comment);
			params.put("deviceType", "1");
			// Type "1" with feedbackId edits an existing item; type "0" creates a new one.
			if (isEdit) {
				params.put("feedbackType", "1");
				params.put("feedbackId", commentId);
			} else {
				params.put("feedbackType", "0");
			}
			HttpManager.getInstance().post(ApiUrls.addFeedBackUrl,
					params, new AddFeedbackResponseHandler(this));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Tests the text before the edit rather than s. For a new length of 160, the counter shows
		// 200 - 160 = 40.
		if (lastText.length() > 200) {
			commentInput.clearFocus();
			wordCountView.setText("0");
		} else {
			commentInput.setClickable(true);
			int count = 200 - s.length();
			wordCountView.setText(count + "");
		}
	}

	public void uploadImage(String encodedImage, final String feedbackId) {
		if (AppUtils.isNetworkAvailable(this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("", feedbackId);
			params.put("file", encodedImage);
			HttpManager.getInstance().post(ApiUrls.uploadImgUrl,
					params, new AddFeedbackUploadCallback(this, feedbackId));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns when the other activity is cancelled or sends back no data intent.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case cameraRequest:
			// The capture intent is started without an output URI, so the photo arrives as a small
			// Bitmap in the "data" extra. It is saved through ImageFileManager and the resulting
			// URI is recorded.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = (Bitmap) (extras.getParcelable("data"));
				imageUri = imageFileManager.saveBitmap(photo);
				PictureBean picture = new PictureBean();
				picture.setUrl(imageUri.toString());
				picture.setType(0);
				pictures.add(picture);
				// Handing the same list back after every change makes the grid redraw.
				pictureAdapter.setPictures(pictures);
			}
			break;
		case galleryRequest:
			// The content picker returns the chosen image's URI, and that URI is stored as-is.
			imageUri = data.getData();
			PictureBean picture = new PictureBean();
			picture.setUrl(imageUri.toString());
			picture.setType(0);
			pictures.add(picture);
			pictureAdapter.setPictures(pictures);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_feedback_back_btn:
			finish();
			break;
		case R.id.feedback_submit_btn:
			String comment = commentInput.getText().toString().trim();
			if (comment.isEmpty()) {
				ToastUtils.showToast(this, getResources()
						.getString(R.string.comment_empty), Toast.LENGTH_SHORT);
			} else if (AppUtils.isNetworkAvailable(this)) {
				// Disabled before sending so a double tap cannot post twice.
				submitButton.setClickable(false);
				submitButton.setEnabled(false);
				submitFeedback(comment, commentId);
			}
			break;
		case R.id.selectFromGalleryBtn:
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(cameraIntent, cameraRequest);
			dialog.dismiss();
			break;
		case R.id.takePhotoBtn:
			Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			photoPickerIntent.setType("image/*");
			startActivityForResult(photoPickerIntent, galleryRequest);
			dialog.dismiss();
			break;
		case R.id.okBtn:
			dialog.dismiss();
			// selectedIndex comes from the last grid tap, so it must still be a valid position in
			// pictures.
			pictures.remove(selectedIndex);
			pictureAdapter.setPictures(pictures);
			break;
		case R.id.cancelBtn:
		case R.id.dialog_cancel:
			dialog.dismiss();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pictures = new ArrayList<PictureBean>();

		setContentView(R.layout.activity_add_feedback);
		prefs = getSharedPreferences("", MODE_PRIVATE);
		prefs.edit();
		imageFileManager = ImageFileManager.getInstance();
		initViews();
		pickerHelper = new CustomDialogBuilder(this, this);

		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// With no extras, isEdit stays false and commentId stays null, which means new
			// feedback.
			isEdit = extras.getBoolean("");
			commentId = extras.getString("commentId");
		}

		pictureAdapter = new PictureGridAdapter(this);
		pictureAdapter.setPictures(pictures);
		// Routes the grid's add tile to onAddClick and picture taps to onItemClick.
		pictureAdapter.setListener(this);
		gridView.setAdapter(pictureAdapter);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "feedback_add");
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}
}
