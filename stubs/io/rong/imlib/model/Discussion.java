// Stands in for RongCloud IMLib's Discussion model, in-process.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

/** A discussion (an ad-hoc group kept by the IM server): id, name and member IM user ids. */
public class Discussion {
    private final String id;
    private final String name;
    private final List<String> memberIdList;

    public Discussion(String id, String name, List<String> memberIdList) {
        this.id = id;
        this.name = name;
        this.memberIdList = new ArrayList<>(memberIdList);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }
}
