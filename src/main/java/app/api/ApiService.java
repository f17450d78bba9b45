/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method maps to one POST on
 * a relative path and Retrofit generates the implementation. Every call returns an RxJava
 * Observable of a BaseBean envelope. The envelope is typed with a payload bean when the endpoint
 * returns data, and left raw when only the outcome is used. Arguments travel as form-encoded
 * fields, named one by one with @Field or passed as a whole map with @FieldMap. Lists page by a
 * page number and limit, by a last_id cursor and limit, or, for chat messages, by mid. The request
 * is made only when the Observable is subscribed, and each new subscription sends it again.
 */
package app.api;

import com.peltemex.ds.beans.AgentHomeBean;
import com.peltemex.ds.beans.AliVideoUrlBean;
import com.peltemex.ds.beans.AliYunStsInfoBean;
import com.peltemex.ds.beans.AlipayResultBean;
import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.beans.BannerList;
import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.ChargeInfoBean;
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
import com.peltemex.ds.beans.GoodsInfoBean;
import com.peltemex.ds.beans.GoodsInfoBeanBackup;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.beans.GoodsUploadImgBean;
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
import com.peltemex.ds.beans.HomeIndexBean;
import com.peltemex.ds.beans.HotVideoInfoBean;
import com.peltemex.ds.beans.HotVideoListItemBean;
import com.peltemex.ds.beans.MemberRightsItemBean;
import com.peltemex.ds.beans.MessageBean;
import com.peltemex.ds.beans.MyGroupItemBean;
import com.peltemex.ds.beans.MyRewardInfoBean;
import com.peltemex.ds.beans.MyTaskItemBean;
import com.peltemex.ds.beans.OrderContainerBean;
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
import com.peltemex.ds.network.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 真实API接口
 */

public interface ApiService {

    @POST("/page/userPrivite")
    Observable<BaseBean<UserPrivateBean>> getUserPrivate();

    @POST("/page/userRule")
    Observable<BaseBean<UserRuleBean>> getUserRule();

    @POST("/agent/index")
    Observable<BaseBean<AgentHomeBean>> getAgentHome();

    /**
     * The agent rule and wallet rule endpoints both parse into RuleBean, so the two screens share
     * one shape read from different paths.
     */
    @POST("/agent/rule")
    Observable<BaseBean<RuleBean>> getAgentRule();

    @POST("/my_wallet/rule")
    Observable<BaseBean<RuleBean>> getWalletRule();

    /**
     * Returns only the envelope. If type or mobile is null, Retrofit leaves that field out of the
     * form instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/my/sendVerifyCode")
    Observable<BaseBean> sendVerifyCode(@Field("type") String type, @Field("mobile") String mobile);


    /**
     * Every map entry becomes a form field. Retrofit throws IllegalArgumentException if the map
     * itself, or any key or value in it, is null, so callers must put in non-null strings only.
     */
    @FormUrlEncoded
    @POST("/my/setAuthPic")
    Observable<BaseBean> setAuthPic(@FieldMap Map<String, String> params);

    /**
     * Each profile setter sends one field and gets back the bare envelope. Nothing here checks the
     * string; it goes out exactly as passed.
     */
    @FormUrlEncoded
    @POST("/my/setAvatar")
    Observable<BaseBean> setAvatar(@Field("avatar") String avatar);

    @FormUrlEncoded
    @POST("/my/setUsername")
    Observable<BaseBean> setUsername(@Field("username") String username);

