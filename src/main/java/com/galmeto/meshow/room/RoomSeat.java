/*
 * Plain holder for one seat's occupant: user id, name, gender, avatar, seat index and join time,
 * each set through its setter.
 */
package com.galmeto.meshow.room;

public final class RoomSeat {
    /**
     * User Id
     */
    private int userId;

    /**
     * 用户名
     */
    private String name;

    /**
     * 性别
     */
    private int gender;

    /**
     * 头像
     */
    private String avatar;

    private int seatIndex;

    private long joinTime;

    public final void setGender(final int gender) {
        this.gender = gender;
    }

    public final void setJoinTime(final long joinTime) {
        this.joinTime = joinTime;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    /**
     * A seat whose user id is 0, including a freshly constructed one, counts as empty.
     */
    public final boolean isEmpty() {
        return userId == 0;
    }

    public final int getGender() {
        return gender;
    }

    public final void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public final void setUserId(final int userId) {
        this.userId = userId;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setSeatIndex(final int seatIndex) {
        this.seatIndex = seatIndex;
    }

    public final String getName() {
        return name;
    }

    public final long getJoinTime() {
        return joinTime;
    }

    /**
     * Two seats are equal when their user ids match, whatever their other fields hold; so any two
     * empty seats are equal.
     */
    @Override
    public final boolean equals(final Object object) {
        if (object instanceof RoomSeat) {
            return ((RoomSeat) object).userId == userId;
        } else {
            return false;
        }
    }

    public final int getSeatIndex() {
        return seatIndex;
    }

    /**
     * The text leaves out the user id, the seat index and the join time.
     */
    @Override
    public final String toString() {
        return "RoomSeat[" +
            "name:" + name +
            ",gender:" + gender +
            ",seatAvatar=" + avatar + "]";
    }
}
