/*
 * One sticker for StickerViewAdapter; only url and name reach the cell.
 */
package com.syviza.typography.utils;

public class StickerViewModel {
    public int id;
    public String name;
    public String url;
    public int gid;
    public int count;
}
