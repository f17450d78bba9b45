/*
 * Listens for string events on the RxBus and reloads the group session fragment when "user_login"
 * arrives; every other string is ignored.
 */
package app.groupmessage;

import com.blankj.rxbus.RxBus;

public class UserLoginCallback extends RxBus.Callback<String>
{
    public final GroupSessionFragment fragment;

    public UserLoginCallback(GroupSessionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String id)
    {
        // The constant is on the left, so a null id simply fails the check.
        if ("user_login".equals(id))
        {
            fragment.loadData(true);
        }
    }
}
