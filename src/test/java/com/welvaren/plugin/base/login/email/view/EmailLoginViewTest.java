/*
 * Checks each state and button of EmailLoginView through its listener: the form sends the trimmed
 * account with loginType 7, the mail-sent notice resends with loginType 8, and back first returns
 * to the form before it reaches the listener. find searches the live view tree for shown views
 * only, so whatever a state hides counts as absent.
 */
package com.welvaren.plugin.base.login.email.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.view.base.common.BaseLoginView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** EmailLoginView shown in an Activity as the login dialog does, with a listener that records each action. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginViewTest {
    private final List<String> actions = new ArrayList<>();
    private EmailLoginView view;

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Padded with spaces so the tests can tell the shown account from the trimmed one that is
        // sent.
        BaseLoginAdapterImpl.sCurrentUserName = " ann@mail.example ";
        view = new EmailLoginView(activity);
        view.setViewListener((viewId, action, flag, params) -> actions.add(viewId + " " + action + " " + flag + " " + params));
        activity.setContentView(view.getView());
    }

    /** The first shown view of the type whose text is text, or with any text when text is null. */
    private <T extends View> T find(Class<T> type, String text) {
        List<View> views = new ArrayList<>();
        views.add(view.getView());
        // The list grows as it is walked, so the search is breadth first and returns the
        // shallowest match.
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    views.add(((ViewGroup) v).getChildAt(c));
                }
            } else if (type.isInstance(v) && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()))) {
                // With a non-null text the view is cast to TextView, so type must then be a
                // TextView or the cast throws.
                return type.cast(v);
            }
        }
        return null;
    }

    @Test
    public void sendMailHandsOnTheTrimmedAccount() {
        view.setType(BaseLoginView.TYPE_FORGET_PWD);
        // The field shows the account as set, spaces kept, and cannot take focus.
        EditText account = find(EditText.class, " ann@mail.example ");
        assertFalse(account.isFocusable());
        assertTrue(find(TextView.class, "將會向您註冊填寫的email信箱中發送信件") != null);
        assertTrue(find(ImageButton.class, null).getDrawable().getIntrinsicWidth() > 0);
        find(TextView.class, "送信").performClick();
        // Send is view 7, action 2, flag false, with the account trimmed and loginType 7.
        assertEquals("[7 2 false {userName=ann@mail.example, loginType=7}]", actions.toString());
    }

    @Test
    public void mailSentStateResends() {
        view.setType(BaseLoginView.TYPE_FORGET_PWD);
        view.setType(BaseLoginView.TYPE_FORGET_PWD_REPEAT);
        // No field is shown in the mail-sent state.
        assertEquals(null, find(EditText.class, null));
        assertTrue(find(TextView.class, "信件已寄至您的email信箱，請按照信件內的提示重置密碼") != null);
        assertTrue(find(TextView.class, "登錄信箱") != null);
        find(TextView.class, "重發信件").performClick();
        // Resend is action 3 and carries loginType 8.
        assertEquals("[7 3 false {userName=ann@mail.example, loginType=8}]", actions.toString());
    }

    @Test
    public void backSwitchesToTheFormThenLeaves() {
        view.setType(BaseLoginView.TYPE_FORGET_PWD_REPEAT);
        // The first back only changes the state, so the listener hears nothing.
        find(ImageButton.class, null).performClick();
        assertEquals(BaseLoginView.TYPE_FORGET_PWD, view.getType());
        assertTrue(actions.isEmpty());
        assertTrue(find(EditText.class, " ann@mail.example ") != null);
        assertEquals(null, find(TextView.class, "重發信件"));
        find(ImageButton.class, null).performClick();
        // The second back, from type 7, reaches the listener as action 1 with no params.
        assertEquals("[7 1 false null]", actions.toString());
    }

    @Test
    public void clicksAreIgnoredWithoutAListener() {
        view.setViewListener(null);
        view.setType(BaseLoginView.TYPE_FORGET_PWD_REPEAT);
        // With no listener, back leaves the type at 8, and neither click throws.
        find(ImageButton.class, null).performClick();
        find(TextView.class, "重發信件").performClick();
        assertEquals(BaseLoginView.TYPE_FORGET_PWD_REPEAT, view.getType());
        assertTrue(actions.isEmpty());
    }
}
