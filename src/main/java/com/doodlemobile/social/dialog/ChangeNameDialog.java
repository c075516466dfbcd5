/*
 * Wraps an Android dialog in which the user edits their name and picks a gender, then sends both
 * through ChangeUserNameAPI. onCreate inflates the layout and wires up the views in initView.
 * setName and setGenderRaioCheck read DataCenter into those views, so they need onCreate to have
 * run, and setCallback must be called before the change button does anything. Typed text first
 * passes an input filter and then a watcher that trims it to 17 characters.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.social.ProfileGroup;
import com.doodlemobile.social.api.ChangeUserNameAPI;
import com.doodlemobile.social.utils.DataCenter;
import com.doodlemobile.social.utils.Utils;
import com.flurry.android.FlurryAgent;
import com.callevex.slot.R;
import com.callevex.slot.SlotActivity;

public class ChangeNameDialog extends Dialog{
	
	EditText editText;
	Button closeBtn;
	Button changeBtn;
	RadioGroup radioGroup;
	RadioButton femaleRadio;
	RadioButton maleRadio;
	String gender;
	ProfileGroup callback;
	SlotActivity mActivity;
	TextView titleText;
	private static final String tag = "ChangeNameDialog";
	
	public ChangeNameDialog(Context context, int theme) {
		super(context, theme);
		gender = DataCenter.genderNull;
		// The context must be the SlotActivity or this cast fails. The activity is later used to
		// load the title font from its assets.
		mActivity = (SlotActivity) context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dm_dialog_change_username);
		initView();
	}
	
	public void setCallback(ProfileGroup callback)
	{
		this.callback = callback;
	}

	public void setName()
	{
		if(editText != null)
			editText.setText(DataCenter.getUserName());
	}
	
	/**
	 * Needs initView to have run, because radioGroup is null before onCreate. When the checked
	 * button changes, the listener set in initView also updates gender.
	 */
	public void setGenderRaioCheck()
	{
		Gdx.app.log("changenamedialog-----------------", "DataCenter.isFemale():"+DataCenter.isFemale());
		if(DataCenter.isFemale())
		{
		radioGroup.check(femaleRadio.getId());
		}
		else
		{
			radioGroup.check(maleRadio.getId());
		}
	}
	
	// accepts only letters, digits and a fixed set of symbols
	InputFilter filter = new InputFilter() {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// If any character falls outside ASCII letters, digits, space and the listed symbols,
			// returning an empty string rejects the whole inserted text. Returning null keeps the
			// input as typed. For example, pasting 'abé' inserts nothing.
			for(int i = start; i < end; i++)
			{
				char aChar = source.charAt(i);
				if((aChar >= 'a' && aChar <= 'z') || (aChar >= 'A' && aChar <= 'Z') 
						|| (aChar >= '0' && aChar <='9') || "~!@#$%^&*()_+=-{}[]\"';:?/><.,\\| ".contains(String.valueOf(aChar)))
				{
					
				}
				else
				{
					return "";
				}
			}
			return null;
		}
	};
	
	// limits the name to 17 characters
	TextWatcher editWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s != null)
			{
				String text = s.toString();
				StringBuilder sb = new StringBuilder();
				int i = 0;
				// Copies at most the first 17 characters, so a 20-character entry keeps characters
				// 0 to 16. Replacing the text calls this method again, which then finds the text
				// unchanged and stops.
				for(int j = 0; i < 17 && j < text.length(); j++)
				{
					char ch = text.charAt(j);
					i++;
					sb.append(ch);
				}
				if(!sb.toString().equals(text))
				{
					s.clear();
					s.append(sb);
				}
			}
		}
	};
	
	private void initView()
	{
		Window window = getWindow();
		
		radioGroup = (RadioGroup) window.findViewById(R.id.radiogroup);
		femaleRadio = (RadioButton) window.findViewById(R.id.radiobuttonfemale);
		maleRadio = (RadioButton) window.findViewById(R.id.radiobuttonmale);
		
		// Registered before setGenderRaioCheck so that the initial check can set gender from
		// DataCenter instead of leaving it at genderNull.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == femaleRadio.getId())
				{
					gender = DataCenter.genderfemale;
				}
				else
				{
					gender = DataCenter.gendermale;
				}
			}
		});
		
		setGenderRaioCheck();
		
		maleRadio = (RadioButton) window.findViewById(R.id.radiobuttonmale);
		closeBtn = (Button) window.findViewById(R.id.msg_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChangeNameDialog.this.dismiss();
			}
		});
		
		editText = (EditText) window.findViewById(R.id.msg_edittext);
		editText.addTextChangedListener(editWatcher);
		editText.setFilters(new InputFilter[]{filter});
		
		titleText = (TextView) window.findViewById(R.id.msg_title);
		titleText.setTextColor(Utils.CREATE_ID_COLOR.toIntBits());
		titleText.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "dm_social/ARLRDBD_0.TTF"));
		
		changeBtn = (Button) window.findViewById(R.id.change);
		changeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				Gdx.app.log(tag, "-----------changeBtn click");
				// Does nothing until setCallback has supplied the ProfileGroup that is passed to
				// ChangeUserNameAPI.
				if(editText != null && editText.getText() != null && callback != null)
				{
					String text = editText.getText().toString().trim();
					if(!Utils.isNull(text))
					{
						Gdx.app.log(tag, "changeId: " + text);
						// The selected gender is written to DataCenter before the request is sent,
						// so it is stored locally whatever the request's outcome.
						DataCenter.gender = gender;
						ChangeUserNameAPI.getDefaultRequest(gender, text, callback, ChangeNameDialog.this).execute();
						FlurryAgent.logEvent("profile-creatid-change");
					}
				}
			}
		});
	}
}
