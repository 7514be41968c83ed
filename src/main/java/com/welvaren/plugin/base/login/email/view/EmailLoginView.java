/*
 * Builds a white, rounded panel for the password-reset mail step: a back button, a bordered
 * account field, a hidden info line, a submit button and a hidden resend button, all stacked in
 * one vertical layout. One shared click listener turns presses into calls on mViewListener. Each
 * call carries the forget-password view id, an action from LoginActions and, for the two mail
 * buttons, the trimmed account text plus mType. The two show methods reuse the same widgets for
 * two states. The send form shows the prefilled account field and hides resend. The sent state
 * hides the field, shows resend and relabels the submit button.
 */
package com.welvaren.plugin.base.login.email.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.res.DrawableHelper;
import com.welvaren.base.plugin.base.init.res.LanguageHelper;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.LoginUiConfig;
import com.welvaren.base.plugin.base.login.ui.action.LoginActions;
import com.welvaren.base.plugin.base.login.ui.widget.AccountInputView;
import com.welvaren.base.plugin.base.login.ui.widget.LoginColors;
import com.welvaren.base.plugin.base.login.view.base.common.BaseLoginView;
import com.welvaren.base.plugin.base.utils.DisplayUtils;
import com.welvaren.base.plugin.base.utils.ViewUtils;
import com.welvaren.net.SsjjHaiWaiParams;

public class EmailLoginView extends BaseLoginView {
	/**
	 * These fields have no initializers, so values assigned to them while the superclass
	 * constructor runs are kept; adding an "= null" initializer would wipe them after super()
	 * returns.
	 */
	private AccountInputView form;
	private LinearLayout rootLayout;
	private ImageButton backButton;
	private Button loginButton;
	private Button resendButton;
	private TextView infoText;

	public EmailLoginView(Context context) {
		super(context);
		// initView ran inside super(), before clickListener was set, so the buttons get it here.
		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		resendButton.setOnClickListener(clickListener);
	}