    @FormUrlEncoded
    @POST("/my/setBirthday")
    Observable<BaseBean> setBirthday(@Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("/my/setIntro")
    Observable<BaseBean> setIntro(@Field("intro") String intro);

    @FormUrlEncoded
    @POST("/my/setSex")
    Observable<BaseBean> setSex(@Field("sex") String sex);

    @FormUrlEncoded
    @POST("/my/setAddress")
    Observable<BaseBean> setAddress(@Field("province") String province, @Field("city") String city);

    /**
     * The Java name dcState is sent under the form key is_dc. The server sees only the key, so
     * renaming the parameter changes nothing on the wire.
     */
    @FormUrlEncoded
    @POST("/my/setDc")
    Observable<BaseBean> setDc(@Field("is_dc") String dcState);

    /**
     * Unlike checkGroupNameExists, this declares no payload type, so any answer has to be read
     * from the envelope itself.
     */
    @FormUrlEncoded
    @POST("/my/userNameExists")
    Observable<BaseBean> checkUserNameExists(@FieldMap Map<String, String> params);

    @POST("/my/index")
    Observable<BaseBean<UserBean>> getMyUserInfo();

    /**
     * register, login and resetPassword all yield a UserBean, so each entry path hands back the
     * same user shape. The password is one of the form fields in the body.
     */
    @FormUrlEncoded
    @POST("/my/reg")
    Observable<BaseBean<UserBean>> register(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    @FormUrlEncoded
    @POST("/my/login")
    Observable<BaseBean<UserBean>> login(@Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("/my/reset")
    Observable<BaseBean<UserBean>> resetPassword(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /**
     * Whatever the caller puts in the map becomes the full set of fields for the home request.
     * There is no fixed field list to match.
     */
    @FormUrlEncoded
    @POST("/home/index")
    Observable<BaseBean<HomeIndexBean>> getHomeIndex(@FieldMap Map<String, String> params);

    @POST("/share/index")
    Observable<BaseBean<ShareInfoBean>> getShareInfo();

    @FormUrlEncoded
    @POST("/share/writeCode")
    Observable<BaseBean> writeShareCode(@Field("code") String code);

    /**
     * getVipList returns one bean, while getVipRights wraps its items in BaseListBean inside the
     * envelope, two levels deep.
     */
    @POST("/vip/getList")
    Observable<BaseBean<DsMemberInfoBean>> getVipList();

    @POST("/vip/getRight")
    Observable<BaseBean<BaseListBean<MemberRightsItemBean>>> getVipRights();

    /**
     * Only the price string is sent. This request has no plan id field.
     */
    @FormUrlEncoded
    @POST("/user/openVip")
    Observable<BaseBean> openVip(@Field("price") String price);

    @FormUrlEncoded
    @POST("/hot_video/getInfo")
    Observable<BaseBean<HotVideoInfoBean>> getHotVideoInfo(@Field("id") String id);

    /**
     * Info and playable source are separate calls for the same id. The source call parses into
     * AliVideoUrlBean, not HotVideoInfoBean.
     */
    @FormUrlEncoded
    @POST("/hot_video/getSource")
    Observable<BaseBean<AliVideoUrlBean>> getHotVideoSource(@Field("id") String id);

    /**
     * The whole relative URL comes from the caller. With encoded = true the string is inserted
     * unchanged, so a value such as "/a/b" posts to /a/b at the host root and its slashes stay
     * separators. Any other special characters must already be percent-encoded.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseBean<BaseListBean<HotVideoListItemBean>>> getHotVideoListByPath(@Path(value = "path", encoded = true) String path, @Field("page") String page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/qun/getInfo")
    Observable<BaseBean<GroupDetailBean>> getGroupInfo(@Field("id") String id);

    /**
     * The three join calls take the same group id and differ by endpoint. Only the password
     * variant sends a second field.
     */
    @FormUrlEncoded
    @POST("/qun/pwdJoin")
    Observable<BaseBean> joinGroupWithPwd(@Field("id") String id, @Field("password") String password);

    @FormUrlEncoded
    @POST("/qun/genJoin")
    Observable<BaseBean> genJoinGroup(@Field("id") String id);

    @FormUrlEncoded
    @POST("/qun/payJoin")
    Observable<BaseBean> payJoinGroup(@Field("id") String id);

    @FormUrlEncoded
    @POST("/qun/setTop")
    Observable<BaseBean> setGroupTop(@Field("id") String id, @Field("is_top") String isTop);

    /**
     * Pages by the last_id field rather than a page number. The reply is a GroupFileBean, not a
     * BaseListBean, so it carries its own list structure.
     */
    @FormUrlEncoded
    @POST("/qun_file/getList")
    Observable<BaseBean<GroupFileBean>> getGroupFileList(@Field("qid") String qid, @Field("last_id") String lastId, @Field("limit") String limit);

    /**
     * Filters group sessions by city_code and pages by page number, while searchGroupSession swaps
     * city_code for word with the same paging.
     */
    @FormUrlEncoded
    @POST("/qun_session/getList")
    Observable<BaseBean<BaseListBean<GroupSessionItemBean>>> getGroupSessionList(@Field("city_code") String cityCode, @Field("page") String page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/qun_session/search")
    Observable<BaseBean<BaseListBean<GroupSessionItemBean>>> searchGroupSession(@Field("word") String word, @Field("page") String page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/qun_session/delete")
    Observable<BaseBean> deleteGroupSession(@Field("qid") String groupId);

    @FormUrlEncoded
    @POST("/msg/sessionList")
    Observable<BaseBean<BaseListBean<SessionItemBean>>> getSessionList(@Field("page") String page, @Field("limit") String limit);

    /**
     * Pages on mid instead of page or last_id, and returns a MessageBean rather than the
     * BaseListBean wrapper used by the session lists.
     */
    @FormUrlEncoded
    @POST("/msg/getList")
    Observable<BaseBean<MessageBean>> getMessageList(@Field("sid") String sid, @Field("mid") String mid, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/msg/sessionSearch")
    Observable<BaseBean<BaseListBean<SessionItemBean>>> searchSession(@Field("word") String word, @Field("page") String page, @Field("limit") String limit);

    /**
     * Five string fields go out: target_uid, msg, msg_type, seq and duration. A null duration, for
     * example for a plain text message, is dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/msg/send")
    Observable<BaseBean<SendMessageBean>> sendMessage(@Field("target_uid") String uid, @Field("msg") String message, @Field("msg_type") String msgType, @Field("seq") String seq, @Field("duration") String duration);

    @FormUrlEncoded
    @POST("/msg/delete")
    Observable<BaseBean> deleteMessage(@Field("id") String id);

    @FormUrlEncoded
    @POST("/msg/deleteSession")
    Observable<BaseBean> deleteSession(@Field("sid") String sessionId);

    /**
     * Mirrors sendMessage for a group. qid replaces target_uid, and the kind goes under type
     * instead of msg_type. The reply is a CreateGroupMessageBean.
     */
    @FormUrlEncoded
    @POST("/qun_msg/create")
    Observable<BaseBean<CreateGroupMessageBean>> createGroupMessage(@Field("qid") String groupId, @Field("type") String type, @Field("msg") String msg, @Field("seq") String seq, @Field("duration") String duration);

    /**
     * The parameter order here is qid, limit, last_id, while getGroupFileList takes last_id before
     * limit. Since all of them are Strings, swapped arguments still compile and send the wrong
     * values.
     */
    @FormUrlEncoded
    @POST("/qun_msg/getList")
    Observable<BaseBean<BaseListBean<GroupMessageItemBean>>> getGroupMessageList(@Field("qid") String qid, @Field("limit") String limit, @Field("last_id") String lastId);

    @FormUrlEncoded
    @POST("/qun_msg/delete")
    Observable<BaseBean> deleteGroupMessage(@Field("id") String id);

    @FormUrlEncoded
    @POST("/qun_msg/deleteByUid")
    Observable<BaseBean> deleteGroupMessageByUid(@Field("qid") String groupId, @Field("uid") String uid);

    /**
     * Combines a word filter with cursor paging. The reply's GroupMembersWrapperBean holds the
     * member list instead of BaseListBean.
     */
    @FormUrlEncoded
    @POST("/qun_user/getList")
    Observable<BaseBean<GroupMembersWrapperBean>> getGroupMembers(@Field("qid") String qid, @Field("word") String word, @Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/qun_user/delete")
    Observable<BaseBean> deleteGroupUser(@Field("qid") String groupId, @Field("uid") String uid);

    /**
     * Follow and unfollow use separate endpoints with the same target_uid field, and neither
     * returns data.
     */
    @FormUrlEncoded
    @POST("/follow/create")
    Observable<BaseBean> createFollow(@Field("target_uid") String uid);

    @FormUrlEncoded
    @POST("/follow/delete")
    Observable<BaseBean> deleteFollow(@Field("target_uid") String uid);

    /**
     * Followings and fans both parse into FansFollowItemBean, so one item layout serves both
     * lists. Each takes word, last_id and limit.
     */
    @FormUrlEncoded
    @POST("/my_follow/getList")
    Observable<BaseBean<BaseListBean<FansFollowItemBean>>> getFansFollowList(@Field("word") String word, @Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/my_fans/getList")
    Observable<BaseBean<BaseListBean<FansFollowItemBean>>> getFansList(@Field("word") String word, @Field("last_id") String lastId, @Field("limit") String limit);

    /**
     * Favouriting needs both a type and a vid. The delete call takes the same pair, so the caller
     * must pass the same type it used to create.
     */
    @FormUrlEncoded
    @POST("/fav/create")
    Observable<BaseBean> createFav(@Field("type") String type, @Field("vid") String vid);

    @FormUrlEncoded
    @POST("/fav/delete")
    Observable<BaseBean> deleteFav(@Field("type") String type, @Field("vid") String vid);

    @FormUrlEncoded
    @POST("/my_fav/getVideoList")
    Observable<BaseBean<BaseListBean<GroupFileItemBean>>> getMyFavVideoList(@Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/my_fav/getGoodsList")
    Observable<BaseBean<BaseListBean<GoodsItemBean>>> getMyFavGoodsList(@Field("last_id") String lastId, @Field("limit") String limit);

    @POST("/my_wallet/index")
    Observable<BaseBean<WalletHomeBean>> getWalletIndex();

    @POST("{path}")
    Observable<BaseBean<WalletIncomeStatBean>> getWalletIncomeStat(@Path(value = "path", encoded = true) String path);

    /**
     * Shares the caller-supplied encoded path with getWalletIncomeStat, but adds last_id and limit
     * cursor paging over WalletListItemBean items.
     */
    @FormUrlEncoded
    @POST("{path}")
    Observable<BaseBean<BaseListBean<WalletListItemBean>>> getWalletListByPath(@Path(value = "path", encoded = true) String path, @Field("last_id") String lastId, @Field("limit") String limit);

    @POST("/my_wallet/extractIndex")
    Observable<BaseBean<WalletWithdrawHomeBean>> getExtractIndex();

    @FormUrlEncoded
    @POST("/my_wallet/setExtract")
    Observable<BaseBean> setExtract(@Field("zfb") String zfb);

    @POST("/my_wallet/serviceList")
    Observable<BaseBean<BaseListBean<CustomerServiceItemBean>>> getCustomerServiceList();

    /**
     * The amount travels as a string, exactly as the caller formats it. No number parsing or
     * rounding happens on this side.
     */
    @FormUrlEncoded
    @POST("/my_wallet/applyExtract")
    Observable<BaseBean> applyExtract(@Field("money") String money);

    /**
     * num is sent as a string, and the outcome comes back in an ExpireDateBean instead of the bare
     * envelope.
     */
    @FormUrlEncoded
    @POST("/my_wallet/exchangeVip")
    Observable<BaseBean<ExpireDateBean>> exchangeVip(@Field("num") String num);

    @POST("/my_wallet/getCanExchangeVipDay")
    Observable<BaseBean<ExchangeVipDayBean>> getExchangeVipDay();

    /**
     * The search text goes under the key words, plural, even though the Java parameter is word and
     * the other searches here use word.
     */
    @FormUrlEncoded
    @POST("/fuli/getList")
    Observable<BaseBean<BaseListBean<TaskItemBean>>> getFuliList(@Field("words") String word, @Field("page") String page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/task/getInfo")
    Observable<BaseBean<TaskInfoBean>> getTaskInfo(@Field("id") String id);

    @FormUrlEncoded
    @POST("/help/create")
    Observable<BaseBean> createHelp(@Field("tid") String tid);

    /**
     * step_list is a single string field, so any list of steps must be serialized into one string
     * before the call.
     */
    @FormUrlEncoded
    @POST("/help/finish")
    Observable<BaseBean> finishHelp(@Field("id") String id, @Field("step_list") String stepList);

    @FormUrlEncoded
    @POST("/task/createFav")
    Observable<BaseBean> createTaskFav(@Field("id") String id);

    @FormUrlEncoded
    @POST("/task/deleteFav")
    Observable<BaseBean> deleteTaskFav(@Field("id") String id);

    @FormUrlEncoded
    @POST("/task/{path}")
    Observable<BaseBean<BaseListBean<TaskListBean>>> getTaskListByPath(@Path("path") String path, @Field("word") String word, @Field("page") String page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/my_task/getInfo")
    Observable<BaseBean<MyRewardInfoBean>> getMyTaskInfo(@Field("id") String id);

    /**
     * Pages by page number and limit, unlike the family and blacklist lists nearby, which use a
     * last_id cursor.
     */
    @FormUrlEncoded
    @POST("/my_task/getList")
    Observable<BaseBean<BaseListBean<MyTaskItemBean>>> getMyTaskList(@Field("page") String page, @Field("limit") String limit);

    /**
     * Publishes a task: the publishing wizard's PublishRewardBean as fields, step_list as JSON.
     */
    @FormUrlEncoded
    @POST("/my_task/create")
    Observable<BaseBean> createMyTask(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_task/getHelpList")
    Observable<BaseBean<BaseListBean<HelpItemBean>>> getHelpList(@Field("id") String id, @Field("page") String page, @Field("limit") String limit);

    /**
     * The publisher's judgement on a submission: status "3" passes it, "4" rejects it.
     */
    @FormUrlEncoded
    @POST("/my_task/verify")
    Observable<BaseBean> verifyHelp(@Field("id") String id, @Field("status") String status);

    @POST("/family/getFamilyCode")
    Observable<BaseBean<FamilyCodeBean>> getFamilyCode();

    @FormUrlEncoded
    @POST("/family/getUserList")
    Observable<BaseBean<BaseListBean<FamilyMemberItemBean>>> getFamilyUserList(@Field("word") String word, @Field("last_id") String lastId, @Field("limit") String limit);

    /**
     * Adding a family member takes only a code string. getFamilyCode is the call in this interface
     * that returns a FamilyCodeBean.
     */
    @FormUrlEncoded
    @POST("/family/addFamilyUser")
    Observable<BaseBean> addFamilyUser(@Field("code") String code);

    /**
     * Blacklist entries reuse FamilyMemberItemBean, so both lists share one item shape and one
     * word/last_id/limit signature.
     */
    @FormUrlEncoded
    @POST("/black/getList")
    Observable<BaseBean<BaseListBean<FamilyMemberItemBean>>> getBlackList(@Field("word") String word, @Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/black/delete")
    Observable<BaseBean> deleteBlack(@Field("uid") String uid);

    /**
     * The Java parameter day is sent under num, and groupId under gid. type goes through
     * unchanged.
     */
    @FormUrlEncoded
    @POST("/black/create")
    Observable<BaseBean> createBlack(@Field("type") String type, @Field("gid") String groupId, @Field("uid") String uid, @Field("num") String day);

    /**
     * The WeChat Pay and Alipay order calls take the same price and biz_type fields. They differ
     * only in path and result bean.
     */
    @FormUrlEncoded
    @POST("/wxpay2/createOrder")
    Observable<BaseBean<WxPayResultBean>> createWxOrder(@Field("price") String price, @Field("biz_type") String bizType);

    @FormUrlEncoded
    @POST("/alipay2/createOrder")
    Observable<BaseBean<AlipayResultBean>> createAlipayOrder(@Field("price") String price, @Field("biz_type") String bizType);

    @FormUrlEncoded
    @POST("/video/getInfo")
    Observable<BaseBean<GroupFileInfoBean>> getVideoInfo(@Field("id") String id);

    @FormUrlEncoded
    @POST("/video/buy")
    Observable<BaseBean> buyVideo(@Field("id") String id);

    @FormUrlEncoded
    @POST("/video/getBuyList")
    Observable<BaseBean<BaseListBean<GroupFileItemBean>>> getVideoBuyList(@Field("last_id") String lastId, @Field("limit") String limit);

    /**
     * The video list is filtered and paged entirely by the caller's map. getMyVideoList takes the
     * same map form for the user's own videos.
     */
    @FormUrlEncoded
    @POST("/video/getList")
    Observable<BaseBean<BaseListBean<GroupFileItemBean>>> getVideoList(@FieldMap Map<String, String> params);

    @POST("/my_video/getConfig")
    Observable<BaseBean<GroupConfigBean>> getVideoConfig();

    /**
     * Nine string fields describe an uploaded file: src with its size, width, height and duration,
     * then qid, title, price and is_publish. updateMyVideo can later change only qid, title, price
     * and is_publish.
     */
    @FormUrlEncoded
    @POST("/my_video/create")
    Observable<BaseBean> createMyVideo(@Field("qid") String qid, @Field("title") String title, @Field("src") String src, @Field("size") String size, @Field("width") String width, @Field("height") String height, @Field("duration") String duration, @Field("price") String price, @Field("is_publish") String isPublish);

    @FormUrlEncoded
    @POST("/my_video/getInfo")
    Observable<BaseBean<GroupFileItemBean>> getMyVideoInfo(@Field("id") String id);

    @FormUrlEncoded
    @POST("/my_video/update")
    Observable<BaseBean> updateMyVideo(@Field("id") String id, @Field("qid") String qid, @Field("title") String title, @Field("price") String price, @Field("is_publish") String isPublish);

    @FormUrlEncoded
    @POST("/my_video/delete")
    Observable<BaseBean> deleteVideo(@Field("id") String id);

    @FormUrlEncoded
    @POST("/my_video/getList")
    Observable<BaseBean<BaseListBean<GroupFileItemBean>>> getMyVideoList(@FieldMap Map<String, String> params);

    /**
     * type is the only int field in this interface. Retrofit sends its string form, so 2 goes out
     * as "2", and as a primitive it is never omitted. pic_list is one string, so several pictures
     * must be joined first.
     */
    @FormUrlEncoded
    @POST("/report/create")
    Observable<BaseBean> createReport(@Field("from") String from, @Field("from_id") String fromId, @Field("type") int type, @Field("desc") String desc, @Field("pic_list") String picList);

    @POST("/oss/getStsInfo")
    Observable<BaseBean<AliYunStsInfoBean>> getStsInfo();

    @FormUrlEncoded
    @POST("/goods/getList")
    Observable<BaseBean<BaseListBean<GoodsItemBean>>> getGoodsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/goods/getBuyList")
    Observable<BaseBean<BaseListBean<GoodsItemBean>>> getGoodsBuyList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/goods/getFavList")
    Observable<BaseBean<BaseListBean<GoodsItemBean>>> getGoodsFavList(@FieldMap Map<String, String> params);

    /**
     * Posts to the same /goods/getList as getGoodsList with the same signature. Any difference in
     * results comes only from the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("/goods/getList")
    Observable<BaseBean<BaseListBean<GoodsItemBean>>> getGoodsListFiltered(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/goods/getRandList")
    Observable<BaseBean<BaseListBean<GoodsItemBean>>> getGoodsRandList(@FieldMap Map<String, String> params);

    @POST("/goods/rule")
    Observable<BaseBean<GoodRuleBean>> getGoodRule();

    @FormUrlEncoded
    @POST("/my_goods/getList")
    Observable<BaseBean<BaseListBean<GoodsItemBean>>> getMyGoodsList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/goods/getInfo")
    Observable<BaseBean<GoodsInfoBean>> getGoodsInfo(@Field("id") String id);

    /**
     * The same goods as getGoodsInfo, read into the publish screen's bean (images as id and src).
     */
    @FormUrlEncoded
    @POST("/goods/getInfo")
    Observable<BaseBean<GoodsInfoBeanBackup>> getGoodsDetail(@Field("id") String id);

    /**
     * Returns the images as bare strings inside BaseListBean, while getGoodsDetail reads the same
     * goods with images as id and src pairs.
     */
    @FormUrlEncoded
    @POST("/goods/getImages")
    Observable<BaseBean<BaseListBean<String>>> getGoodsImages(@Field("id") String id);

    @FormUrlEncoded
    @POST("/goods/createFav")
    Observable<BaseBean> createGoodsFav(@Field("id") String id);

    @FormUrlEncoded
    @POST("/goods/deleteFav")
    Observable<BaseBean> deleteGoodsFav(@Field("id") String id);

    @FormUrlEncoded
    @POST("/goods/buy")
    Observable<BaseBean> buyGoods(@Field("id") String id);

    /**
     * Takes a field map and returns only the envelope, so no order object comes back from creation
     * itself.
     */
    @FormUrlEncoded
    @POST("/goods/createOrder")
    Observable<BaseBean> createGoodsOrder(@FieldMap Map<String, String> params);

    /**
     * The c and b order families mirror each other. Both have list, cancel and delete, c alone has
     * finish, and b alone has confirm. Every one of these calls, delete included, parses its reply
     * as an OrderContainerBean.
     */
    @FormUrlEncoded
    @POST("/my_order_c/getList")
    Observable<BaseBean<OrderContainerBean>> getOrderCList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_order_c/finish")
    Observable<BaseBean<OrderContainerBean>> finishOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_order_c/cancel")
    Observable<BaseBean<OrderContainerBean>> cancelOrderC(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_order_c/delete")
    Observable<BaseBean<OrderContainerBean>> deleteOrderC(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_order_b/getList")
    Observable<BaseBean<OrderContainerBean>> getOrderBList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_order_b/confirm")
    Observable<BaseBean<OrderContainerBean>> confirmOrderB(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_order_b/cancel")
    Observable<BaseBean<OrderContainerBean>> cancelOrderB(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_order_b/delete")
    Observable<BaseBean<OrderContainerBean>> deleteOrderB(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_goods/create")
    Observable<BaseBean> createGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_goods/update")
    Observable<BaseBean> updateMyGoods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/my_goods/delete")
    Observable<BaseBean> deleteMyGoods(@FieldMap Map<String, String> params);

    /**
     * Even the image upload is a form map of strings rather than multipart. Whatever identifies
     * the image has to be a string value in the map.
     */
    @FormUrlEncoded
    @POST("/my_goods/uploadImage")
    Observable<BaseBean<GoodsUploadImgBean>> uploadGoodsImage(@FieldMap Map<String, String> params);

    /**
     * The live list parses into BannerList, while the TV list below pages by page and limit and
     * wraps BannerItem in BaseListBean.
     */
    @POST("/live/getList")
    Observable<BaseBean<BannerList>> getLiveList();

    @FormUrlEncoded
    @POST("/live/getTvList")
    Observable<BaseBean<BaseListBean<BannerItem>>> getLiveTvList(@Field("page") String page, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/dc/getInfo")
    Observable<BaseBean<ChargeInfoBean>> getChargeInfo(@Field("uid") String uid);

    /**
     * Sends the target uid and a price string. getChargeInfo reads the same uid's information
     * beforehand as a ChargeInfoBean.
     */
    @FormUrlEncoded
    @POST("/dc/create")
    Observable<BaseBean> createDc(@Field("uid") String uid, @Field("price") String price);

    @POST("/dc/getRule")
    Observable<BaseBean<DelegateChargeRuleBean>> getDelegateChargeRule();

    /**
     * Nine fields set up the group in one request. The update calls later pair is_pay with price
     * and is_pwd with password, the same pairs sent here. A null price or password is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("/my_qun/create")
    Observable<BaseBean> createMyGroup(@Field("name") String groupName,
                              @Field("avatar") String avatarUrl,
                              @Field("notice") String notice,
                              @Field("allow_other_upload") String allowPictureFile,
                              @Field("is_pay") String isChargeForJoin,
                              @Field("is_pwd") String isJoinWithPwd,
                              @Field("is_gen") String isCloseJoin,
                              @Field("price") String joinPrice,
                              @Field("password") String joinPwd);


    /**
     * The group name is sent under the form key id, not name. The answer is typed as a
     * GroupNameExistsBean rather than read from the bare envelope.
     */
    @FormUrlEncoded
    @POST("/my_qun/nameExists")
    Observable<BaseBean<GroupNameExistsBean>> checkGroupNameExists(@Field("id") String groupName);

    @FormUrlEncoded
    @POST("/my_qun/getList")
    Observable<BaseBean<BaseListBean<MyGroupItemBean>>> getMyGroupList(@Field("last_id") String lastId, @Field("limit") String limit);

    @FormUrlEncoded
    @POST("/my_qun/updateAvatar")
    Observable<BaseBean> updateGroupAvatar(@Field("id") String groupId, @Field("avatar") String avatarUrl);

    @FormUrlEncoded
    @POST("/my_qun/updateName")
    Observable<BaseBean> updateMyGroupName(@Field("id") String groupId, @Field("name") String groupName);

    @FormUrlEncoded
    @POST("/my_qun/updateNotice")
    Observable<BaseBean> updateGroupNotice(@Field("id") String groupId, @Field("notice") String groupNotice);

    /**
     * The switch and its price travel together, so the server receives both in one request.
     * updateGroupIsPwd pairs is_pwd with the password the same way.
     */
    @FormUrlEncoded
    @POST("/my_qun/updateIsPay")
    Observable<BaseBean> updateGroupIsPay(@Field("id") String groupId, @Field("is_pay") String isPay, @Field("price") String price);

    @FormUrlEncoded
    @POST("/my_qun/updateIsPwd")
    Observable<BaseBean> updateGroupIsPwd(@Field("id") String groupId, @Field("is_pwd") String isPwd, @Field("password") String pwd);

    @FormUrlEncoded
    @POST("/my_qun/updateAllowOtherUpload")
    Observable<BaseBean> updateGroupAllowUpload(@Field("id") String groupId, @Field("allow_other_upload") String allowPicture);


    /**
     * Deletes the group by its id only and returns the bare envelope.
     */
    @FormUrlEncoded
    @POST("/my_qun/delete")
    Observable<BaseBean> deleteMyGroup(@Field("id") String groupId);

    /**
     * Pages by page number with an optional word filter. The result is a GroupSelectBean instead
     * of the BaseListBean wrapper.
     */
    @FormUrlEncoded
    @POST("/qun/getSelectList")
    Observable<BaseBean<GroupSelectBean>> getGroupSelectList(@Field("word") String word,
                                                     @Field("page") String page,
                                                     @Field("limit") String limit);
}
