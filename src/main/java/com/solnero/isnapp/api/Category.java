package com.solnero.isnapp.api;

/**
 * Plain holder for a category's name, oid and count. No setter checks its value.
 */
public class Category {

    private String name;
    private int oid;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public int getOid() {
        return oid;
    }
}
