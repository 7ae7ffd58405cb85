/*
 * One sticker group as shown by StickerGroupAdapter: id, name and picture url.
 */
package com.syviza.typography.utils;

public class StickerGroupModel {
    public int id;
    public String name;
    public String url;
}
