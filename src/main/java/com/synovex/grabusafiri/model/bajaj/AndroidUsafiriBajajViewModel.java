/*
 * Serializable page of results that wraps a list of AndroidUsafiriBajaj entries with Page, Count,
 * Size and FlagEnd integers. The accessors only store and return, so nothing ties Size or Count to
 * the list's real length.
 */
package com.synovex.grabusafiri.model.bajaj;

import java.io.Serializable;
import java.util.List;

public class AndroidUsafiriBajajViewModel implements Serializable {
    /**
     * Null until set; the getter hands back this same list object.
     */
    private List<AndroidUsafiriBajaj> Bajaj;

    private int Page;

    private int Count;

    private int Size;

    private int FlagEnd;

    public List<AndroidUsafiriBajaj> getBajaj() {
        return Bajaj;
    }

    public void setBajaj(List<AndroidUsafiriBajaj> bajaj) {
        Bajaj = bajaj;
    }

    public int getFlagEnd() {
        return FlagEnd;
    }

    public void setFlagEnd(int flagEnd) {
        FlagEnd = flagEnd;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getSize() {
        return Size;
    }

    public void setSize(int size) {
        Size = size;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }
}
