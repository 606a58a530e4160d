/*
 * Pairs an int icon value with a display name, both public.
 */
package com.evtarix.app.hafrelbatn;

public class navModel {
    public int icon;
    public String name;

    public navModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
