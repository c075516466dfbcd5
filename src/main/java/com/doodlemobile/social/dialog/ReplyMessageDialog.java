/*
 * Builds an Android dialog for writing a message to the static toFriend. The dialog keeps to a
 * character whitelist and a 500-unit length budget in which a line break uses up the rest of a
 * 40-character line. On send, non-blank text is trimmed and posted to the libGDX thread. There it
 * is added to the local data center, sent through MessageAPI, and the current MessageGroup is
 * rebuilt for that friend. toFriend must be set before send or clearText is used. clearText resets
 * the field and the "To:" title.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.MessageGroup;
import com.doodlemobile.social.api.MessageAPI;
import com.doodlemobile.social.module.User;
import com.doodlemobile.social.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.R;
import com.callevex.slot.SlotActivity;

public class ReplyMessageDialog extends Dialog {
	private static final String tag = "ReplyMessageDialog";
	SlotActivity mActivity;

	EditText editText;
	TextView titleText;
	Button closeBtn;
	Button sendBtn;
	Button cancelBtn;

	/**
	 * Static, so every instance shares this field. The send runnable dereferences it with no null
	 * check.
	 */
	public static User toFriend;

	/**
	 * The context must be a SlotActivity, because the cast throws otherwise. The activity is used
	 * to load the title font.
	 */
	public ReplyMessageDialog(Context context, int theme) {
		super(context, theme);
		mActivity = (SlotActivity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is removed before setContentView, as Android requires.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_leave_msg);
		initView();
	}

	private void initView() {
		closeBtn = (Button) findViewById(R.id.msg_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		cancelBtn = (Button) findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {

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
		titleText.setGravity(Gravity.LEFT);
		titleText.setTypeface(Typeface.createFromAsset(mActivity.getAssets(),
				"dm_social/ARLRDBD_0.TTF"));

		sendBtn = (Button) findViewById(R.id.send);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Gdx.app.log(tag, "send btn click");
				if (editText != null && editText.getText() != null) {
					final String msg = editText.getText().toString();
					// Checking the trimmed text as well skips whitespace-only messages. The dialog
					// is still dismissed below in that case.
					if (!Utils.isNull(msg) && !Utils.isNull(msg.trim())) {
						// The message is captured as a final local, so it survives the dismiss.
						// The runnable runs later on the libGDX render thread, so the data center,
						// the request and MessageGroup.currInstance are all touched there.
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								Utils.addSendMessageToDataCenter(toFriend.getDoodleId(), msg.trim());
								MessageAPI.sendMessageRequest(toFriend.getDoodleId(), msg.trim()).execute();
								MessageGroup.currInstance.buildUpdateMessage(toFriend);
							}
						};
						Gdx.app.postRunnable(runnable);
						FlurryAgent.logEvent("msg-send");
					}
				}
				dismiss();
			}
		});
	}

	/**
	 * The views exist only after onCreate, so calling this before the dialog is first shown does
	 * nothing. It also leaves the title unchanged while toFriend is null.
	 */
	public void clearText() {
		if (editText != null)
			editText.setText("");
		if (titleText != null && toFriend != null)
			titleText.setText("To: " + toFriend.getUserName());
	}

	/**
	 * This is the same whitelist as the other dialogs plus '\n', so replies can span lines. Any
	 * disallowed character drops the whole inserted chunk.
	 */
	InputFilter filter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
						|| (c >= '0' && c <= '9') || "~!@#$%^&*()_+=-{}[]\"';:?/><.,\\| \n"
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

		@SuppressLint("DefaultLocale")
		@Override
		public void afterTextChanged(Editable s) {
			if (s != null) {
				// Each character counts 1, and a line break counts up to the next multiple of 40.
				int limit = 500;
				String e = s.toString();
				int count = 0;
				int i = 0;
				int strLength = e.length();
				StringBuilder sb = new StringBuilder();
				while (count < limit && i < strLength) {
					char current = e.charAt(i++);

					// A line break counts as the rest of a 40-character line
					if (current == '\n') {
						// At count 13, a line break adds 27, giving 40. At count 40, 40 % 40 is 0,
						// so it adds a full 40. The budget is checked before a character is
						// appended, so a break at count 490 is kept even though the count jumps to
						// 520.
						count += 40 - count % 40;
					} else {
						count++;
					}

					sb.append(current);
				}

				// The text is replaced only when it was cut, which stops the re-entrant
				// afterTextChanged call from looping.
				if (!sb.toString().equals(e)) {
					s.clear();
					s.append(sb);
				}
			}
		}
	};
}
