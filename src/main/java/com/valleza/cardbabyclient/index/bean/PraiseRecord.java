/*
 * Pairs an item id with an int position value, kept per item by BottomPagerAdapter and stored as
 * one praiseInfo row by PraiseDao; position 1 lights the praise icon, any other value the comment
 * icon.
 */
package com.valleza.cardbabyclient.index.bean;

public class PraiseRecord{
    private int  position;
    private long itemId;

    public PraiseRecord(long itemId, int position){
        this.itemId = itemId;
        this.position = position;
    }

    public int getPosition(){
        return position;
    }

    public void setPosition(int position){
        this.position = position;
    }

    public long getItemId(){
        return itemId;
    }

    public void setItemId(long itemId){
        this.itemId = itemId;
    }
}
