// A small replacement of BaseRecyclerViewAdapterHelper 2.x (SectionEntity), written for this app:
// an item of a BaseSectionQuickAdapter, either a section header (header text) or a data item (t).
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
