/*
 * Holds the parsed order status; the member's diamond counts sit two levels down, in
 * change.member, and either level stays null when absent from the data.
 */
package com.zennetro.kay.youchat.bean;

/**
 * An order's status (1 paid) with the member's diamonds after it.
 */
public class OrderStatusBean {

    private int status;
    private Change change;

    public int getStatus() {
        return status;
    }

    public Change getChange() {
        return change;
    }

    public static class Change {
        private Member member;

        public Member getMember() {
            return member;
        }
    }

    public static class Member {
        /**
         * Both counts arrive as text; parse them before any arithmetic.
         */
        private String diamond;
        private String all_diamond;

        public String getDiamond() {
            return diamond;
        }

        public String getAll_diamond() {
            return all_diamond;
        }
    }
}
