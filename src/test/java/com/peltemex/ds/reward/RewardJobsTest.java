/*
 * Drives the reward screens end to end under Robolectric against the backend held in server, and
 * checks both what the screens show and what the server stored. Users come from newUser, which
 * logs each one in. The as method switches GlobalData's current user, so one app session acts as
 * publisher and worker in turn. Screens are chained by building each activity from the intent the
 * previous one started, taken with next, and every asynchronous load is awaited with an
 * awaitFrames predicate. The task, help and helpStatus helpers read the server's tables directly,
 * while publish creates a funded task through the app's own request.
 */
package com.peltemex.ds.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Backend.awaitFrames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.HelpItemBean;
import com.peltemex.ds.beans.MyTaskItemBean;
import com.peltemex.ds.beans.TaskListBean;
import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.beans.UserBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiRequests;
import app.base.GlobalData;
import app.profile.ProfileFragment;
import app.util2.AspectHelper;
import app.reward.RewardFragment;
import app.reward.TaskListFragment;
import backend.TaskEndpoints;
import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import testsupport.Backend;
import testsupport.BackendTest;

/**
 * The reward tasks as users use them, against the stand-in server: publishing a task in three
 * steps and seeing it in my tasks; finding it on the reward tab and by search;
 * signing up, doing the steps and submitting them; examining the submission.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest extends BackendTest {

    /**
     * Counter behind newUser's phone numbers; it is static because JUnit makes a new test instance
     * per test method, so an instance field would restart at zero each time.
     */
    static int users;
    Context context;

    @Before
    public void setUp() throws Exception {
        // The application context doubles as the GlobalData store, so setUser and logout here
        // affect every screen built afterwards.
        context = RuntimeEnvironment.getApplication();
        Backend.loadConfig();
        // Starts each test with no current user, so a user left by an earlier test cannot leak
        // into this one.
        GlobalData.logout(context);
    }

    /**
     * Builds a distinct phone number from the counter: the third call gives "1360000" + "0003" =
     * "13600000003". It then logs that user in on the server, all with the same password.
     */
    UserBean newUser() throws Exception {
        users++;
        return Backend.login(server, "1360000" + String.format("%04d", users), "secret1");
    }

    /**
     * Only changes which user the app sends requests as. Screens already built keep whatever they
     * loaded before the switch.
     */
    void as(UserBean user) {
        GlobalData.setUser(context, user);
    }

    @Test
    public void aTaskPublishedInThreeStepsShowsInMyTasks() throws Exception {
        UserBean publisher = newUser();
        // From the mine tab's entry to my tasks, whose button starts publishing.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProfileFragment profile = new ProfileFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        // Finds the entry by its visible label rather than by position, so reordering the
        // profile's entries does not break the search. If no label matches, entry stays null and
        // the assertion fails.
        View entry = null;
        for (int i = 0; i < profile.entries.getChildCount(); i++) {
            if ("我的悬赏".equals(((TextView) profile.entries.getChildAt(i)).getText().toString())) {
                entry = profile.entries.getChildAt(i);
            }
        }
        assertNotNull(entry);
        entry.performClick();
        // next consumes the intent the profile's click started. That intent is the one the
        // my-tasks screen is built from.
        MyRewardActivity mine = Robolectric.buildActivity(MyRewardActivity.class, next(host)).setup().get();
        mine.findViewById(R.id.publish).performClick();
        PublishRewardStep1Activity step1 = Robolectric.buildActivity(PublishRewardStep1Activity.class, next(mine)).setup().get();
        ((EditText) step1.findViewById(R.id.edit)).setText("抖音");
        step1.findViewById(R.id.type2).performClick();
        step1.findViewById(R.id.next).performClick();

        PublishRewardStep2Activity step2 = Robolectric.buildActivity(PublishRewardStep2Activity.class, next(step1)).setup().get();
        // Step 1's platform text and its second type choice must reach step 2 through the intent,
        // giving platform "抖音" and category 2.
        assertEquals("抖音", PublishRewardStep2Activity.getBean(step2).getPlatform());
        assertEquals(2, PublishRewardStep2Activity.getBean(step2).getCate());
        ((EditText) step2.findViewById(R.id.title)).setText("关注账号并截图");
        ((EditText) step2.findViewById(R.id.describe)).setText("关注后截图上传");
        ((EditText) step2.findViewById(R.id.price)).setText("1.5");
        step2.findViewById(R.id.next).performClick();
        // Step 2 refuses to continue while the places field is empty, and reports it in this
        // toast.
        assertEquals("请输入名额", ShadowToast.getTextOfLatestToast());
        ((EditText) step2.findViewById(R.id.help_num)).setText("10");
        step2.findViewById(R.id.next).performClick();

        PublishRewardStep3Activity step3 = Robolectric.buildActivity(PublishRewardStep3Activity.class, next(step2)).setup().get();
        step3.findViewById(R.id.add_step4).performClick();
        step3.findViewById(R.id.add_step5).performClick();
        RecyclerView steps = step3.recyclerView;
        // RecyclerView lays out rows on later frames, so the second step's view holder is awaited
        // before any row field is filled in.
        awaitFrames(() -> steps.findViewHolderForAdapterPosition(1) != null);
        ((EditText) steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_title)).setText("复制口令");
        step3.publishButton.performClick();
        // The first step has a title but no body, so publishing is refused with a toast naming
        // step 1.
        assertEquals("请完善第1步的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_body)).setText("口令ABC");
        ((EditText) steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_title)).setText("上传关注后的截图");
        // The reward money (1.50 x 10 places) is held from the publisher's balance: short, refused.
        server.people.byUid(publisher.getUid()).balance = "14.99";
        step3.publishButton.performClick();
        // The publish request answers asynchronously. Waiting for the button to be enabled lets
        // the refused attempt finish before the toast and the server's task table are checked.
        awaitFrames(() -> step3.publishButton.isEnabled());
        // The required amount is price times places: 1.50 × 10 = 15.00. That is one cent more than
        // the 14.99 balance, so no task is stored.
        assertEquals("余额不足，发布需要15.00元，请先充值", ShadowToast.getTextOfLatestToast());
        assertNull(task("关注账号并截图"));
        server.people.byUid(publisher.getUid()).balance = "20.00";
        step3.publishButton.performClick();
        awaitFrames(() -> task("关注账号并截图") != null);
        // With 20.00 on balance the same publish succeeds and 15.00 is held, leaving 20.00 − 15.00
        // = 5.00.
        assertEquals("5.00", server.people.byUid(publisher.getUid()).balance);

        TaskEndpoints.Task task = task("关注账号并截图");
        assertEquals(publisher.getUid(), task.uid);
        assertEquals("关注账号并截图", task.title);
        assertEquals("抖音", task.platform);
        assertEquals("1.50", task.price);
        assertEquals(10, task.help_num);
        assertEquals(2, task.steps.size());
        // The two add buttons set the step types in the order they were tapped: add_step4 gives
        // type "4" and add_step5 gives type "5".
        assertEquals("4", task.steps.get(0).type);
        assertEquals("口令ABC", task.steps.get(0).body);
        assertEquals("5", task.steps.get(1).type);
        assertEquals("上传关注后的截图", task.steps.get(1).title);

        // peek leaves the intent in place, so next on the following line can still consume it.
        awaitFrames(() -> shadowOf(step3).peekNextStartedActivity() != null);
        Intent back = next(step3);
        assertEquals(MyRewardActivity.class.getName(), back.getComponent().getClassName());
        MyRewardActivity listed = Robolectric.buildActivity(MyRewardActivity.class, back).setup().get();
        awaitFrames(() -> listed.adapter.getData().size() == 1);
        MyTaskItemBean row = listed.adapter.getData().get(0);
        assertEquals("关注账号并截图", row.getTitle());
        // A new task reports all 10 places as remaining and none awaiting examination.
        assertEquals("10", row.getSurplus_count());
        assertEquals("0", row.getVerify_ing_count());
    }

    @Test
    public void anotherUserFindsTheTaskSignsUpSubmitsAndThePublisherPassesIt() throws Exception {
        UserBean publisher = newUser();
        // Publishes as the first user, who is still the current user because newUser does not
        // change GlobalData. Answer type "5" is the screenshot step exercised below.
        String taskId = publish("下载App注册", "5");
        UserBean worker = newUser();
        as(worker);

        // The newest list of the reward tab lists it; a tap opens its detail.
        RewardFragment tab = showRewardTab();
        // Both the newest and the random lists must load the task; titles tolerates an adapter
        // that is still null while polling.
        awaitFrames(() -> titles(tab.latestFragment.adapter).contains("下载App注册"));
        awaitFrames(() -> titles(tab.randFragment.adapter).contains("下载App注册"));
        tab.viewPager.setCurrentItem(1);
        RecyclerView list = tab.latestFragment.recyclerView.getRecyclerView();
        awaitFrames(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detailIntent = next(tab.getActivity());
        assertEquals(RewardDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail screen receives the task through the "id" extra. The later detail builds
        // reuse this same intent.
        assertEquals(taskId, detailIntent.getStringExtra("id"));

        // The search finds it by a word of its title, and not by another word.
        pause();
        tab.getView().findViewById(R.id.search).performClick();
        RewardSearchActivity search = Robolectric.buildActivity(RewardSearchActivity.class, next(tab.getActivity())).setup().get();
        search.searchBar.getEditText().setText("注册");
        search.findViewById(R.id.search_button).performClick();
        awaitFrames(() -> search.adapter.getData().size() == 1);
        assertEquals(taskId, search.adapter.getData().get(0).getId());
        search.searchBar.getEditText().setText("外卖");
        search.findViewById(R.id.search_button).performClick();
        // A word absent from the title must empty the results rather than leave the previous hit
        // listed.
        awaitFrames(() -> search.adapter.getData().isEmpty());

        // The detail; a favourite shows in the favourite list.
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, detailIntent).setup().get();
        // The detail has loaded once taskInfo is set and the adapter holds the task's two steps.
        awaitFrames(() -> detail.taskInfo != null && detail.adapter.getData().size() == 2);
        assertEquals("下载App注册", detail.titleView.getText().toString());
        assertEquals(View.VISIBLE, detail.signUpButton.getVisibility());
        detail.favView.performClick();
        awaitFrames(() -> "1".equals(detail.taskInfo.getIs_fav()));
        assertEquals("已收藏", detail.favView.getText().toString());
        assertTrue(server.task.tasks.get(taskId).favUids.contains(worker.getUid()));
        // Reloads the favourite list so it picks up the favourite just stored on the server.
        tab.favFragment.search(null);
        awaitFrames(() -> titles(tab.favFragment.adapter).contains("下载App注册"));

        // The steps are locked until signing up.
        RecyclerView steps = detail.recyclerView;
        awaitFrames(() -> steps.findViewHolderForAdapterPosition(1) != null);
        steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_img).performClick();
        // The screenshot picker on step 2 refuses with "请先报名" while the worker has not signed up,
        // and no help record exists yet.
        assertEquals("请先报名", ShadowToast.getTextOfLatestToast());
        detail.signUpButton.performClick();
        awaitFrames(() -> detail.submitButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.signUpButton.getVisibility());
        // Signing up creates the worker's help record with status "1".
        assertEquals("1", helpStatus(taskId, worker));

        // A screenshot step without its image is refused; with it the steps are submitted.
        detail.submitButton.performClick();
        assertEquals("请上传第2步的截图", ShadowToast.getTextOfLatestToast());
        // The refused submission leaves the status at "1" on the server.
        assertEquals("1", helpStatus(taskId, worker));
        awaitFrames(() -> steps.findViewHolderForAdapterPosition(1) != null);
        steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_img).performClick();
        // Posts the gallery's single-image result directly, as if the picker had returned the PNG
        // written by screenshot().
        RxGalleryFinal.deliver(new ImageRadioResultEvent(new MediaBean(screenshot(), null)));
        TaskStepBean screenshotStep = detail.adapter.getData().get(1);
        // Submitting before the row holds the local path would be refused again, so the path is
        // awaited first.
        awaitFrames(() -> screenshotStep.getLocalImgPath() != null && !screenshotStep.getLocalImgPath().isEmpty());
        detail.submitButton.performClick();
        awaitFrames(() -> "2".equals(helpStatus(taskId, worker)));
        String url = help(taskId, worker).answers.get(0).body;
        // The submitted answer is the uploaded image's URL. The URL begins with the configured API
        // host, and the rest of it is the key under which the server's file table stored the
        // upload.
        assertTrue(url, url.startsWith(GlobalData.getConfig(context).getApi_host()));
        assertTrue(server.files.files.containsKey(url.substring(GlobalData.getConfig(context).getApi_host().length())));
        awaitFrames(() -> "已提交，等待审核".equals(detail.stateView.getText().toString()));

        // The publisher sees it awaiting examination, examines and passes it.
        as(publisher);
        // Built without an intent extra; the list loads the current user's own tasks, now the
        // publisher's.
        MyRewardActivity mine = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        awaitFrames(() -> mine.adapter.getData().size() == 1);
        assertEquals("1", mine.adapter.getData().get(0).getVerify_ing_count());
        RecyclerView mineList = mine.refreshRecyclerView.getRecyclerView();
        awaitFrames(() -> mineList.findViewHolderForAdapterPosition(0) != null);
        pause();
        // The verify button on the task row opens the examination screen for that task.
        mineList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.verify).performClick();
        ExamineActivity examine = Robolectric.buildActivity(ExamineActivity.class, next(mine)).setup().get();
        BaseQuickAdapter<?, ?> submissions = examine.refreshRecyclerView.adapter;
        awaitFrames(() -> submissions.getData().size() == 1);
        HelpItemBean submission = (HelpItemBean) submissions.getData().get(0);
        assertEquals(worker.getUsername(), submission.getUsername());
        // The examiner sees, on step index 1, the same image URL that the worker submitted.
        assertEquals(url, submission.getStep_list().get(1).getUrl());
        RecyclerView examineList = examine.refreshRecyclerView.getRecyclerView();
        awaitFrames(() -> examineList.findViewHolderForAdapterPosition(0) != null);
        pause();
        // The verify button on a submission row passes it, moving the help status to "3". The
        // list's row is then awaited to reload with that status.
        examineList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.verify).performClick();
        awaitFrames(() -> "3".equals(helpStatus(taskId, worker)));
        awaitFrames(() -> !submissions.getData().isEmpty() && "3".equals(((HelpItemBean) submissions.getData().get(0)).getStatus()));

        MyRewardDetailActivity counts = Robolectric.buildActivity(MyRewardDetailActivity.class,
                new Intent(context, MyRewardDetailActivity.class).putExtra("", taskId)).setup().get();
        awaitFrames(() -> "1".equals(counts.finishCountView.getText().toString()));
        assertEquals("0", counts.failCountView.getText().toString());
        // The passed worker earns the task's price; the publisher's 2.00 x 10 stays held.
        assertEquals("2.00", server.people.byUid(worker.getUid()).balance);
        assertEquals("0.00", server.people.byUid(publisher.getUid()).balance);

        // The worker sees it passed; nothing more can be submitted.
        as(worker);
        RewardDetailActivity passed = Robolectric.buildActivity(RewardDetailActivity.class, detailIntent).setup().get();
        awaitFrames(() -> passed.taskInfo != null && "审核通过".equals(passed.stateView.getText().toString()));
        assertEquals(View.GONE, passed.submitButton.getVisibility());
        // One pass leaves 10 − 1 = 9 places.
        assertEquals("1人已赚，剩9个名额", passed.countView.getText().toString());
    }

    @Test
    public void theTaskListsLoadAgainAfterTheScreenTurns() throws Exception {
        newUser();
        publish("关注公众号", "5");
        as(newUser());
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        RewardFragment tab = new RewardFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The first load is awaited so the recreate below happens after the lists were populated
        // once.
        awaitFrames(() -> tab.latestFragment.adapter != null);

        // recreate rebuilds the activity as a configuration change does. The fragment manager
        // restores the reward tab as its first fragment, which is a new instance.
        RewardFragment turned = (RewardFragment) host.recreate().get().getSupportFragmentManager().getFragments().get(0);
        awaitFrames(() -> {
            // Scans the restored child fragments instead of using the tab's fields, accepting any
            // task list page that reloaded the task.
            for (Fragment page : turned.getChildFragmentManager().getFragments()) {
                if (page instanceof TaskListFragment && ((TaskListFragment) page).adapter != null
                        && titles(((TaskListFragment) page).adapter).contains("关注公众号")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aRejectedSubmissionCanBeSubmittedAgainAndThePublisherCannotSignUp() throws Exception {
        UserBean publisher = newUser();
        String taskId = publish("填写邀请码", "6");
        Intent intent = new Intent(context, RewardDetailActivity.class).putExtra("id", taskId);

        Backend.Result<Object> own = new Backend.Result<>(context);
        // Tries to sign up for the task as its own publisher. The await returns the server's
        // refusal message.
        ApiRequests.createHelp(context, taskId, own);
        assertEquals("不能报名自己发布的悬赏", own.await().message);
        // No help record was created, so helpStatus falls back to "0".
        assertEquals("0", helpStatus(taskId, publisher));

        UserBean worker = newUser();
        as(worker);
        RewardDetailActivity detail = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        awaitFrames(() -> detail.taskInfo != null);
        detail.signUpButton.performClick();
        awaitFrames(() -> detail.submitButton.getVisibility() == View.VISIBLE);
        // A type 6 step asks for a text: refused while it is empty.
        detail.submitButton.performClick();
        // An empty text answer on step 2 (type "6") blocks submission.
        assertEquals("请填写第2步的内容", ShadowToast.getTextOfLatestToast());
        RecyclerView steps = detail.recyclerView;
        awaitFrames(() -> steps.findViewHolderForAdapterPosition(1) != null);
        ((EditText) steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content)).setText("YQ123");
        detail.submitButton.performClick();
        awaitFrames(() -> "2".equals(helpStatus(taskId, worker)));
        assertEquals("YQ123", help(taskId, worker).answers.get(0).body);

        as(publisher);
        // Opens the examination screen directly with the task id, without going through my tasks.
        ExamineActivity examine = Robolectric.buildActivity(ExamineActivity.class,
                new Intent(context, ExamineActivity.class).putExtra("", taskId)).setup().get();
        BaseQuickAdapter<?, ?> submissions = examine.refreshRecyclerView.adapter;
        awaitFrames(() -> submissions.getData().size() == 1);
        RecyclerView examineList = examine.refreshRecyclerView.getRecyclerView();
        awaitFrames(() -> examineList.findViewHolderForAdapterPosition(0) != null);
        // The submission row shows the step number and the answer text together: "2. YQ123".
        assertEquals("2. YQ123", ((TextView) examineList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.count)).getText().toString());
        pause();
        // The add button on a submission row rejects it, giving status "4". The worker's detail
        // then shows the resubmit state.
        examineList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.add).performClick();
        awaitFrames(() -> "4".equals(helpStatus(taskId, worker)));

        as(worker);
        RewardDetailActivity again = Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
        awaitFrames(() -> again.taskInfo != null && again.submitButton.getVisibility() == View.VISIBLE);
        assertEquals("审核未通过，请修改后重新提交", again.stateView.getText().toString());
        again.submitButton.performClick();
        // Resubmitting after a rejection moves the status back to "2". It does so without a new
        // sign-up and without re-entering the text.
        awaitFrames(() -> "2".equals(helpStatus(taskId, worker)));
    }

    /** Publishes a task through the app's request as the current user: a text to copy, then the given answer step. */
    String publish(String title, String answerType) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("platform", "微信");
        params.put("price", "2");
        params.put("help_num", "10");
        params.put("verify_hour", "24");
        params.put("end_time", "7");
        params.put("step_list", "[{\"type\":\"4\",\"title\":\"复制\",\"body\":\"ABC\"},{\"type\":\"" + answerType + "\",\"title\":\"回答\"}]");
        // Funds the current user with exactly price × places = 2 × 10 = 20.00 before publishing.
        // This is why the publisher ends at 0.00 once the task is out.
        server.people.byUid(GlobalData.getUid(context)).balance = "20.00";
        Backend.Result<Object> published = new Backend.Result<>(context);
        ApiRequests.publishTask(context, params, published);
        // Blocks until the request answers, so the server lookup below sees the stored task.
        published.await();
        assertNotNull(task(title));
        return task(title).id;
    }

    /**
     * Returns the first task whose title matches, or null when none does. Tests rely on titles
     * being distinct on the server.
     */
    TaskEndpoints.Task task(String title) {
        for (TaskEndpoints.Task task : server.task.tasks.values()) {
            if (title.equals(task.title)) {
                return task;
            }
        }
        return null;
    }

    /**
     * A user's sign-up for a task is the help whose task id and user id both match. The result is
     * null before signing up.
     */
    TaskEndpoints.Help help(String taskId, UserBean user) {
        for (TaskEndpoints.Help help : server.task.helps) {
            if (help.tid.equals(taskId) && help.uid.equals(user.getUid())) {
                return help;
            }
        }
        return null;
    }

    String helpStatus(String taskId, UserBean user) {
        TaskEndpoints.Help help = help(taskId, user);
        // Maps the absent record to "0". The other statuses seen in these tests are "1" signed up,
        // "2" submitted, "3" passed and "4" rejected.
        return help == null ? "0" : help.status;
    }

    static java.util.List<String> titles(BaseQuickAdapter<TaskListBean, ?> adapter) {
        java.util.List<String> titles = new java.util.ArrayList<>();
        // Treats a null adapter as an empty list, so awaitFrames predicates can poll before a page
        // has created its adapter.
        for (TaskListBean row : adapter == null ? new java.util.ArrayList<TaskListBean>() : adapter.getData()) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    /**
     * Hosts a fresh reward tab in its own activity. commitNow makes the tab's view and pages exist
     * before the method returns.
     */
    RewardFragment showRewardTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RewardFragment tab = new RewardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** A small PNG in the app's files, as the gallery would hand it over. */
    String screenshot() throws Exception {
        // Writes the file into app storage under a fixed name, replacing it on each call. The
        // returned path is what the gallery result carries.
        File file = new File(context.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        return file.getPath();
    }

    /** A user's pause between taps: the app takes no two taps within half a second (AspectHelper). */
    static void pause() {
        // Must be called just before a tap that follows another within the throttle window;
        // otherwise that tap is dropped silently.
        AspectHelper.lastClickTime = 0;
    }

    static Intent next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns. Each started
        // activity can therefore be taken only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }
}
