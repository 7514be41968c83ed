/*
 * Walks EmailLoginView through both states by hand, printing what shows: the send-mail form, a
 * click on send, the mail-sent notice, resend, then back twice. The caller switches to type 8
 * itself after send, and the listener only prints. Back in type 8 returns to type 7 without
 * reaching the listener, while back in type 7 reaches it, as EmailLoginViewTest checks.
 */
package com.welvaren.plugin.base.login.email.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.view.base.common.BaseLoginView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: EmailLoginView in an Activity under Robolectric, as the login dialog shows it. Prints the
 * texts shown in each state and each action that the listener gets.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginExample {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(EmailLoginExample.class).wasSuccessful() ? 0 : 1);
    }

    /** Prints the texts and the image that show, and returns the shown text view whose text is text. */
    private static TextView print(View view, String text) {
        TextView found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView child = print(((ViewGroup) view).getChildAt(i), text);
                // Keeps the first match in tree order; later matches are printed but not returned.
                found = found == null ? child : found;
            }
        } else if (view.isShown() && view instanceof TextView) {
            // Hidden leaves print nothing, so only the current state's texts appear.
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            found = text.equals(((TextView) view).getText().toString()) ? (TextView) view : null;
        } else if (view.isShown() && view instanceof ImageButton) {
            // ImageButton is not a TextView, so it has its own branch; a width above 0 shows that
            // its image loaded.
            System.out.println("   back button, image " + ((ImageButton) view).getDrawable().getIntrinsicWidth() + "px wide");
        }
        return found;
    }

    @Test
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the view is built, because the form shows this account in its field.
        BaseLoginAdapterImpl.sCurrentUserName = "ann@mail.example";
        EmailLoginView login = new EmailLoginView(activity);
        login.setViewListener((viewId, action, flag, params) ->
                System.out.println(">> view " + viewId + ", action " + action + ", " + flag + ", " + params));
        activity.setContentView(login.getView());
        // Relies on the tree EmailLoginView builds: the back button is the first child three
        // levels down from the root.
        ImageButton back = (ImageButton) ((ViewGroup) ((ViewGroup) ((ViewGroup) login.getView()).getChildAt(0)).getChildAt(0)).getChildAt(0);

        login.setType(BaseLoginView.TYPE_FORGET_PWD);
        System.out.println("-- type 7, send-mail form");
        TextView send = print(login.getView(), "送信");
        System.out.println("click send");
        // The listener prints view 7, action 2, with the account.
        send.performClick();
        // the mail went out: the caller shows the mail-sent state
        login.setType(BaseLoginView.TYPE_FORGET_PWD_REPEAT);
        System.out.println("-- type 8, mail sent");
        TextView resend = print(login.getView(), "重發信件");
        System.out.println("click resend");
        resend.performClick();
        System.out.println("click back");
        // From type 8, back returns to the form and the listener hears nothing.
        back.performClick();
        System.out.println("-- type " + login.getType());
        // The text "" only serves to print the tree; the return value is ignored.
        print(login.getView(), "");
        System.out.println("click back");
        back.performClick();
    }
}
