/*
 * Holds one entry of a room list as parsed data: the room's ids and stream address, the anchor's
 * profile, audience and rank values, and an optional Ext with its entry rules. Every value but
 * Ext's two ints is text, and nothing here checks it; each getter hands back the field as stored.
 */
package com.zennetro.kay.youchat.bean.main;

/**
 * A live room of a list, as the server gives it. An ad item has advertising "1" and a url.
 */
public class LiveRoom {

    private String id;
    private String roomid;
    private String rtmpurl;
    private String uid;
    private String nickname;
    private String icon;
    private String icon_small;
    private String icon_middle;
    private String level;
    private String sex;
    private String causerie;
    private String friend;
    private String from;
    private String online;
    private String hot_rank;
    private String family_id;
    /**
     * An entry with advertising "1" is an ad whose url is its target, not a room.
     */
    private String advertising;
    private String url;
    /**
     * Null when the data carries no ext, so check it before calling getLive_type.
     */
    private Ext ext;

    /** How the room is entered: live_type 1 is a paid room costing live_cost diamonds. */
    public static class Ext {
        /**
         * An int, so a missing value reads as 0, which is not the paid type 1.
         */
        private int live_type;
        /**
         * Diamonds charged on entry; it has meaning only when live_type is 1.
         */
        private int live_cost;

        public int getLive_type() {
            return live_type;
        }

        public int getLive_cost() {
            return live_cost;
        }
    }

    public String getId() {
        return id;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getRtmpurl() {
        return rtmpurl;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_small() {
        return icon_small;
    }

    public String getIcon_middle() {
        return icon_middle;
    }

    public String getLevel() {
        return level;
    }

    public String getSex() {
        return sex;
    }

    public String getCauserie() {
        return causerie;
    }

    public String getFriend() {
        return friend;
    }

    public String getFrom() {
        return from;
    }

    public String getOnline() {
        return online;
    }

    public String getHot_rank() {
        return hot_rank;
    }

    public String getFamily_id() {
        return family_id;
    }

    public String getAdvertising() {
        return advertising;
    }

    public String getUrl() {
        return url;
    }

    public Ext getExt() {
        return ext;
    }
}
