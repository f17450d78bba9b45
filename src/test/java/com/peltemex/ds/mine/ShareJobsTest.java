/*
 * Tests the invitation flows and the QR scanning entry on the mine tab by driving real screens
 * under Robolectric against the `server` that `BackendTest` provides. Each test logs users in
 * through `Backend.login`, opens a screen, polls with `Backend.await` until the screen's
 * asynchronous requests have landed, and then checks both the views and the server's records.
 * `decode` turns a QR bitmap back into its text so the generated code can be compared with the
 * share link. `entry` finds a row of the mine tab by its title so a test can tap it.
 */
package com.peltemex.ds.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.UserBean;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.base.GlobalData;
import app.profile.ProfileFragment;
import backend.GroupEndpoints;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The invitation page (own code, QR code of the invitation link) and filling in someone
 * else's code; the app's QR code decodes back to its text, a scanned group link opens the group.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest extends BackendTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        // Configuration is loaded before every test so each screen's requests reach the server.
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    ShareActivity openShare() throws Exception {
        // The share data arrives asynchronously after `setup()`, so callers get the screen only
        // once `shareInfo` is set and its views have been filled.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        Backend.await(() -> share.shareInfo != null);
        return share;
    }

    /** The text a QR code bitmap holds, or null when none is found. */
    static String decode(Bitmap bitmap) {
        // A one-element array lets the anonymous callback hand its result out. It is read right
        // after `analyzeBitmap` returns, so it holds only what the callback set during that call;
        // a failed analysis leaves it null.
        String[] text = new String[1];
        CodeUtils.analyzeBitmap(bitmap, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap b, String result) {
                text[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        return text[0];
    }

    @Test
    public void theInvitationPageShowsTheCodeAndAQrCodeOfTheLink() throws Exception {
        // The returned user is the one logged in, so the share page opened next is that user's.
        UserBean b = Backend.login(server, "13700000301", "secret1");
        ShareActivity share = openShare();

        String code = server.people.inviteCode(b.getUid());
        assertEquals(code, share.shareCodeView.getText().toString());
        assertTrue(share.shareInfo.getUrl().contains(code));
        Bitmap qrCode = ShareActivity.getQrBitmap(share);
        assertNotNull(qrCode);
        // The QR code must decode to the exact share URL, not merely to some text containing the
        // code.
        assertEquals(share.shareInfo.getUrl(), decode(qrCode));
    }

    @Test
    public void aFillsInBsCodeAWrongCodeIsRefused() throws Exception {
        UserBean b = Backend.login(server, "13700000302", "secret1");
        // B's code is read before A logs in; from then on, A is the current user who fills it in.
        String code = server.people.inviteCode(b.getUid());
        UserBean a = Backend.login(server, "13700000303", "secret1");
        ShareActivity share = openShare();

        share.findViewById(R.id.refill).performClick();
        Dialog dialog = share.refillDialog;
        assertTrue(dialog.isShowing());
        share.refillEdit.setText("WRONG9");
        dialog.findViewById(R.id.submit).performClick();
        // The toast for an unknown code is awaited because the refusal comes back from a server
        // request.
        Backend.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the dialog stays open and no inviter is recorded, so the same dialog can
        // be reused for the correct code.
        assertTrue(dialog.isShowing());
        assertNull(server.people.invitedBy.get(a.getUid()));

        share.refillEdit.setText(code);
        dialog.findViewById(R.id.submit).performClick();
        // A closing dialog marks acceptance, and the server then records B as A's inviter.
        Backend.await(() -> !dialog.isShowing());
        assertEquals(b.getUid(), server.people.invitedBy.get(a.getUid()));

        // Once is enough: a second code is refused.
        share.findViewById(R.id.refill).performClick();
        share.refillEdit.setText(code);
        // The dialog is read again from the screen, because tapping `refill` a second time may
        // have created a new one.
        share.refillDialog.findViewById(R.id.submit).performClick();
        Backend.await(() -> "已填写过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.people.invitedBy.isEmpty());
    }

    /** The mine tab's entry with the title. */
    static TextView entry(ProfileFragment mine, String title) {
        // Rows are compared with `contentEquals`, so styled text matches on its characters. Any
        // child that is not a `TextView` fails the cast.
        for (int i = 0; i < mine.entries.getChildCount(); i++) {
            TextView entry = (TextView) mine.entries.getChildAt(i);
            if (title.contentEquals(entry.getText())) {
                return entry;
            }
        }
        // A missing row fails the test with the title in its message, rather than returning null.
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void aScannedGroupLinkOpensThatGroup() throws Exception {
        UserBean me = Backend.login(server, "13700000304", "secret1");
        // Any group will do, so the first in the map's iteration order is used.
        GroupEndpoints.Group group = server.group.groups.values().iterator().next();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment mine = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The mine tab's own user refresh (onResume) lands first, so it cannot log a later test in.
        Backend.await(() -> GlobalData.getUser(context) != me);

        entry(mine, "扫一扫").performClick();
        Intent scan = shadowOf(host).getNextStartedActivity();
        // The scan row must start the QR scanner; its intent is kept so the result can be
        // delivered against it.
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
        // What the scanner read: a group's link.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS)
                .putExtra(CodeUtils.RESULT_STRING, server.url() + "qun/share?huolient_qid=" + group.id));
        // The group screen is started only after the scanned link has been handled asynchronously,
        // so the test polls until an activity is queued.
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().startsWith("com.peltemex.ds.groupmessage."));
        // The group id is checked anywhere in the extras' text, so the test does not depend on
        // which extra key carries it.
        assertTrue(opened.getExtras().toString().contains(group.id));
    }
}
