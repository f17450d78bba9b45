/*
 * Turns screen-level requests into calls on the ApiService2 clients and hands each result to a
 * caller-supplied observer. Nearly every method follows one path: it gets an Observable from
 * ApiService2.api() or one of its config clients, maps each raw response through ResponseMapper
 * with the caller's Context, and subscribes the given ApiCallback straight away. Config lookups
 * use transformConfig, and every other mapped call uses transform. No state is kept between calls
 * and no Disposable is returned, so a request cannot be cancelled through this class. A few static
 * helpers build multipart form bodies and guess a file's MIME type for uploads.
 */
package app.api;

import android.content.Context;

import com.peltemex.ds.beans.AgentHomeBean;
import com.peltemex.ds.beans.AliVideoUrlBean;
import com.peltemex.ds.beans.AliYunStsInfoBean;
import com.peltemex.ds.beans.AlipayResultBean;
import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.beans.BannerList;
import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.ChargeInfoBean;
import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.beans.CreateGroupMessageBean;
import com.peltemex.ds.beans.CustomerServiceItemBean;
import com.peltemex.ds.beans.DelegateChargeRuleBean;
import com.peltemex.ds.beans.DsMemberInfoBean;
import com.peltemex.ds.beans.ExchangeVipDayBean;
import com.peltemex.ds.beans.ExpireDateBean;
import com.peltemex.ds.beans.FamilyCodeBean;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.beans.FansFollowItemBean;
import com.peltemex.ds.beans.GoodRuleBean;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.GroupConfigBean;
import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.beans.GroupFileBean;
import com.peltemex.ds.beans.GroupFileInfoBean;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.beans.GroupMembersWrapperBean;
import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.beans.GroupNameExistsBean;
import com.peltemex.ds.beans.GroupSelectBean;
import com.peltemex.ds.beans.GroupSessionItemBean;
import com.peltemex.ds.beans.HelpItemBean;
import com.peltemex.ds.beans.HotVideoInfoBean;
import com.peltemex.ds.beans.HotVideoListItemBean;
import com.peltemex.ds.beans.MemberRightsItemBean;
import com.peltemex.ds.beans.MessageBean;
import com.peltemex.ds.beans.MyGroupItemBean;
import com.peltemex.ds.beans.MyRewardInfoBean;
import com.peltemex.ds.beans.MyTaskItemBean;
import com.peltemex.ds.beans.RuleBean;
import com.peltemex.ds.beans.SendMessageBean;
import com.peltemex.ds.beans.SessionItemBean;
import com.peltemex.ds.beans.ShareInfoBean;
import com.peltemex.ds.beans.TaskInfoBean;
import com.peltemex.ds.beans.TaskItemBean;
import com.peltemex.ds.beans.TaskListBean;
import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.beans.UserPrivateBean;
import com.peltemex.ds.beans.UserRuleBean;
import com.peltemex.ds.beans.WalletHomeBean;
import com.peltemex.ds.beans.WalletIncomeStatBean;
import com.peltemex.ds.beans.WalletListItemBean;
import com.peltemex.ds.beans.WalletWithdrawHomeBean;
import com.peltemex.ds.beans.WxPayResultBean;

import app.base.GlobalData;
import app.util2.DeviceId;

import io.reactivex.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Map;

/**
 * Holds no fields, so calls never share data here. Each method starts its own independent
 * subscription when invoked, and the order of calls is up to the caller.
 */
public class ApiRequests {
    /**
     * Returns a fresh builder on each call, so parts added by one caller never leak into another
     * request. FORM sets the multipart/form-data type. The device id and auth code are read at
     * call time, so a changed auth code shows up in the next builder built. The "sign" and
     * "pro_id" parts are fixed literals sent unchanged.
     */
    public static MultipartBody.Builder buildCommonParams() {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("device_id", DeviceId.getDeviceId())
                .addFormDataPart("auth_code", GlobalData.getAuthCode(GlobalData.application))
                .addFormDataPart("sign", "sign")
                .addFormDataPart("pro_id", "10");
    }

    // Common form parameters plus the file part; the part's file name is the given path
    public static MultipartBody.Builder buildFileParams(String path) {
        // Creating the File object does not open or check the file. A missing path is not detected
        // at this point.
        File file = new File(path);
        // The MIME type comes only from the file name, through guessMimeType, not from the
        // content. OkHttp reads the file when the body is written, so a missing or unreadable file
        // fails at send time, not when the builder is built.
        RequestBody body = RequestBody.create(guessMimeType(file.getName()), file);
        // The part is named "file" and its file name is the whole path as given. For example,
        // "/sdcard/x/a.png" is sent with the file name "/sdcard/x/a.png", not "a.png".
        return buildCommonParams().addFormDataPart("file", path, body);
    }

