/*
 * Reacts to location updates posted on the RxBus by saving the new city code on the group session
 * fragment. It reloads the fragment's data only when the city has actually changed.
 */
package app.groupmessage;

import com.amap.api.location.AMapLocation;
import com.blankj.rxbus.RxBus;

public class AMapLocationCallback extends RxBus.Callback<AMapLocation>
{
    public final GroupSessionFragment fragment;

    public AMapLocationCallback(GroupSessionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(AMapLocation aMapLocation)
    {
        String newCityCode = aMapLocation.getCityCode();
        // A reload needs the new code to differ from the stored one and to be non-empty. Example:
        // stored "A" with new "B" stores "B" and reloads, while new "A" or "" leaves both the
        // stored code and the list as they are.
        if (!GroupSessionFragment.getCityCode(fragment).equals(newCityCode) && !"".equals(aMapLocation.getCityCode()))
        {
            GroupSessionFragment.setCityCode(fragment, aMapLocation.getCityCode());
            fragment.loadData(true);
        }
    }
}
