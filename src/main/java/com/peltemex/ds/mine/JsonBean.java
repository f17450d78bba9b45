/*
 * Data node for a picker wheel, holding a name plus a list of CityBean entries, each with its own
 * name and a list of area strings. This gives three levels of choices. getPickerViewText returns
 * the name, so that is what the picker shows for this entry.
 */
package com.peltemex.ds.mine;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    public String name;
    /**
     * The field is named city, while its accessors are getCityList and setCityList.
     */
    public List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public void setCityList(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {

        public String name;
        /**
         * Plain strings, the innermost level of the choice tree.
         */
        public List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }


}
