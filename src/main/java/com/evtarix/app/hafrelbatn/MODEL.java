/*
 * Plain holder that pairs a display name with an id; callers build lists of it from server
 * replies, and the setters let either value change after construction.
 */
package com.evtarix.app.hafrelbatn;

/**
 * One named item with its id: a lookup, a calendar or an urgent notice.
 */
public class MODEL {
    String name;
    String id;

    public MODEL(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
