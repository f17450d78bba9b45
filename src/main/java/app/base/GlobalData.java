/*
 * Holds process-wide static state: the Application instance, plus a user and a config that are
 * lazily loaded from AppSettings and written back on each set. It also holds shared lists of hot
 * videos and banners, addressed by integer type codes, and string keys for events and message
 * types. Type codes 1, 2, 3 and 6 map to the hot-video, second hot-video, top hot-video and banner
 * lists, and the clear, add and page-count helpers all route through getListByType. Login state is
 * derived from the user's auth code, with the literal "NotLogin" standing for no user.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import app.util2.AppSettings;

import com.peltemex.ds.beans.BannerItem;
import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.beans.HotVideoListItemBean;
import com.peltemex.ds.beans.PersonalVideoListItemBean;
import com.peltemex.ds.beans.UserBean;

import java.util.ArrayList;
import java.util.List;

public class GlobalData {
    /**
     * Must be assigned before BaseFragment.getAppContext or any other reader uses it; otherwise it
     * stays null.
     */
    public static Application application;

    public static int getPageCount(List list) {
        // Ceiling division by 30, the PAGE_SIZE value: 60 items give 2 pages, 61 give 3, and an
        // empty list gives 0. A null list, as returned for an unknown type code, throws
        // NullPointerException.
        return (list.size() % 30 == 0) ? (list.size() / 30) : (list.size() / 30 + 1);
    }

    public static int getPageCountByType(int i) {
        return getPageCount(getListByType(i));
    }

    public static List getListByType(int i) {
        // Unknown type codes return null; the personal-video lists have no type code here.
        switch (i) {
            case 1: return hotVideoList;
            case 2: return hotVideoListSecond;
            case 3: return hotVideoListTop;
            case 6: return bannerList;
            default: return null;
        }
    }

    public static final int PAGE_SIZE = 30;

    /**
     * Returns "NotLogin" when there is no user or no auth code, and isLoggedIn treats that value
     * as logged out.
     */
    public static String getAuthCode(Context context) {
        UserBean user = getUser(context);
        return (user == null || user.getAuth_code() == null) ? "NotLogin" : user.getAuth_code();
    }

    public static String getUsername(Context context) {
        UserBean user = getUser(context);
        return (user == null || user.getUsername() == null) ? "" : user.getUsername();
    }

    public static String getVipLevel(Context context) {
        // Yields "0" when logged out or when the user has no VIP level; otherwise it returns the
        // stored level string.
        return !isLoggedIn(context) ? "0" :
                (getUser(context) != null && getUser(context).getVip_level() != null) ? getUser(context).getVip_level() : "0";
    }

    public static boolean isLoggedIn(Context context) {
        return !"NotLogin".equals(getAuthCode(context));
    }

    public static boolean isVip(Context context) {
        // True only when the user is logged in and the VIP level is present and not the string
        // "0"; getUser is called several times but returns the cached user after the first load.
        return isLoggedIn(context) && getUser(context) != null && getUser(context).getVip_level() != null
                && !"0".equals(getUser(context).getVip_level());
    }

    public static void logout(Context context) {
        // Both the cache and the persisted copy are cleared, so the next getUser call goes back to
        // AppSettings.
        user = null;
        AppSettings.saveUser(context, (UserBean) null);
    }

    public static List<HotVideoListItemBean> hotVideoList = new ArrayList();
    public static List<PersonalVideoListItemBean> personalVideoList = new ArrayList();
    public static List<PersonalVideoListItemBean> personalVideoFavList = new ArrayList();
    public static List<BannerItem> bannerList = new ArrayList();
    public static UserBean user = null;
    public static ConfigBean config = null;
    public static List<HotVideoListItemBean> hotVideoListTop = new ArrayList();
    public static List<HotVideoListItemBean> hotVideoListSecond = new ArrayList();
    public static final String RXBUS_KEY_LOCATION = "rxbus_key_location";

    public static UserBean getUser(Context context) {
        // A null load result is not kept as a value, so each call retries AppSettings until a user
        // is found or set.
        if (user == null) {
            user = AppSettings.loadUser(context);
        }
        return user;
    }

    public static void clearListByType(int i) {
        // Throws NullPointerException for type codes that getListByType doesn't map, because it
        // returns null for them.
        getListByType(i).clear();
    }

    public static String getUid(Context context) {
        UserBean user = getUser(context);
        return (user == null || user.getUid() == null) ? "" : user.getUid();
    }

    public static void addAllToList(int i, List list) {
        getListByType(i).addAll(list);
    }

    /**
     * Updates the cache and the persisted copy together under the class lock; passing null has the
     * same effect as logout.
     */
    public static synchronized void setUser(Context context, UserBean userBean) {
        user = userBean;
        AppSettings.saveUser(context, userBean);
    }

    public static ConfigBean getConfig(Context context) {
        // Same lazy pattern as getUser: the config is loaded once from AppSettings and kept until
        // setConfig replaces it.
        if (config == null) {
            config = AppSettings.loadConfig(context);
        }
        return config;
    }

    public static synchronized void setConfig(Context context, ConfigBean configBean) {
        config = configBean;
        AppSettings.saveConfig(context, configBean);
    }

    public static final String PING_EVENT = "ping";
    public static final String ONLINE_EVENT = "online";
    public static final String EVENT_GROUP_FILE_UPDATED = "group_file_updated";
    public static final String EVENT_QUN_MSG_CREATE = "qun_msg_create";
    public static final String EVENT_QUN_MSG_DELETE = "qun_msg_delete";
    public static final String EVENT_QUN_MSG_CHANGE = "qun_msg_change";
    public static final String EVENT_MSG_CREATE = "msg_create";
    public static final String EVENT_MSG_DELETE = "msg_delete";
    public static final String EVENT_MSG_CHANGE = "msg_change";
    public static final String EVENT_USER_LOGIN_STATE_CHANGED = "user_login_state_changed";
    public static final String EVENT_USER_LOGIN = "user_login";
    public static final String EVENT_USER_LOGOUT = "user_logout";
    public static final String EVENT_CLEAR_UNREAD_MESSAGE = "clear_unread_message";
    public static final String EVENT_SESSION_REMOVED = "session_removed";
    public static final String MSG_TYPE_GROUP_FILE_UPLOAD_STATE = "msg_type_group_file_upload_state";
    public static final String MSG_TYPE_VIDEO_ADDED = "msg_type_video_added";
    public static final String MSG_TYPE_VIDEO_FAV_CHANGED = "msg_type_video_fav_changed";
    public static final String MSG_TYPE_CODE_10 = "10";
    public static final String MSG_TYPE_CODE_11 = "11";
    public static final String MSG_TYPE_CODE_12 = "12";
    public static final String MSG_TYPE_CODE_13 = "13";
    public static final String EVENT_GROUP_EXITED = "group_exited";
    public static final int TYPE_HOT_VIDEO = 1;
    public static final int TYPE_HOT_VIDEO_ALT = 2;
    public static final int TYPE_HOT_VIDEO_TOP = 3;
    public static final int TYPE_BANNER = 6;
}
