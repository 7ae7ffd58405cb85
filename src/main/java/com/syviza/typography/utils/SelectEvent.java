package com.syviza.typography.utils;

/**
 * Posted on EventBus when a picture is picked: a background from the online gallery
 * (selected false) or a sticker (selected true).
 */
public class SelectEvent {
    public String url;
    public boolean selected;
}
