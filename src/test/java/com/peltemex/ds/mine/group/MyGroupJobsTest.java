/*
 * Drives the group and video screens through Robolectric. Each test logs a user in on the server
 * inherited from BackendTest, taps through activities built from the intents the previous screen
 * started, and checks both the screens and the server's records. The helpers open the next started
 * activity, feed a SingleInputActivity's answer back to its caller, force a layout so list rows
 * exist, and query the server through the app's own requests. Screens built this way are not
 * returned to by Robolectric on its own. Each test therefore pops the started intent off the
 * caller's queue and hands results back with receiveResult, in the order the app reads them.
 */
package com.peltemex.ds.mine.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupFileBean;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.beans.GroupSessionItemBean;
import com.peltemex.ds.mine.file.MyFileActivity;
import com.peltemex.ds.view.CommonTitleBar;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiRequests;
import app.dialog.TwoButtonDialog;
import app.util2.AspectHelper;
import backend.GroupEndpoints;
import backend.UserEndpoints;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * From the mine tab's entries: my groups (create with a refused empty and taken name, a
 * password, seen in the city list; allow uploads; delete) and my videos (upload to a group, publish,
 * seen in the group's files; delete), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupJobsTest extends BackendTest {

    /**
     * Application context, passed to the API requests the helpers send directly rather than
     * through a screen.
     */
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
    }

    /** Opens the screen the last tap on the activity started. */
    static <T extends Activity> T next(Activity screen, Class<T> type) {
        // Peeking leaves the intent on the caller's queue, so callers that still need it, such as
        // input(), read it first and pop it themselves afterwards.
        Intent started = shadowOf(screen).peekNextStartedActivity();
        // Fails at once when the tap started a different screen, instead of building the wrong
        // activity from its intent.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // straight away.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Types the text into the SingleInputActivity the screen opened and hands its result back. */
    static void input(Activity screen, String text) throws Exception {
        // Kept so the answer is delivered for the same request intent the screen started.
        Intent started = shadowOf(screen).peekNextStartedActivity();
        SingleInputActivity input = next(screen, SingleInputActivity.class);
        // Pops the intent so that the next peek on this screen sees the following start, not this
        // one.
        shadowOf(screen).getNextStartedActivity();
        input.activeInput.setText(text);
        input.findViewById(R.id.ok).performClick();
        // The OK click finishes the input screen, and its result code and intent are read only
        // after that.
        Backend.await(input::isFinishing);
        // Delivers the answer to the caller's onActivityResult, as if the input screen had
        // returned to it.
        shadowOf(screen).receiveResult(started, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /** The item view at the position, after a layout pass of the list. */
    static View row(RecyclerView list, int position) {
        // An explicit measure and layout at a fixed 480 by 1600 size binds view holders for the
        // rows that fit. Without it, findViewHolderForAdapterPosition can return null for a row
        // that exists in the adapter.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the names of the city's groups, in the order the server lists them, by sending the
     * app's city list request and waiting for its callback.
     */
    List<String> cityList(String cityCode) throws Exception {
        // Collects the request's callback; await() then yields the parsed response, whose data
        // holds the page of rows.
        Backend.Result<BaseListBean<GroupSessionItemBean>> list = new Backend.Result<>(context);
        ApiRequests.fetchCityGroupSessionList(context, cityCode, "1", "30", list);
        List<String> names = new ArrayList<>();
        for (GroupSessionItemBean row : list.await().data.getList()) {
            names.add(row.getQun_name());
        }
        return names;
    }

    @Test
    public void aCreatesAPasswordGroupSeesItInTheCityListAllowsUploadsAndDeletesIt() throws Exception {
        Backend.login(server, "13600000201", "secret1");
        UserEndpoints.User me = server.users.byMobile.get("13600000201");
        cityList("010");
        MyGroupActivity groups = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        groups.findViewById(R.id.add).performClick();
        // Kept so that, after NewGroupActivity has finished, a result can still be delivered to
        // MyGroupActivity for this request.
        Intent creating = shadowOf(groups).peekNextStartedActivity();
        NewGroupActivity create = next(groups, NewGroupActivity.class);
        shadowOf(groups).getNextStartedActivity();

        // The second item of the type dialog leads to a password prompt, which input() answers
        // with 654321.
        create.typeContainer.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        input(create, "654321");
        // Group count before the two refused attempts, so a wrongly created group would show up as
        // a larger count.
        int count = server.group.groups.size();
        // The first save has no name. Waiting for the button to be enabled again means the refusal
        // has come back before the next step.
        create.okButton.performClick();
        Backend.await(create.okButton::isEnabled);
        create.findViewById(R.id.group_name_container).performClick();
        // A name the server already holds, the second case that must be refused.
        input(create, "北京同城交流群");
        create.okButton.performClick();
        Backend.await(create.okButton::isEnabled);
        assertFalse(create.isFinishing());
        assertEquals(count, server.group.groups.size());

        create.findViewById(R.id.group_name_container).performClick();
        input(create, "我的新群");
        create.okButton.performClick();
        // A new name is taken: the screen finishes once the server has created the group.
        Backend.await(create::isFinishing);
        // Finds the group on the server by its owner's uid, to check the stored fields.
        GroupEndpoints.Group group = server.group.groups.values().stream().filter(g -> g.uid.equals(me.uid)).findFirst().get();
        assertEquals("我的新群", group.name);
        assertEquals("654321", group.password);
        // With a password set, is_pwd is stored as "1" next to the password itself.
        assertEquals("1", group.is_pwd);
        assertTrue(cityList("010").contains("我的新群"));

        // Returning to the list screen, even cancelled, makes it reload; the wait for one row
        // checks that.
        shadowOf(groups).receiveResult(creating, Activity.RESULT_CANCELED, null);
        Backend.await(() -> groups.adapter.getData().size() == 1);
        // The edit button on the first row opens NewGroupActivity again, this time for the
        // existing group.
        row(groups.groupList.getRecyclerView(), 0).findViewById(R.id.edit).performClick();
        NewGroupActivity edit = next(groups, NewGroupActivity.class);
        // The switch is toggled only after the group's details have loaded, so the change applies
        // to the loaded group.
        Backend.await(() -> edit.groupDetail != null);
        edit.topSwitch.setChecked(true);
        // The switch sends the change on its own, with no save tap; the test waits for the
        // server's record to flip.
        Backend.await(() -> "1".equals(group.allow_other_upload));

        ((CommonTitleBar) edit.findViewById(R.id.toolbar)).rightIcon.performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        // Confirming deletion in the dialog finishes the screen once the server has removed the
        // group.
        Backend.await(edit::isFinishing);
        assertFalse(server.group.groups.containsKey(group.id));
    }

    /**
     * Returns one page of up to 30 of the group's files, as the app's own request fetches them.
     */
    List<GroupFileItemBean> groupFiles(String qid) throws Exception {
        Backend.Result<GroupFileBean> files = new Backend.Result<>(context);
        ApiRequests.fetchGroupFiles(context, qid, "", "30", files);
        return files.await().data.getList();
    }

    @Test
    public void aUploadsAVideoToTheGroupPublishesItAndDeletesIt() throws Exception {
        Backend.login(server, "13600000202", "secret1");
        // The group is added directly on the server, owned by the logged-in user, so it can be
        // picked as the upload's target.
        GroupEndpoints.Group group = new GroupEndpoints.Group();
        group.uid = server.users.byMobile.get("13600000202").uid;
        group.name = "视频群";
        group.is_gen = "1";
        server.group.add(group);
        // A small file in the cache directory is picked as the video; its bytes are written so the
        // file is not empty.
        File clip = new File(context.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
        files.submitButton.performClick();
        GroupFileUploadActivity upload = next(files, GroupFileUploadActivity.class);
        shadowOf(files).getNextStartedActivity();
        upload.videoView.performClick();
        // Answers the picker that the video tap started with RESULT_OK and the file's Uri, as a
        // gallery would.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        upload.groupView.performClick();
        // Kept so that SelectGroupActivity's choice can be delivered for this request later.
        Intent choosing = shadowOf(upload).peekNextStartedActivity();
        SelectGroupActivity select = next(upload, SelectGroupActivity.class);
        // Waits for the group list to load; the test then ticks the row at position 1.
        Backend.await(() -> select.groupFragment.groupAdapter.getData().size() == 2);
        row(select.groupFragment.recyclerView, 1).findViewById(R.id.checkbox).performClick();
        // The keyboard's search action searches for the typed word; a new list drops the choice.
        select.groupFragment.searchInput.setText("别的群");
        select.groupFragment.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> select.groupFragment.groupAdapter.getData().isEmpty());
        assertNull(select.groupFragment.getSelectedGroup());
        select.groupFragment.searchInput.setText("视频");
        select.groupFragment.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The reloaded list has lost the earlier tick, so the row is ticked again before
        // confirming.
        Backend.await(() -> select.groupFragment.groupAdapter.getData().size() == 2);
        row(select.groupFragment.recyclerView, 1).findViewById(R.id.checkbox).performClick();
        select.okButton.performClick();
        // Delivers the chosen group to the upload screen as its answer to the choose request.
        shadowOf(upload).receiveResult(choosing, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        upload.titleInput.setText("我的视频");
        upload.priceInput.setText("3");
        upload.findViewById(R.id.ok).performClick();
        // Submitting finishes the upload screen at once; the upload itself runs in a queue whose
        // progress MyFileActivity shows.
        assertTrue(upload.isFinishing());

        // The screen shows the queue's progress a moment after each step.
        Backend.await(() -> {
            // Each poll advances the main looper's clock by 60 ms, so that progress updates posted
            // with a delay get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            return "1个视频，已全部上传完毕".contentEquals(files.uploadState.getText());
        });
        // The finished upload shows in the second tab as unpublished, and the group has no files
        // yet.
        Backend.await(() -> files.secondTab.videoAdapter.getData().size() == 1);
        assertEquals(0, groupFiles(group.id).size());

        Thread.sleep(AspectHelper.CLICK_GAP_MILLIS); // taps closer together are dropped
        row(files.secondTab.refreshRecycler.getRecyclerView(), 0).findViewById(R.id.opt).performClick();
        Intent editing = shadowOf(files).peekNextStartedActivity();
        GroupFileUploadActivity edit = next(files, GroupFileUploadActivity.class);
        shadowOf(files).getNextStartedActivity();
        // Turning publish on and saving makes the video one of the group's files.
        edit.publishSwitch.setChecked(true);
        edit.findViewById(R.id.ok).performClick();
        Backend.await(edit::isFinishing);
        // The edit screen's result code is handed back without data. MyFileActivity then reloads
        // both tabs: the video leaves the second tab and appears in the first.
        shadowOf(files).receiveResult(editing, shadowOf(edit).getResultCode(), null);
        Backend.await(() -> files.firstTab.videoAdapter.getData().size() == 1 && files.secondTab.videoAdapter.getData().isEmpty());
        List<GroupFileItemBean> inGroup = groupFiles(group.id);
        assertEquals("我的视频", inGroup.get(0).getTitle());
        // The price typed as "3" comes back from the server as "3.00".
        assertEquals("3.00", inGroup.get(0).getPrice());

        Thread.sleep(AspectHelper.CLICK_GAP_MILLIS); // taps closer together are dropped
        row(files.firstTab.refreshRecycler.getRecyclerView(), 0).findViewById(R.id.opt).performClick();
        // The published video's row opens the same edit screen, whose title bar icon asks to
        // delete it.
        GroupFileUploadActivity delete = next(files, GroupFileUploadActivity.class);
        ((CommonTitleBar) delete.findViewById(R.id.title_bar)).rightIcon.performClick();
        ((TwoButtonDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
        Backend.await(delete::isFinishing);
        // After the confirmed delete, the group lists no files.
        assertTrue(groupFiles(group.id).isEmpty());
    }
}
