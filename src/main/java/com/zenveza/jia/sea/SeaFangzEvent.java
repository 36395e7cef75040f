/*
 * Event object with an item id and name, posted on EventBus when an item is placed.
 */
package com.zenveza.jia.sea;

public class SeaFangzEvent {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
