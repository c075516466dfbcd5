/*
 * Builds an Android dialog from the dm_dialog_recom_friend layout with no title bar. Its close
 * button dismisses the dialog. The title gets a fixed colour and a font bundled in the assets, and
 * the change button only logs a click. The class also holds a character filter and a 17-character
 * text watcher. The ProfileGroup passed to setCallback is stored in a field.
 */
package com.doodlemobile.social.dialog;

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
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.ProfileGroup;
import com.doodlemobile.social.utils.Utils;
import com.callevex.slot.R;
import com.callevex.slot.SlotActivity;

public class RecommendFriendDialog extends Dialog{
	private static final String tag = "ChangeNameDialog";
	SlotActivity mActivity;
	ProfileGroup callback;
	
	Button closeBtn;
	Button changeBtn;
	TextView titleText;
	/**
	 * The context must be a SlotActivity, because the cast throws ClassCastException otherwise.
	 * The activity is later used to load the title font from its assets.
	 */
	public RecommendFriendDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (SlotActivity) context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView, because Android rejects window
		// features once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dm_dialog_recom_friend);
		initView();
	}
	
	public void setCallback(ProfileGroup callback) {
		this.callback = callback;
	}
	
	private void initView() {
		closeBtn = (Button) findViewById(R.id.msg_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		titleText = (TextView) findViewById(R.id.msg_title);
		titleText.setTextColor(Utils.CREATE_ID_COLOR.toIntBits());
		titleText.setTypeface(Typeface.createFromAsset(
				mActivity.getAssets(),
				"dm_social/ARLRDBD_0.TTF"));
		
		changeBtn = (Button) findViewById(R.id.view1);
		changeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Gdx.app.log(tag, "changeBtn click");
			}
		});
	}
	
	public void setName(){
	}

	/**
	 * Rejects the whole inserted chunk by returning "" if any character is not an ASCII letter, a
	 * digit, a space or one of the listed symbols. Returning null keeps the input as typed. For
	 * example, pasting "ab€" inserts nothing.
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

	TextWatcher editWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		// Truncates the text to at most 17 characters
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

				// The rewrite happens only when truncation changed the text. clear and append fire
				// afterTextChanged again, and on that second pass the text already fits, so the
				// cycle stops.
				if (!sb.toString().equals(e)) {
					s.clear();
					s.append(sb);
				}
			}
		}
	};
}
