/*
 * Runs the group session fragment's location permission check when executed, so that check can be
 * passed to anything that accepts a Runnable.
 */
package app.groupmessage;

public class GroupSessionRunnable implements Runnable
{
    public final GroupSessionFragment fragment;

    public GroupSessionRunnable(GroupSessionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        GroupSessionFragment.callCheckLocationPermission(fragment);
    }
}
