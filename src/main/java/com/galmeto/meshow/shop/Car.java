/*
 * Holds one car item's fields; equality uses only id, type, name and thumb.
 */
package com.galmeto.meshow.shop;

public class Car {
	public int carId;
	public String name;
	public int type;
	public long sortOrder;
	public String thumb;
	public String description;
	public int stock;
	public long startTime;
	public long endTime;

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof Car) {
			Car car = (Car) o;
			// A match needs name and thumb to be non-null on this object; stock, sort order and
			// times are ignored.
			if (car.carId == carId && car.type == type && name != null
					&& name.equals(car.name) && thumb != null
					&& thumb.equals(car.thumb))
				result = true;
		}

		return result;
	}

	@Override
	public String toString() {
		return "Car:[id=" + carId + ",name=" + name + ",thumb=" + thumb + "]";
	}
}