    /**
     * This is the first instance of the shared pattern. The service call yields an Observable, map
     * converts each emitted raw response, and subscribe starts the request at once, with the
     * callback as the Observer. No subscribeOn or observeOn is applied, so which thread runs the
     * work depends on the Observable that ApiService2 returns.
     */
    public static void checkGroupNameExists(Context context, String groupName, ApiCallback<GroupNameExistsBean> callback) {
        ApiService2.api().checkGroupNameExists(groupName)
                .map(resp -> {
                    // The lambda captures the context, so it stays referenced until the
                    // subscription ends. If transform throws, RxJava's map passes the exception to
                    // the callback's onError instead of throwing it to the caller.
                    return ResponseMapper.transform(context, resp);
                }).subscribe(callback);
    }

    /**
     * All five values are strings passed by position in the order groupId, type, msg, seq,
     * duration. Swapping two of them compiles fine but sends the wrong fields.
     */
    public static void createGroupMessage(Context context, String groupId, String type, String msg, String seq, String duration
        , ApiCallback<CreateGroupMessageBean> callback) {
        ApiService2.api()
                .createGroupMessage(groupId, type, msg, seq, duration)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes no request arguments. The result is typed as AgentHomeBean, so the callback receives
     * the mapped bean.
     */
    public static void fetchAgentHome(Context context, ApiCallback<AgentHomeBean> callback) {
        ApiService2.api()
                .getAgentHome()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The id is handed to the service's getHotVideoSource call, and the mapped result is an
     * AliVideoUrlBean.
     */
    public static void fetchAliVideoUrl(Context context, String id, ApiCallback<AliVideoUrlBean> callback) {
        ApiService2.api()
                .getHotVideoSource(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes no arguments. The mapped reply arrives as an AliYunStsInfoBean.
     */
    public static void fetchAliYunStsInfo(Context context, ApiCallback<AliYunStsInfoBean> callback) {
        ApiService2.api()
                .getStsInfo()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The price is forwarded exactly as given, with no parsing or rounding here; "9.90" stays
     * "9.90". bizType is forwarded the same way.
     */
    public static void createAlipayOrder(Context context, String price, String bizType, ApiCallback<AlipayResultBean> callback) {
        ApiService2.api()
                .createAlipayOrder(price, bizType).map(t -> {
                    return ResponseMapper.transform(context, t);
                }).subscribe(callback);
    }

    /**
     * Uses the appConfigApi client, and maps with transformConfig instead of transform.
     * fetchDailyConfigById is the keyed form on the same client.
     */
    public static void fetchAppConfig(Context context, ApiCallback<ConfigBean> callback) {
        ApiService2.appConfigApi()
                .getConfig()
                .map(t -> {
                    return ResponseMapper.transformConfig(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Despite its name, no type or key is passed; it is the unkeyed getConfig on the configApi
     * client. fetchConfigById is the keyed form on that client.
     */
    public static void fetchAppConfigByType(Context context, ApiCallback<ConfigBean> callback) {
        ApiService2.configApi()
                .getConfig()
                .map(t -> {
                    return ResponseMapper.transformConfig(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Pages by cursor: lastId and limit are strings passed through untouched. Items use the same
     * bean type as fetchFamilyMembers.
     */
    public static void fetchBlackList(Context context, String word, String lastId, String limit, ApiCallback<BaseListBean<FamilyMemberItemBean>> callback) {
        ApiService2.api()
                .getBlackList(word, lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The path string picks which task-list variant the service asks for. Paging here is by page
     * number, not by a lastId cursor.
     */
    public static void requestTaskList(Context context, String path, String word, String page, String limit, ApiCallback<BaseListBean<TaskListBean>> callback) {
        ApiService2.api()
                .getTaskListByPath(path, word, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes a raw ApiCallback, so the compiler does not check the type of the mapped value the
     * callback receives. The other setters below do the same.
     */
    public static void setAvatar(Context context, String avatar, ApiCallback callback) {
        ApiService2.api()
                .setAvatar(avatar)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The birthday string is sent as given. No date parsing or format check happens here.
     */
    public static void setBirthday(Context context, String birthday, ApiCallback callback) {
        ApiService2.api()
                .setBirthday(birthday)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The sex value is sent as a string with no validation in this class.
     */
    public static void setSex(Context context, String sex, ApiCallback callback) {
        ApiService2.api()
                .setSex(sex)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The dcState string is passed straight to the service's setDc call.
     */
    public static void setDc(Context context, String dcState, ApiCallback callback) {
        ApiService2.api()
                .setDc(dcState)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The group id goes to genJoinGroup. This class does not chain it with payJoinGroup, so any
     * ordering between the two is the caller's job.
     */
    public static void genJoinGroup(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .genJoinGroup(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The payJoinGroup call on the same group id. The caller decides whether and when it follows
     * genJoinGroup.
     */
    public static void payJoinGroup(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .payJoinGroup(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Removes a group session by group id. deleteSession further down does the same for a
     * one-to-one session id.
     */
    public static void deleteGroupSession(Context context, String groupId, ApiCallback callback) {
        ApiService2.api()
                .deleteGroupSession(groupId)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * getGoodsDetail and getGoodsInfo take the same id but call separate service endpoints.
     */
    public static void getGoodsDetail(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .getGoodsDetail(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Uses the getGoodsInfo endpoint, which is separate from getGoodsDetail above.
     */
    public static void getGoodsInfo(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .getGoodsInfo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's deleteMessage call with the message id.
     */
    public static void recallMessage(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .deleteMessage(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The code string is forwarded unchanged to writeShareCode.
     */
    public static void writeShareCode(Context context, String code, ApiCallback callback) {
        ApiService2.api()
                .writeShareCode(code)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes a session id, unlike deleteGroupSession, which is keyed by group id.
     */
    public static void deleteSession(Context context, String sessionId, ApiCallback callback) {
        ApiService2.api()
                .deleteSession(sessionId)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The price string is passed as given to openVip.
     */
    public static void openVip(Context context, String price, ApiCallback callback) {
        ApiService2.api()
                .openVip(price)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Deletes one group message by its id. deleteGroupMessageByUid removes messages by user
     * instead.
     */
    public static void deleteGroupMessage(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .deleteGroupMessage(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's setExtract call, which receives the account string.
     */
    public static void saveZfbAccount(Context context, String zfb, ApiCallback callback) {
        ApiService2.api()
                .setExtract(zfb)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by applyExtract. The amount is a string sent unchanged, for example "50.00".
     */
    public static void withdraw(Context context, String money, ApiCallback callback) {
        ApiService2.api()
                .applyExtract(money)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Sends the tid string to createHelp.
     */
    public static void createHelp(Context context, String tid, ApiCallback callback) {
        ApiService2.api()
                .createHelp(tid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The counterpart of deleteTaskFav for the same id.
     */
    public static void createTaskFav(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .createTaskFav(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Undoes createTaskFav for the given id on the service side.
     */
    public static void deleteTaskFav(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .deleteTaskFav(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The code goes to addFamilyUser. fetchFamilyCode fetches this user's own code.
     */
    public static void addFamilyMember(Context context, String code, ApiCallback callback) {
        ApiService2.api()
                .addFamilyUser(code)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's deleteBlack call with the uid. createBlack is the adding side.
     */
    public static void removeFromBlackList(Context context, String uid, ApiCallback callback) {
        ApiService2.api()
                .deleteBlack(uid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The intro text is forwarded without trimming or length checks.
     */
    public static void setIntro(Context context, String intro, ApiCallback callback) {
        ApiService2.api()
                .setIntro(intro)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Buys the video with this id through the service's buyVideo call.
     */
    public static void buyVideo(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .buyVideo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Deletes the video with this id through deleteVideo.
     */
    public static void deleteVideo(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .deleteVideo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getGoodsImages call for the goods id.
     */
    public static void loadGoodsPreview(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .getGoodsImages(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Follows the uid. deleteFollow reverses it.
     */
    public static void createFollow(Context context, String uid, ApiCallback callback) {
        ApiService2.api()
                .createFollow(uid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by createGoodsFav. It is separate from the typed createFav used for videos.
     */
    public static void addFavorite(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .createGoodsFav(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Unfollows the uid through the deleteFollow endpoint.
     */
    public static void deleteFollow(Context context, String uid, ApiCallback callback) {
        ApiService2.api()
                .deleteFollow(uid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by deleteGoodsFav, the removing side of addFavorite.
     */
    public static void removeFavorite(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .deleteGoodsFav(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Buys the goods with this id through buyGoods.
     */
    public static void buyGoods(Context context, String id, ApiCallback callback) {
        ApiService2.api()
                .buyGoods(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The service receives type first and mobile second. Keep that order, since both are strings.
     */
    public static void requestSmsCode(Context context, String type, String mobile, ApiCallback callback) {
        ApiService2.api()
                .sendVerifyCode(type, mobile)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's deleteMyGroup call.
     */
    public static void deleteGroup(Context context, String groupId, ApiCallback callback) {
        ApiService2.api()
                .deleteMyGroup(groupId)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Nine strings go to createMyGroup by position, and the flags are strings too. Adding or
     * reordering a field means changing this call and the service signature together.
     */
    public static void createGroup(Context context, String groupName, String avatarUrl, String notice, String allowPictureFile, String isChargeForJoin, String isJoinWithPwd, String isCloseJoin, String joinPrice, String joinPwd, ApiCallback callback) {
        ApiService2.api()
                .createMyGroup(groupName, avatarUrl, notice, allowPictureFile, isChargeForJoin, isJoinWithPwd, isCloseJoin, joinPrice, joinPwd)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Nine string fields are passed by position. updateMyVideo sends only a subset of them: qid,
     * title, price and isPublish.
     */
    public static void createMyVideo(Context context, String qid, String title, String src, String size, String width, String height, String duration, String price, String isPublish, ApiCallback callback) {
        ApiService2.api()
                .createMyVideo(qid, title, src, size, width, height, duration, price, isPublish)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Sends uid and price, both as strings, to createDc.
     */
    public static void createDc(Context context, String uid, String price, ApiCallback callback) {
        ApiService2.api()
                .createDc(uid, price)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * A generic favorite keyed by type and vid. createHotVideoFav calls this with type "1".
     */
    public static void createFav(Context context, String type, String vid, ApiCallback callback) {
        ApiService2.api()
                .createFav(type, vid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Reverses createFav for the same type and vid. deleteHotVideoFav calls it with type "1".
     */
    public static void deleteFav(Context context, String type, String vid, ApiCallback callback) {
        ApiService2.api()
                .deleteFav(type, vid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The password is forwarded exactly as typed, with no hashing in this class.
     */
    public static void joinGroupWithPwd(Context context, String id, String password, ApiCallback callback) {
        ApiService2.api()
                .joinGroupWithPwd(id, password)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * isTop is a string flag sent unchanged to setGroupTop.
     */
    public static void setGroupTop(Context context, String id, String isTop, ApiCallback callback) {
        ApiService2.api()
                .setGroupTop(id, isTop)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Removes one user from one group. Both ids are strings in the order groupId, uid.
     */
    public static void deleteGroupUser(Context context, String groupId, String uid, ApiCallback callback) {
        ApiService2.api()
                .deleteGroupUser(groupId, uid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Keyed by groupId and uid, unlike deleteGroupMessage, which takes a single message id.
     */
    public static void deleteGroupMessageByUid(Context context, String groupId, String uid, ApiCallback callback) {
        ApiService2.api()
                .deleteGroupMessageByUid(groupId, uid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Province and city are passed as two separate strings, in that order.
     */
    public static void setAddress(Context context, String province, String city, ApiCallback callback) {
        ApiService2.api()
                .setAddress(province, city)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The step list travels as one string. Any joining of the steps must happen before this call.
     */
    public static void finishHelp(Context context, String id, String stepList, ApiCallback callback) {
        ApiService2.api()
                .finishHelp(id, stepList)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Updates only the group avatar. The new avatar URL must already exist when this is called.
     */
    public static void updateGroupAvatar(Context context, String groupId, String avatarUrl, ApiCallback callback) {
        ApiService2.api()
                .updateGroupAvatar(groupId, avatarUrl)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The allowPicture flag is sent as a string for the given group.
     */
    public static void updateGroupAllowUpload(Context context, String groupId, String allowPicture, ApiCallback callback) {
        ApiService2.api()
                .updateGroupAllowUpload(groupId, allowPicture)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Renames the group. checkGroupNameExists can check the new name first.
     */
    public static void updateMyGroupName(Context context, String groupId, String groupName, ApiCallback callback) {
        ApiService2.api()
                .updateMyGroupName(groupId, groupName)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Replaces the group notice text for groupId.
     */
    public static void updateGroupNotice(Context context, String groupId, String groupNotice, ApiCallback callback) {
        ApiService2.api()
                .updateGroupNotice(groupId, groupNotice)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The new username goes to setUsername. checkUserNameExists further down takes a param map
     * instead.
     */
    public static void setUsername(Context context, String username, ApiCallback callback) {
        ApiService2.api()
                .setUsername(username)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Four strings are sent in the order type, groupId, uid, day. The day value is not parsed
     * here.
     */
    public static void createBlack(Context context, String type, String groupId, String uid, String day, ApiCallback callback) {
        ApiService2.api()
                .createBlack(type, groupId, uid, day)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Pages by page number. The result is a GroupSelectBean, not a BaseListBean.
     */
    public static void fetchGroupSelect(Context context, String word, String page, String limit, ApiCallback<GroupSelectBean> callback) {
        ApiService2.api()
                .getGroupSelectList(word, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * isPay and price are sent together, so both must be given even when one of them is not used.
     */
    public static void updateGroupIsPay(Context context, String groupId, String isPay, String price, ApiCallback callback) {
        ApiService2.api()
                .updateGroupIsPay(groupId, isPay, price)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * isPwd and pwd travel together, which mirrors updateGroupIsPay.
     */
    public static void updateGroupIsPwd(Context context, String groupId, String isPwd, String pwd, ApiCallback callback) {
        ApiService2.api()
                .updateGroupIsPwd(groupId, isPwd, pwd)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Edits an existing video by id with only five of the fields that createMyVideo sends.
     */
    public static void updateMyVideo(Context context, String id, String qid, String title, String price, String isPublish, ApiCallback callback) {
        ApiService2.api()
                .updateMyVideo(id, qid, title, price, isPublish)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getLiveList call. The result maps to a BannerList.
     */
    public static void fetchBanners(Context context, ApiCallback<BannerList> callback) {
        ApiService2.api()
                .getLiveList()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getLiveTvList and paged by page and limit, producing BaseListBean items of
     * BannerItem.
     */
    public static void fetchBannerList(Context context, String page, String limit, ApiCallback<BaseListBean<BannerItem>> callback) {
        ApiService2.api()
                .getLiveTvList(page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Fetches the charge info for the uid.
     */
    public static void fetchChargeInfo(Context context, String uid, ApiCallback<ChargeInfoBean> callback) {
        ApiService2.api()
                .getChargeInfo(uid)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * A keyed lookup on the appConfigApi client, mapped with transformConfig.
     */
    public static void fetchDailyConfigById(Context context, String key, ApiCallback<ConfigBean> callback) {
        ApiService2.appConfigApi()
                .getConfig(key)
                .map(t -> {
                    return ResponseMapper.transformConfig(context, t);
                })
                .subscribe(callback);
    }

    public static void fetchConfigByKey(Context context, String key, ApiCallback<ConfigBean> callback) {
        // Keyed lookup on the default config client. fetchDailyConfigById and fetchConfigById do
        // the same on the other two clients.
        ApiService2.defaultConfigApi()
                .getConfig(key)
                .map(t -> {
                    return ResponseMapper.transformConfig(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes no paging parameters and yields a list bean of customer service entries.
     */
    public static void fetchCustomerServices(Context context, ApiCallback<BaseListBean<CustomerServiceItemBean>> callback) {
        ApiService2.api()
                .getCustomerServiceList()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The unkeyed lookup on defaultConfigApi. fetchConfigByKey is its keyed form.
     */
    public static void fetchDefaultConfig(Context context, ApiCallback<ConfigBean> callback) {
        ApiService2.defaultConfigApi()
                .getConfig()
                .map(t -> {
                    return ResponseMapper.transformConfig(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes no arguments and maps the reply to a DelegateChargeRuleBean.
     */
    public static void fetchDelegateChargeRule(Context context, ApiCallback<DelegateChargeRuleBean> callback) {
        ApiService2.api()
                .getDelegateChargeRule()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getVipList call. The mapped type is DsMemberInfoBean.
     */
    public static void fetchDsMemberInfo(Context context, ApiCallback<DsMemberInfoBean> callback) {
        ApiService2.api()
                .getVipList()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Reads the exchange options. exchangeVipDays then submits a chosen number.
     */
    public static void loadExchangeVipDay(Context context, ApiCallback<ExchangeVipDayBean> callback) {
        ApiService2.api()
                .getExchangeVipDay()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The num string goes to exchangeVip. The reply maps to an ExpireDateBean.
     */
    public static void exchangeVipDays(Context context, String num, ApiCallback<ExpireDateBean> callback) {
        ApiService2.api()
                .exchangeVip(num)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Fetches this user's own family code, which others pass to addFamilyMember.
     */
    public static void fetchFamilyCode(Context context, ApiCallback<FamilyCodeBean> callback) {
        ApiService2.api()
                .getFamilyCode()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Paged by lastId cursor, like fetchBlackList, with the same item bean.
     */
    public static void fetchFamilyMembers(Context context, String word, String lastId, String limit, ApiCallback<BaseListBean<FamilyMemberItemBean>> callback) {
        ApiService2.api()
                .getFamilyUserList(word, lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getFansList. getFansFollowList below takes the same arguments but calls a
     * different endpoint.
     */
    public static void fetchFansFollowList(Context context, String word, String lastId, String limit, ApiCallback<BaseListBean<FansFollowItemBean>> callback) {
        ApiService2.api()
                .getFansList(word, lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Same arguments and result type as fetchFansFollowList, but it calls the service's
     * getFansFollowList.
     */
    public static void getFansFollowList(Context context, String word, String lastId, String limit, ApiCallback<BaseListBean<FansFollowItemBean>> callback) {
        ApiService2.api()
                .getFansFollowList(word, lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes no arguments and maps to GoodRuleBean.
     */
    public static void fetchGoodRule(Context context, ApiCallback<GoodRuleBean> callback) {
        ApiService2.api()
                .getGoodRule()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Paged by lastId and limit. Items are GoodsItemBean.
     */
    public static void getMyFavGoodsList(Context context, String lastId, String limit, ApiCallback<BaseListBean<GoodsItemBean>> callback) {
        ApiService2.api()
                .getMyFavGoodsList(lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getVideoConfig call. The result maps to GroupConfigBean.
     */
    public static void fetchGroupConfig(Context context, ApiCallback<GroupConfigBean> callback) {
        ApiService2.api()
                .getVideoConfig()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getGroupInfo with the group id.
     */
    public static void fetchGroupDetail(Context context, String id, ApiCallback<GroupDetailBean> callback) {
        ApiService2.api()
                .getGroupInfo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getVideoInfo. fetchGroupFileItem uses getMyVideoInfo with the same kind of id.
     */
    public static void fetchGroupFileInfo(Context context, String id, ApiCallback<GroupFileInfoBean> callback) {
        ApiService2.api()
                .getVideoInfo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getMyVideoInfo. Its mapped type differs from fetchGroupFileInfo.
     */
    public static void fetchGroupFileItem(Context context, String id, ApiCallback<GroupFileItemBean> callback) {
        ApiService2.api()
                .getMyVideoInfo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Paged by lastId cursor. It shares its item type with getMyFavVideoList.
     */
    public static void getVideoBuyList(Context context, String lastId, String limit, ApiCallback<BaseListBean<GroupFileItemBean>> callback) {
        ApiService2.api()
                .getVideoBuyList(lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Same paging and item type as getVideoBuyList, on the favorites endpoint.
     */
    public static void getMyFavVideoList(Context context, String lastId, String limit, ApiCallback<BaseListBean<GroupFileItemBean>> callback) {
        ApiService2.api()
                .getMyFavVideoList(lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * qid selects the group, and lastId and limit page through it. The result is a GroupFileBean
     * wrapper.
     */
    public static void fetchGroupFiles(Context context, String qid, String lastId, String limit, ApiCallback<GroupFileBean> callback) {
        ApiService2.api()
                .getGroupFileList(qid, lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Adds a search word to the lastId paging. The result is a wrapper bean, not a BaseListBean.
     */
    public static void fetchGroupMembers(Context context, String qid, String word, String lastId, String limit, ApiCallback<GroupMembersWrapperBean> callback) {
        ApiService2.api()
                .getGroupMembers(qid, word, lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The argument order is qid, limit, lastId, unlike the lastId-then-limit order of the other
     * cursor calls. Since all are strings, swapping them compiles fine but sends the wrong values.
     */
    public static void fetchGroupMessageList(Context context, String qid, String limit, String lastId, ApiCallback<BaseListBean<GroupMessageItemBean>> callback) {
        ApiService2.api()
                .getGroupMessageList(qid, limit, lastId)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by searchGroupSession with a word. The city variant below filters by city code
     * instead.
     */
    public static void fetchGroupSessionList(Context context, String word, String page, String limit, ApiCallback<BaseListBean<GroupSessionItemBean>> callback) {
        ApiService2.api()
                .searchGroupSession(word, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getGroupSessionList, with cityCode in place of a search word.
     */
    public static void fetchCityGroupSessionList(Context context, String cityCode, String page, String limit, ApiCallback<BaseListBean<GroupSessionItemBean>> callback) {
        ApiService2.api()
                .getGroupSessionList(cityCode, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Fetches one hot video by id. fetchAliVideoUrl gets its source separately.
     */
    public static void fetchHotVideoInfo(Context context, String id, ApiCallback<HotVideoInfoBean> callback) {
        ApiService2.api()
                .getHotVideoInfo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The path picks the list variant. Paging is by page and limit.
     */
    public static void fetchHotVideoList(Context context, String path, String page, String limit, ApiCallback<BaseListBean<HotVideoListItemBean>> callback) {
        ApiService2.api()
                .getHotVideoListByPath(path, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getVipRights. No paging parameters are sent.
     */
    public static void fetchMemberRights(Context context, ApiCallback<BaseListBean<MemberRightsItemBean>> callback) {
        ApiService2.api()
                .getVipRights()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Arguments go as sid, mid, limit. The result is a single MessageBean, not a list bean.
     */
    public static void getHistoryMessages(Context context, String sid, String mid, String limit, ApiCallback<MessageBean> callback) {
        ApiService2.api()
                .getMessageList(sid, mid, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Paged by lastId and limit over the caller's own groups.
     */
    public static void fetchMyGroupList(Context context, String lastId, String limit, ApiCallback<BaseListBean<MyGroupItemBean>> callback) {
        ApiService2.api()
                .getMyGroupList(lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getMyTaskInfo call. The result maps to MyRewardInfoBean.
     */
    public static void fetchMyRewardInfo(Context context, String id, ApiCallback<MyRewardInfoBean> callback) {
        ApiService2.api()
                .getMyTaskInfo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Page-number paging over the user's tasks.
     */
    public static void fetchMyTaskList(Context context, String page, String limit, ApiCallback<BaseListBean<MyTaskItemBean>> callback) {
        ApiService2.api()
                .getMyTaskList(page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The whole param map is handed to createMyTask. This method neither checks nor adds keys.
     */
    public static void publishTask(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .createMyTask(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * id selects the task. page and limit page through its help entries.
     */
    public static void fetchHelpList(Context context, String id, String page, String limit, ApiCallback<BaseListBean<HelpItemBean>> callback) {
        ApiService2.api()
                .getHelpList(id, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The status string is forwarded as given for the help entry id.
     */
    public static void verifyHelp(Context context, String id, String status, ApiCallback callback) {
        ApiService2.api()
                .verifyHelp(id, status)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getAgentRule. fetchRules uses getWalletRule, and both map to RuleBean.
     */
    public static void fetchAgentRule(Context context, ApiCallback<RuleBean> callback) {
        ApiService2.api()
                .getAgentRule()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getWalletRule call.
     */
    public static void fetchRules(Context context, ApiCallback<RuleBean> callback) {
        ApiService2.api()
                .getWalletRule()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Plain paged session list with no search word. fetchSessionListPaged adds one.
     */
    public static void fetchSessionList(Context context, String page, String limit, ApiCallback<BaseListBean<SessionItemBean>> callback) {
        ApiService2.api()
                .getSessionList(page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by searchSession with a word, page and limit.
     */
    public static void fetchSessionListPaged(Context context, String word, String page, String limit, ApiCallback<BaseListBean<SessionItemBean>> callback) {
        ApiService2.api()
                .searchSession(word, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes no arguments and maps to ShareInfoBean.
     */
    public static void fetchShareInfo(Context context, ApiCallback<ShareInfoBean> callback) {
        ApiService2.api()
                .getShareInfo()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Fetches one task by id as a TaskInfoBean.
     */
    public static void fetchTaskInfo(Context context, String id, ApiCallback<TaskInfoBean> callback) {
        ApiService2.api()
                .getTaskInfo(id)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getFuliList call with word, page and limit.
     */
    public static void fetchTaskItemList(Context context, String word, String page, String limit, ApiCallback<BaseListBean<TaskItemBean>> callback) {
        ApiService2.api()
                .getFuliList(word, page, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Sends mobile, code and password in that order. The code would typically come from
     * requestSmsCode.
     */
    public static void register(Context context, String mobile, String code, String password, ApiCallback<UserBean> callback) {
        ApiService2.api()
                .register(mobile, code, password)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Same three strings and result type as register, on the resetPassword endpoint.
     */
    public static void resetPassword(Context context, String mobile, String code, String password, ApiCallback<UserBean> callback) {
        ApiService2.api()
                .resetPassword(mobile, code, password)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The keyed lookup on configApi, mapped with transformConfig.
     */
    public static void fetchConfigById(Context context, String key, ApiCallback<ConfigBean> callback) {
        ApiService2.configApi()
                .getConfig(key)
                .map(t -> {
                    return ResponseMapper.transformConfig(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Returns the OkHttp MediaType for a file name, based only on its extension.
     */
    public static MediaType guessMimeType(String filename) {
        // Uses the platform's shared file-name-to-type map.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // Every '#' is removed before the lookup. For example, "a#b.png" is looked up as "ab.png"
        // and still matches by its ".png" ending.
        String contentType = fileNameMap.getContentTypeFor(filename.replace("#", ""));
        // A null result means the map has no entry for the name, for example a file with no
        // extension.
        if (contentType == null) {
            // Unknown types fall back to a generic binary type instead of sending the part with no
            // type.
            contentType = "application/octet-stream";
        }
        return MediaType.parse(contentType);
    }

    /**
     * The same as resetPassword without the token.
     */
    public static void login(Context context, String mobile, String password, ApiCallback<UserBean> callback) {
        // Sends mobile and password only, with no verification code, unlike register and
        // resetPassword.
        ApiService2.api()
                .login(mobile, password)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes no arguments. The mapped UserBean describes the signed-in user.
     */
    public static void fetchUserInfo(Context context, ApiCallback<UserBean> callback) {
        ApiService2.api()
                .getMyUserInfo()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Maps the service's getUserPrivate reply to UserPrivateBean.
     */
    public static void fetchUserPrivate(Context context, ApiCallback<UserPrivateBean> callback) {
        ApiService2.api()
                .getUserPrivate()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Maps getUserRule to UserRuleBean.
     */
    public static void fetchUserRule(Context context, ApiCallback<UserRuleBean> callback) {
        ApiService2.api()
                .getUserRule()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getWalletIndex. No arguments are sent.
     */
    public static void loadWalletHome(Context context, ApiCallback<WalletHomeBean> callback) {
        ApiService2.api()
                .getWalletIndex()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The path picks which income statistic the service returns.
     */
    public static void fetchWalletIncomeStat(Context context, String path, ApiCallback<WalletIncomeStatBean> callback) {
        ApiService2.api()
                .getWalletIncomeStat(path)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The path picks the wallet list variant, and lastId and limit page it by cursor.
     */
    public static void fetchWalletList(Context context, String path, String lastId, String limit, ApiCallback<BaseListBean<WalletListItemBean>> callback) {
        ApiService2.api()
                .getWalletListByPath(path, lastId, limit)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getExtractIndex call.
     */
    public static void fetchWalletWithdrawHome(Context context, ApiCallback<WalletWithdrawHomeBean> callback) {
        ApiService2.api()
                .getExtractIndex()
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Takes a plain Observer of ResponseBody instead of an ApiCallback. The mapped value must
     * therefore be a ResponseBody for this to compile.
     */
    public static void fetchWeatherByLocation(Context context, double lat, double lng, Observer<ResponseBody> observer) {
        // Builds "lat,lng" from Double.toString, so 39.9 and 116.4 give "39.9,116.4". Magnitudes
        // below 0.001 come out in exponent form, for example 0.0001 becomes "1.0E-4".
        String location = String.valueOf(lat) + "," + String.valueOf(lng);
        // Uses a separate locationApi client. The format argument asks for "json".
        ApiService2.locationApi()
                .queryByLocation("json", location, "YOUR_API_KEY")
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(observer);
    }

    public static void createHotVideoFav(Context context, String videoId, ApiCallback callback) {
        // Type "1" is a hot video.
        createFav(context, "1", videoId, callback);
    }

    /**
     * Uses the same favorite type as createHotVideoFav, so it targets the same kind of entry.
     */
    public static void deleteHotVideoFav(Context context, String videoId, ApiCallback callback) {
        deleteFav(context, "1", videoId, callback);
    }

    /**
     * Mirrors createAlipayOrder but on its own endpoint and result type.
     */
    public static void createWxOrder(Context context, String price, String bizType, ApiCallback<WxPayResultBean> callback) {
        // The price and bizType strings are forwarded unchanged, as in the Alipay call.
        ApiService2.api()
                .createWxOrder(price, bizType).map(t -> {
                    return ResponseMapper.transform(context, t);
                }).subscribe(callback);
    }

    /**
     * Arguments go as uid, message, msgType, seq, duration. createGroupMessage takes a similar set
     * but starts with a group id.
     */
    public static void sendMessage(Context context, String uid, String message, String msgType, String seq, String duration, ApiCallback<SendMessageBean> callback) {
        ApiService2.api()
                .sendMessage(uid, message, msgType, seq, duration)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * The map is passed straight to the service as the request's parameters. Entries are not
     * checked or copied here; ApiService2 adds the common fields from buildCommonParams. The
     * other submitParams methods follow the same pattern on their own endpoints.
     */
    public static void createGoodsOrder(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .createGoodsOrder(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Passes the param map to getMyVideoList. The list items are GroupFileItemBean, as in the
     * other video lists.
     */
    public static void getMyVideoList(Context context, Map<String, String> params, ApiCallback<BaseListBean<GroupFileItemBean>> callback) {
        ApiService2.api()
                .getMyVideoList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getGoodsBuyList. The callback is raw, so the result type is not checked here.
     */
    public static void fetchBoughtGoods(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getGoodsBuyList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by the service's getGoodsFavList call with the caller's map.
     */
    public static void loadFavoriteGoods(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getGoodsFavList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getGoodsListFiltered. Any filters must already be in the map.
     */
    public static void searchGoods(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getGoodsListFiltered(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getGoodsRandList. The map is forwarded as is.
     */
    public static void loadRecommendGoods(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getGoodsRandList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by getOrderCList. The "C" order calls here pair with the "B" order calls further
     * down.
     */
    public static void requestPlaceOrders(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getOrderCList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by finishOrder with the map's entries.
     */
    public static void requestConfirmReceipt(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .finishOrder(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Lists goods through getGoodsList. searchGoods uses a separate filtered endpoint.
     */
    public static void getGoodsList(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getGoodsList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by cancelOrderC. requestDeleteOrder uses deleteOrderC.
     */
    public static void requestCancelOrder(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .cancelOrderC(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by deleteOrderC with the caller's map.
     */
    public static void requestDeleteOrder(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .deleteOrderC(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Forwards the map to getHomeIndex.
     */
    public static void getHomeIndex(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getHomeIndex(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Lists the caller's own goods through getMyGoodsList.
     */
    public static void getMyGoodsList(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getMyGoodsList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Lists the "B" orders. confirmOrderB, cancelOrderB and deleteOrderB act on them.
     */
    public static void getOrderBList(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getOrderBList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by confirmOrderB with the map.
     */
    public static void confirmOrderB(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .confirmOrderB(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by cancelOrderB with the map.
     */
    public static void cancelOrderB(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .cancelOrderB(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by deleteOrderB with the map.
     */
    public static void deleteOrderB(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .deleteOrderB(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by createGoods. editGoods and deleteGoods act on what it creates.
     */
    public static void publishGoods(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .createGoods(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by updateMyGoods with the caller's map.
     */
    public static void editGoods(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .updateMyGoods(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Backed by deleteMyGoods with the caller's map.
     */
    public static void deleteGoods(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .deleteMyGoods(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Sends a string map, not a multipart body, so no file bytes come from this method.
     */
    public static void uploadGoodsImage(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .uploadGoodsImage(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Forwards the map to setAuthPic unchanged.
     */
    public static void setAuthPic(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .setAuthPic(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * A map-based check, unlike checkGroupNameExists, which takes a single name.
     */
    public static void checkUserNameExists(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .checkUserNameExists(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * Forwards the map to getVideoList. The callback is raw.
     */
    public static void getVideoList(Context context, Map<String, String> params, ApiCallback callback) {
        ApiService2.api()
                .getVideoList(params)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }

    /**
     * type is an int here, unlike the string arguments everywhere else. picList travels as one
     * string, in the order from, fromId, type, desc, picList.
     */
    public static void createReport(Context context, String from, String fromId, int type, String desc, String picList, ApiCallback callback) {
        ApiService2.api()
                .createReport(from, fromId, type, desc, picList)
                .map(t -> {
                    return ResponseMapper.transform(context, t);
                })
                .subscribe(callback);
    }
}
