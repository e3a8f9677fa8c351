/*
 * Plain gift record holding an id, price, image, name and count, all filled through setters after
 * construction. Equality goes by id alone, so a lookup can build a probe gift with only the id set
 * and still find the full entry in a list. compareTo, by contrast, orders gifts by price.
 */
package com.galmeto.meshow.room.gift;

public class Gift implements Comparable {

    private int id;// 礼物id
    private long price;// 价格
    private String image;// 图片
    private String name;// 名称

    private int count;// 数量

    public final String getImage() {
        return image;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPrice(long price) {
        this.price = price;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getName() {
        return name;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    /**
     * Ascending by price. Equal prices compare as 0.
     */
    @Override
    public int compareTo(Object comparator) {
        // The argument is cast to Gift, so comparing with any other type throws
        // ClassCastException.
        long other = ((Gift) comparator).price;
        return this.price < other ? -1 : (this.price == other ? 0 : 1);
    }

    public final long getPrice() {
        return price;
    }

    public final int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof Gift)) {
            return false;
        }
        // Price, name, image and count play no part in equality.
        return ((Gift) o).id == id;
    }

    @Override
    public String toString() {
        return "Gift[id=" + id + ",name=" + name + "]";
    }
}
