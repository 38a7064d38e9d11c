/*
 * Checks the privacy panel that the launcher shows on first start. Each test builds a fresh
 * ActionActivity showing the panel and its policy link text. Accepting stores consent under
 * key_privacy and shows the login button, so a later launch skips the panel. Refusing opens a
 * dialog: its negative button brings the panel back, and its positive button finishes the screen.
 */
package com.android.project.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.project.R;
import com.android.project.ui.main.util.UserInfo;
import com.android.project.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest {

    @Before
    public void freshInstall() {
        // The preferences singleton outlives one test's application: give it this test's.
        SharedPreferencesUtil.mSharedPreferencesUtil = new SharedPreferencesUtil();
        // The user store outlives one test's application too: no one is signed in here.
        UserInfo.getInstance().logOut();
    }

    /**
     * Shared opening for both tests; it fails early if the panel is not up, since every later step
     * clicks the panel's buttons.
     */
    private ActionActivity start() {
        ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.privacyRel.getVisibility());
        assertTrue(activity.privacyText.getText().toString().contains("《隐私政策》"));
        return activity;
    }

    @Test
    public void acceptingThePrivacyTermsStoresConsentAndShowsLogin() {
        ActionActivity activity = start();
        activity.findViewById(R.id.view_privacy_sureBtn).performClick();
        // Lets the click's posted work run so its effects, including the preference write, are
        // visible before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("key_privacy", SharedPreferencesUtil.getInstance().getValue("key_privacy"));
        assertEquals(View.GONE, activity.privacyRel.getVisibility());
        assertEquals(View.VISIBLE, activity.button.getVisibility());
        // The next launch asks no more.
        assertEquals(View.GONE, Robolectric.buildActivity(ActionActivity.class).setup().get().privacyRel.getVisibility());
    }

    @Test
    public void refusingShowsTheRefuseDialog() {
        ActionActivity activity = start();
        activity.findViewById(R.id.view_privacy_cancleBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal click is what opens this dialog, so the latest one Robolectric recorded is
        // the refusal dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, activity.privacyRel.getVisibility());
        // Backing out shows the panel again; confirming the refusal closes the app's entry.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.privacyRel.getVisibility());
        // Refuses a second time to reopen the dialog, this time to confirm with the positive
        // button.
        activity.findViewById(R.id.view_privacy_cancleBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
