package com.zennetro.kay.youchat.bean;

/**
 * The start-up settings; its groups, stored as JSON under "group", are the latest tab's sub-tabs.
 */
public class SplashBean {

    /** A sub-tab of the latest rooms: rooms of one group. */
    public static class GroupBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
