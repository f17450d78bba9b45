/*
 * Tests editing the own profile from `UserInfoActivity`. It covers sex through a picker dialog,
 * name through `SingleInputActivity` (including a refused taken name), the Alipay account through
 * its own editor, and business certification with an uploaded picture. `openUserInfo` waits for
 * both the `onCreate` and the `onResume` answers, so neither can overwrite an edit later. Results
 * between screens built separately are handed back with `receiveResult`. Each test checks the
 * server's records as well as the screens.
 */
package com.peltemex.ds.mine.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.HomeIndexBean;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.mine.ImageCutActivity;
import com.peltemex.ds.mine.group.SingleInputActivity;
import com.peltemex.ds.mine.wallet.ZfbAccountActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.profile.ProfileFragment;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import backend.PeopleEndpoints;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * Editing the own profile (sex through the picker, name through SingleInputActivity, a taken
 * name refused), seen on the mine tab; the alipay account through its own editor; the business
 * certification with a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditJobsTest extends BackendTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        // Configuration is loaded before each test so the screens' requests reach the server.
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    /** Opens the screen as setup() does, and lets the answers of onCreate and then onResume land. */
    UserInfoActivity openUserInfo() throws Exception {
        ActivityController<UserInfoActivity> screen = Robolectric.buildActivity(UserInfoActivity.class).create();
        // Only `create()` has run here, so this waits for the answer requested in `onCreate`
        // before the rest of the lifecycle runs.
        Backend.await(() -> screen.get().userInfo != null);
        HomeIndexBean created = screen.get().userInfo;
        // This continues the lifecycle the way `setup()` would, which triggers `onResume`'s own
        // request.
        UserInfoActivity info = screen.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        // The check is by reference: a new object shows that `onResume`'s answer has replaced the
        // first one, so no late answer can undo the test's edits.
        Backend.await(() -> info.userInfo != created);
        return info;
    }

    /** Taps the name row and types the name into the SingleInputActivity it opens, then OK. */
    SingleInputActivity enterName(UserInfoActivity info, String name) {
        info.findViewById(R.id.modify_username).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(SingleInputActivity.class.getName(), started.getComponent().getClassName());
        // The input screen is built from the started intent, so it gets the extras the name row
        // passed.
        SingleInputActivity input = Robolectric.buildActivity(SingleInputActivity.class, started).setup().get();
        input.activeInput.setText(name);
        // Nothing is awaited here; callers wait for the outcome they expect, either a refusal
        // toast or the screen finishing.
        input.findViewById(R.id.ok).performClick();
        return input;
    }

    @Test
    public void aChangesNameAndSexAndSeesThemOnTheMineTabATakenNameIsRefused() throws Exception {
        Backend.login(server, "13700000101", "secret1");
        // The first user takes the name, so the second user's attempt to use it is refused.
        server.users.byMobile.get("13700000101").username = "占用的名字";
        // The second login makes this user the current one, so every edit below applies to this
        // user.
        UserBean a = Backend.login(server, "13700000102", "secret1");
        UserInfoActivity info = openUserInfo();

        info.findViewById(R.id.modify_gender).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.female_layout).performClick();
        Backend.await(() -> "女".contentEquals(info.genderText.getText()));
        // Choosing female is stored on the server as sex "2".
        assertEquals("2", server.users.byMobile.get("13700000102").sex);

        SingleInputActivity taken = enterName(info, "占用的名字");
        Backend.await(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the input screen stays open with its tip shown, and the stored name is
        // unchanged.
        assertEquals(View.VISIBLE, taken.tipView.getVisibility());
        assertEquals(a.getUsername(), server.users.byMobile.get("13700000102").username);

        SingleInputActivity input = enterName(info, "新名字");
        Backend.await(input::isFinishing);
        // The accepted name ends the input screen with `RESULT_OK`, so the profile screen can pick
        // up the change.
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("新名字", server.users.byMobile.get("13700000102").username);

        // The mine tab shows the new name; its header opens the own page, which shows the sex.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment mine = new ProfileFragment();
        // `commitNow` attaches the fragment at once, so its views exist before the test polls
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        Backend.await(() -> "新名字".contentEquals(mine.username.getText()));
        mine.userInfo.performClick();
        Intent ownPage = shadowOf(host).getNextStartedActivity();
        // The own page is built from the intent the header click started.
        PersonalCenterNewActivity page = Robolectric.buildActivity(PersonalCenterNewActivity.class, ownPage).setup().get();
        // The page's user data loads asynchronously, so the test waits for it before checking the
        // name and sex.
        Backend.await(() -> page.userInfo != null);
        assertEquals("新名字", page.nameText.getText().toString());
        assertEquals("2", page.userInfo.getSex());
        assertEquals(View.VISIBLE, page.sexText.getVisibility());
    }

    @Test
    public void theAlipayRowEditsTheAlipayAccountNotTheName() throws Exception {
        UserBean me = Backend.login(server, "13700000104", "secret1");
        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.modify_zfb_account).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(ZfbAccountActivity.class.getName(), started.getComponent().getClassName());
        // The account editor is built from the started intent.
        ZfbAccountActivity account = Robolectric.buildActivity(ZfbAccountActivity.class, started).setup().get();
        account.accountInput.setText("me@example.com");
        account.okButton.performClick();
        // Finishing the editor means the server accepted the account, which is then checked by
        // user id.
        Backend.await(account::isFinishing);
        assertEquals("me@example.com", server.wallet.zfbAccounts.get(me.getUid()));
        // Screens built separately do not pass results to each other, so the editor's result
        // intent is handed to the profile screen by hand.
        shadowOf(info).receiveResult(started, Activity.RESULT_OK, shadowOf(account).getResultIntent());
        assertEquals("me@example.com", info.zfbAccountText.getText().toString());
        // Editing the Alipay account must leave the username untouched.
        assertEquals(me.getUsername(), server.users.byMobile.get("13700000104").username);
    }

    @Test
    public void aBusinessCertificationSendsThePictureAndWaitsForReview() throws Exception {
        Backend.login(server, "13700000103", "secret1");
        // A small JPEG is written to the cache directory to serve as the picked gallery image.
        File picture = new File(context.getCacheDir(), "licence.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        UserInfoActivity info = openUserInfo();
        info.findViewById(R.id.modify_business).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        BusinessCertificationActivity certification = Robolectric.buildActivity(BusinessCertificationActivity.class, started).setup().get();
        // The picture picked in the gallery goes to the crop screen, which gives back the cropped one.
        certification.addImage.performClick();
        // The add button must open the gallery's `MediaActivity`; the gallery's choice is then
        // delivered directly through `RxGalleryFinal.deliver`.
        assertEquals(MediaActivity.class.getName(), shadowOf(certification).getNextStartedActivity().getComponent().getClassName());
        RxGalleryFinal.deliver(new ImageRadioResultEvent(new MediaBean(picture.getPath(), picture.getPath())));
        Intent crop = shadowOf(certification).getNextStartedActivity();
        assertEquals(ImageCutActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen's result carries the cropped image's path; here it is the original
        // picture.
        shadowOf(certification).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(ImageCutActivity.resultKeyImagePath, picture.getPath()));
        // The upload button is enabled only once a picture has come back from cropping.
        assertTrue(certification.uploadButton.isEnabled());
        certification.uploadButton.performClick();
        Backend.await(certification::isFinishing);

        String uid = server.users.byMobile.get("13700000103").uid;
        // After upload, the user's certification state is waiting on the server.
        assertEquals(PeopleEndpoints.AUTH_WAITING, server.users.byMobile.get("13700000103").is_auth);
        String url = server.people.authPics.get(uid);
        assertNotNull(url);
        assertTrue(server.files.files.containsKey(url.substring(url.indexOf('/', "http://".length()))));
        // `onResume` is called directly so the profile screen fetches the new certification state.
        info.onResume();
        Backend.await(() -> "认证中".contentEquals(info.businessStateText.getText()));
    }
}
