package com.solnero.isnapp.api;

/**
 * Plain holder for a category's name, count and type. No setter checks its value.
 */
public class Category {

    private String name;
    private int count;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
