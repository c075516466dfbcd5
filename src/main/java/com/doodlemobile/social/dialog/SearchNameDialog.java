/*
 * Builds an Android dialog to search users by name, minimum level and gender for an
 * AddFriendDialog. setCallback copies the callback's current text-field contents into the name box
 * and hides its on-screen keyboard. On search, the name is trimmed and an empty level becomes "0".
 * Gender is read from the radio group as 1 for female, 2 for male and 0 otherwise. If the name is
 * not blank, the name is written back to the callback's field on the libGDX thread and a
 * FetchUserByNameAPI request runs with the callback. Every click of the search button dismisses
 * the dialog.
 */
package com.doodlemobile.social.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.api.FetchUserByNameAPI;
import com.doodlemobile.social.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.R;
import com.callevex.slot.SlotActivity;

@SuppressLint("NewApi")
public class SearchNameDialog extends Dialog {
	private static final String tag = "SearchNameDialog";
	SlotActivity mActivity;

	EditText editText;
	TextView titleText;
	Button closeBtn;
	Button searchBtn;

	EditText levelEditText;
	
	/**
	 * Searching does nothing unless this has been set through setCallback.
	 */
	AddFriendDialog callback;
	
	RadioGroup radioGroup;
	RadioButton femaleRadio;
	RadioButton maleRadio;
	RadioButton allgenderRadio;
	/**
	 * 0 means neither female nor male is checked.
	 */
	int genderid = 0;

	public SearchNameDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (SlotActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dm_dialog_search_username);
		initView();
	}

	/**
	 * editText is created in onCreate, so the text is copied only if this is called after the
	 * dialog has been created. Otherwise only the reference is stored.
	 */
	public void setCallback(AddFriendDialog callback) {
		this.callback = callback;
		
		if(callback != null) {
			if(callback.getTextField() != null) {
				if(editText != null) {
					editText.setText(this.callback.getTextField().getText());
					if(this.callback.getTextField().getOnscreenKeyboard() != null)
						this.callback.getTextField().getOnscreenKeyboard().show(false);
				}
			}
		}
	}

	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		femaleRadio = (RadioButton) findViewById(R.id.radiobuttonfemale);
		maleRadio = (RadioButton) findViewById(R.id.radiobuttonmale);
		allgenderRadio = (RadioButton) findViewById(R.id.radiobuttonallgenders);
		 // Keeps genderid in step with the selection. The search click recomputes it with the same
		 // mapping anyway.
		 radioGroup
		 .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

		 @Override
		 public void onCheckedChanged(RadioGroup group, int checkedId) {
		 if (checkedId == femaleRadio.getId()) {
		 genderid = 1;
		 } else if (checkedId == maleRadio.getId()) {
		 genderid = 2;
		 } else {
		 genderid = 0;
		 }
		 }
		 });

		levelEditText = (EditText) findViewById(R.id.msg_leveledittext);
		// The digits-only filter and the three-digit limit let parseInt below read the level,
		// apart from the empty case handled at click time.
		levelEditText.setFilters(new InputFilter[] { levelfilter, new InputFilter.LengthFilter(3) });

		closeBtn = (Button) findViewById(R.id.msg_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		editText = (EditText) findViewById(R.id.msg_edittext);
		editText.addTextChangedListener(editWatcher);
		editText.setFilters(new InputFilter[] { filter });

		titleText = (TextView) findViewById(R.id.msg_title);
		titleText.setTextColor(Utils.CREATE_ID_COLOR.toIntBits());
		titleText.setTypeface(Typeface.createFromAsset(
				mActivity.getAssets(),
				"dm_social/ARLRDBD_0.TTF"));

		searchBtn = (Button) findViewById(R.id.search);
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Gdx.app.log(tag, "searchBtn click");
				if (editText != null && editText.getText() != null && callback != null) {
					final String name = editText.getText().toString()
							.trim();
					String level = levelEditText.getText().toString().trim();
					Gdx.app.log(tag, "------------level:" + level);
					// An empty level field becomes "0", so parseInt below gets a number.
					if (level == null || level.equalsIgnoreCase("")) {
						level = "0";
					}
					// Reading the checked id here makes the sent gender match the radio group at
					// click time.
					if (radioGroup.getCheckedRadioButtonId() == femaleRadio
							.getId())
						genderid = 1;
					else if (radioGroup.getCheckedRadioButtonId() == maleRadio
							.getId())
						genderid = 2;
					else
						genderid = 0;
					Gdx.app.log(tag, "-------a-----level:" + level);
					// parseInt is also evaluated inside this log call, before the name check.
					// Given the level filters, it yields 0 to 999.
					Gdx.app.log(tag,
							"------------level:" + level + " femaleid:"
									+ femaleRadio.getId() + " maleid:"
									+ maleRadio.getId() + " Integer.parseInt:"
									+ Integer.parseInt(level));

					Gdx.app.log(
							tag,
							"------------radioGroup.getCheckedRadioButtonId():"
									+ radioGroup.getCheckedRadioButtonId());

					// The name was trimmed above, so blank input sends no request.
					if (!Utils.isNull(name)) {
						Gdx.app.log(tag, "search: " + name);
						// The name is written into the callback's scene2d text field on the libGDX
						// thread.
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								if(callback.getTextField() != null) {
									callback.getTextField().setText(name);
								}
							}
						};
						Gdx.app.postRunnable(runnable);
						FetchUserByNameAPI.getDefaultRequest(name, genderid, Integer
								.parseInt(level), callback).execute();
						FlurryAgent.logEvent("add-search");
					}
				}
				// The dialog closes even when no search was sent.
				dismiss();
			}
		});
	}

	/**
	 * Any character outside ASCII letters, digits, space and the listed symbols makes the whole
	 * inserted chunk disappear.
	 */
	InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
						|| (c >= '0' && c <= '9') || "~!@#$%^&*()_+=-{}[]\"';:?/><.,\\| "
							.contains(String.valueOf(c))))
					return "";
			}
			return null;
		}
	};

	// Replaces any input containing a non-digit with "0"
	InputFilter levelfilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				// Typing "x" after "12" gives "120". The LengthFilter applied after this one then
				// keeps the field at three characters.
				if (!((c >= '0' && c <= '9'))) {
					return "0";
				}
			}
			return null;
		}
	};

	/**
	 * Caps the name at 17 characters by copying the first 17 and replacing the text only when it
	 * was longer. Because of that check, the re-entrant afterTextChanged call triggered by clear
	 * and append changes nothing.
	 */
	TextWatcher editWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@SuppressLint("DefaultLocale")
		@Override
		public void afterTextChanged(Editable s) {
			if (s != null) {
				int limit = 17;
				String e = s.toString();
				int count = 0;
				int i = 0;
				int strLength = e.length();
				StringBuilder sb = new StringBuilder();
				while (count < limit && i < strLength) {
					char current = e.charAt(i++);
					count++;

					sb.append(current);
				}

				if (!sb.toString().equals(e)) {
					s.clear();
					s.append(sb);
				}
			}
		}
	};
}