	@Override
	public void initView(Context context) {
		//内部容器
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rootLayoutParams.topMargin = DisplayUtils.dip2px(context, LoginUiConfig.titleTopMargin + LoginUiConfig.titleHeight + LoginUiConfig.titleBottomMargin);
		rootLayout.setLayoutParams(rootLayoutParams);
		rootLayout.setPadding(DisplayUtils.dip2px(context, LoginUiConfig.paddingLeft), 0, DisplayUtils.dip2px(context, LoginUiConfig.paddingRight), 0);
		// The root column is 340dp wide and centered; the padding set just above insets its
		// children by the configured left and right padding.
		RelativeLayout.LayoutParams rootLinearLayoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(context, 340.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
		rootLinearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.addView(rootLayout, rootLinearLayoutParams);
		// The white fill and 4dp corner radius go on parentLayout, so the whole panel, not just
		// this column, gets the rounded card look.
		ViewUtils.setRoundBackground(parentLayout, "#FFFFFFFF", DisplayUtils.dip2px(context, 4.0F));
		
        //返回按钮
        LinearLayout backLayout = new LinearLayout(mContext);
        // A fixed 50dp row holds only the back button, reserving a strip above the account field.
        LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(context, 50.0F));
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setLayoutParams(backLayoutParams);
        rootLayout.addView(backLayout);
        
        backButton = new ImageButton(context);
        // The selector swaps to the pressed image while the button is held.
        Drawable backButtonDrawable = DrawableHelper.createSelector("base_login_btn_back.png", "base_login_btn_back_pressed.png");
        backButton.setImageDrawable(backButtonDrawable);
        int padding = DisplayUtils.dip2px(context, 12);
        backButton.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams backbtlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Size is the icon size plus 24dp because of the 12dp padding on each side, so the drawn
        // image stays exactly backIconSize.
        backbtlayoutParams.width = DisplayUtils.dip2px(context, LoginUiConfig.backIconSize + 24);
        backbtlayoutParams.height = DisplayUtils.dip2px(context, LoginUiConfig.backIconSize + 24);
        backbtlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        backbtlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Centers the icon inside the title band, less the 12dp padding; e.g. titleTopMargin 20,
        // titleHeight 40, icon 20 gives 20-12+10 = 18dp, so the image starts at 30dp, the middle
        // of 20..60.
        backbtlayoutParams.topMargin = DisplayUtils.dip2px(context, LoginUiConfig.titleTopMargin - 12 + (LoginUiConfig.titleHeight - LoginUiConfig.backIconSize) / 2);
        backbtlayoutParams.leftMargin = DisplayUtils.dip2px(context, LoginUiConfig.paddingLeft - 12);
        
        backButton.setLayoutParams(backbtlayoutParams);
        // Removing the default button background leaves only the selector image visible.
        backButton.setBackground(null);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // clickListener is a field initializer, so it holds a value only after the superclass
        // constructor returns; a call made before that passes null.
        backButton.setOnClickListener(clickListener);
        backLayout.addView(backButton);
        
        //输入条
        LinearLayout loginEdttxtLayout = new LinearLayout(context);
        LinearLayout.LayoutParams loginEdttxtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loginEdttxtLayoutParams.topMargin = DisplayUtils.dip2px(context, 1.0F);
        
        loginEdttxtLayout.setLayoutParams(loginEdttxtLayoutParams);
        loginEdttxtLayout.setOrientation(LinearLayout.VERTICAL);
        loginEdttxtLayout.setGravity(Gravity.CENTER);
        //圆角矩形  
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0x00000000, 0x00000000});  
        gradientDrawable.setCornerRadius(DisplayUtils.dip2px(context, 3.0F)); 
        gradientDrawable.setStroke(DisplayUtils.dip2px(context, 1.0F), LoginColors.inputBorderColor);
        loginEdttxtLayout.setBackgroundDrawable(gradientDrawable);
        rootLayout.addView(loginEdttxtLayout);
        
		form = new AccountInputView(context);
		form.inputText.setHint(LanguageHelper.translate("請輸入手游會員帳號"));
		// With focus disabled the field cannot take keyboard input, so its text comes from code,
		// the prefill in showForgetPwdView.
		form.inputText.setFocusable(false);
		loginEdttxtLayout.addView(form.layout);
        
        //会员规章文字
        LinearLayout loginInfoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams loginInfoLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loginInfoLayout.setLayoutParams(loginInfoLayoutParams);
		loginInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView userPrivacyTextView = new TextView(context);
        LinearLayout.LayoutParams infoTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(context, 45.0F));
        infoTextLayoutParams.topMargin = DisplayUtils.dip2px(context, 10.0F);
        infoTextLayoutParams.bottomMargin = DisplayUtils.dip2px(context, 25.0F);
        userPrivacyTextView.setLayoutParams(infoTextLayoutParams);
        userPrivacyTextView.setPadding(0, 0, 0, 0);
        // The size is given in pixels from a dp conversion, so it follows screen density but
        // ignores the user's font-scale setting.
        userPrivacyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context, 12.0F));
        userPrivacyTextView.setTextColor(0xffffa5a5);
        userPrivacyTextView.setText(LanguageHelper.translate("會員規章協議"));
        // Hidden until one of the two show methods makes it visible and sets its text.
        userPrivacyTextView.setVisibility(View.GONE);
        loginInfoLayout.addView(userPrivacyTextView);
        rootLayout.addView(loginInfoLayout);
        this.infoText = userPrivacyTextView;
        
        //提交
        LinearLayout loginBtLayout = new LinearLayout(context);
		LinearLayout.LayoutParams loginBtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		loginBtLayoutParams.topMargin = 0; 
		loginBtLayout.setLayoutParams(loginBtLayoutParams);
		loginBtLayout.setOrientation(LinearLayout.VERTICAL);
        Button submitButton = new Button(context);
        LinearLayout.LayoutParams submitButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(context, 40.0F));
        submitButtonLayoutParams.topMargin = DisplayUtils.dip2px(context, 10.0F);
        submitButton.setLayoutParams(submitButtonLayoutParams);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context, 20.0F));
        submitButton.setTextColor(0xffffffff);
        submitButton.setText(LanguageHelper.translate("登入"));
        submitButton.setPadding(0, 0, 0, 0);
        //圆角矩形  
        GradientDrawable submitButtonNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonColor, LoginUiConfig.buttonColor});  
        GradientDrawable submitButtonPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonPressedColor, LoginUiConfig.buttonPressedColor});
        submitButtonNormal.setCornerRadius(DisplayUtils.dip2px(context, 3.0F)); 
        submitButtonPressed.setCornerRadius(DisplayUtils.dip2px(context, 3.0F)); 
        // Normal and pressed shapes differ only in color; both keep the 3dp corners.
        submitButton.setBackgroundDrawable(DrawableHelper.createSelector(submitButtonNormal, submitButtonPressed));
        this.loginButton = submitButton;
        this.loginButton.setOnClickListener(clickListener);
        loginBtLayout.addView(loginButton);
        rootLayout.addView(loginBtLayout);
        
        //重寄按钮
        Button repeatButton = new Button(context);
        LinearLayout.LayoutParams repeatButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(context, 40.0F));
        repeatButtonLayoutParams.topMargin = DisplayUtils.dip2px(context, 10.0F);
        repeatButtonLayoutParams.bottomMargin = DisplayUtils.dip2px(context, 10.0F);
        repeatButton.setLayoutParams(repeatButtonLayoutParams);
        repeatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context, 20.0F));
        repeatButton.setTextColor(0xffffffff);
        repeatButton.setText(LanguageHelper.translate("重發信件"));
        repeatButton.setPadding(0, 0, 0, 0);
        // Starts hidden; only showForgetPwdRepeatView makes it visible.
        repeatButton.setVisibility(View.GONE);
      //圆角矩形  
        GradientDrawable repeatButtonNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonColor, LoginUiConfig.buttonColor});  
        GradientDrawable repeatButtonPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonPressedColor, LoginUiConfig.buttonPressedColor});
        repeatButtonNormal.setCornerRadius(DisplayUtils.dip2px(context, 3.0F));
        // Both states get the same 0.5dp grey outline, so only the fill color changes on press.
        repeatButtonNormal.setStroke(DisplayUtils.dip2px(context, 0.5f), 0xff8d8d8d);
        repeatButtonPressed.setCornerRadius(DisplayUtils.dip2px(context, 3.0F)); 
        repeatButtonPressed.setStroke(DisplayUtils.dip2px(context, 0.5f), 0xff8d8d8d);
        repeatButton.setBackgroundDrawable(DrawableHelper.createSelector(repeatButtonNormal, repeatButtonPressed)); 
        this.resendButton = repeatButton;
        this.resendButton.setOnClickListener(clickListener);
        rootLayout.addView(resendButton);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With no listener attached, every press is ignored.
			if(mViewListener == null)
				return;
			
			if(v == backButton) {
				// Back leaves the screen only from the send-mail form (TYPE_FORGET_PWD). From any
				// other type it first switches to the form, so one press may only change state.
				if(getType() == TYPE_FORGET_PWD)
					mViewListener.onClick(LoginActions.getForgetPwdViewId(), LoginActions.getBackAction(), false, null);
				else
					setType(TYPE_FORGET_PWD);
			} else if(v == loginButton) {
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				// Sends the field's text trimmed, so "  abc " goes out as "abc"; an empty field
				// sends an empty string.
				params.add("userName", form.inputText.getText().toString().trim());
				params.addObj("loginType", mType);
				// This button sends the send-mail action in both states, even after
				// showForgetPwdRepeatView relabels it.
				mViewListener.onClick(LoginActions.getForgetPwdViewId(), LoginActions.getSendMailAction(), false, params);
			} else if(v == resendButton) {
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				params.add("userName", form.inputText.getText().toString().trim());
				params.addObj("loginType", mType);
				// Same parameters as the submit button; only the action differs.
				mViewListener.onClick(LoginActions.getForgetPwdViewId(), LoginActions.getResendMailAction(), false, params);
			}
		}
	};

	@Override
	protected void showForgetPwdView() {
		// Replaces the layout params set in initView: still 40dp tall, but with 15dp top and
		// bottom margins instead of a 10dp top margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(mContext, 40.0F));
		layoutParams.topMargin = DisplayUtils.dip2px(mContext, 15.0F);
		layoutParams.bottomMargin = DisplayUtils.dip2px(mContext, 15.0F);
		loginButton.setLayoutParams(layoutParams);
		// New drawables are built on each call rather than reusing the ones from initView.
		GradientDrawable submitButtonNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonColor, LoginUiConfig.buttonColor});  
        GradientDrawable submitButtonPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonPressedColor, LoginUiConfig.buttonPressedColor});
        submitButtonNormal.setCornerRadius(DisplayUtils.dip2px(mContext, 3.0F)); 
        submitButtonPressed.setCornerRadius(DisplayUtils.dip2px(mContext, 3.0F)); 
        loginButton.setBackgroundDrawable(DrawableHelper.createSelector(submitButtonNormal, submitButtonPressed));
		loginButton.setText(LanguageHelper.translate("送信"));
		infoText.setVisibility(View.VISIBLE);
		// Raises the text from 12dp in initView to 18dp; the 45dp height from initView stays,
		// which limits how much wrapped text shows.
		infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(mContext, 18.0F));
		infoText.setText(LanguageHelper.translate("將會向您註冊填寫的email信箱中發送信件"));
		infoText.setFocusable(false);
		
		form.accessoryView.setVisibility(View.GONE);
		form.layout.setVisibility(View.VISIBLE);
		form.inputText.setHint(LanguageHelper.translate("請輸入手游會員帳號"));
		// Prefills from the static BaseLoginAdapterImpl.sCurrentUserName. Because the field cannot
		// take focus, this is the name both mail buttons send.
		form.inputText.setText(BaseLoginAdapterImpl.sCurrentUserName);
		form.setActive(false);
		// Hides resend again when coming back from the sent state.
		resendButton.setVisibility(View.GONE);
	}

	@Override
	protected void showForgetPwdRepeatView() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DisplayUtils.dip2px(mContext, 40.0F));
		layoutParams.topMargin = DisplayUtils.dip2px(mContext, 25.0F);
		// 25dp top margin and no bottom margin, unlike the send form's 15dp on both sides.
		loginButton.setLayoutParams(layoutParams);
		GradientDrawable submitButtonPressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonPressedColor, LoginUiConfig.buttonPressedColor});
		GradientDrawable submitButtonNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConfig.buttonColor, LoginUiConfig.buttonColor});
        submitButtonPressed.setCornerRadius(DisplayUtils.dip2px(mContext, 3.0F)); 
        submitButtonNormal.setCornerRadius(DisplayUtils.dip2px(mContext, 3.0F)); 
		loginButton.setBackgroundDrawable(DrawableHelper.createSelector(submitButtonNormal, submitButtonPressed));
		loginButton.setText(LanguageHelper.translate("登錄信箱"));
		infoText.setVisibility(View.VISIBLE);
		infoText.setText(LanguageHelper.translate("信件已寄至您的email信箱，請按照信件內的提示重置密碼"));
		infoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(mContext, 18.0F));
		infoText.setFocusable(false);
		
		// Only the field's layout is hidden; inputText keeps its text, so the submit and resend
		// buttons still send the prefilled name.
		form.layout.setVisibility(View.GONE);
		resendButton.setVisibility(View.VISIBLE);
	}
}
