/*
 * Plain record of one car shown in a room's park, filled through setters and read through getters.
 * Equality ignores ids, names, type, status and level: two entries match only on the park flag and
 * on both image URLs.
 */
package com.galmeto.meshow.room;

public final class RoomPark {
	
	private String carName;
	private int carType;
	private String carPicUrl;
	private long carId;
	private String userName;
	private String carThumbUrl;
	private int carStatus;
	private long ownerId;
	/**
	 * Compared first in equals, so entries with different flags never match, whatever their URLs.
	 */
	private int parkFlag;

    private int parkLevel;

    public final int getParkLevel() {
        return parkLevel;
    }

    public final void setParkLevel(int parkLevel) {
        this.parkLevel = parkLevel;
    }

    public final void setCarId(long id){
		carId = id;
	}
	
	public final void setCarName(String name){
		carName = name;
	}
	
	public final int getCarStatus() {
		return carStatus;
	}

	public final void setCarStatus(int carStatus) {
		this.carStatus = carStatus;
	}

	public final void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}
	
	public final int getCarType() {
		return carType;
	}

	public final void setCarType(int carType) {
		this.carType = carType;
	}
	
	public final void setCarPicUrl(String url){
		carPicUrl = url;
	}

	public final String getCarName() {
		return carName;
	}
	
	public final void setCarThumbUrl(String carThumbUrl) {
		this.carThumbUrl = carThumbUrl;
	}
	
	public final void setParkFlag(int flag){
		parkFlag = flag;
	}

	public final String getUserName() {
		return userName;
	}

	public final long getCarId() {
		return carId;
	}

	public final String getCarPicUrl() {
		return carPicUrl;
	}

	public final String getCarThumbUrl() {
		return carThumbUrl;
	}
	
	public final int getParkFlag(){
		return parkFlag;
	}
	
	/**
	 * Equal only when the flags match and the argument's thumbnail and picture URLs are non-null
	 * and equal to this entry's. For example, flag 1 with the same two URLs on both sides is
	 * equal; if either URL is null the entry equals nothing, not even itself.
	 */
	@Override
	public final boolean equals(Object o) {
		boolean ret = false;
		if (o instanceof RoomPark) {
			RoomPark target = (RoomPark) o;
			
			if (target.parkFlag != this.parkFlag) {
				return false;
			}
			if (target.carThumbUrl != null && target.carThumbUrl.equals(this.carThumbUrl)
				&& target.carPicUrl != null && target.carPicUrl.equals(this.carPicUrl)) {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Includes only the car name, user name and thumbnail URL.
	 */
	@Override
	public final String toString() {
		return "RoomPark:[carName=" + carName + ",userName=" + userName + ",carThumbUrl=" + carThumbUrl + "]";
	}
	
}
