package com.syviza.typography.utils;

/**
 * A message that arrived by push; seen is 0 until it is opened.
 */
public class MessageModel {
    public int id;
    public String title;
    public String body;
    public String image;
    public String link;
    public String linkText;
    public int likes;
    public int views;
    public String date;
    public int seen;
}
