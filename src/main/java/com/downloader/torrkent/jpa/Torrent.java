package com.downloader.torrkent.jpa;

/**
 * Mutable holder for one parsed result row. Jpa.Search sets every field except ImdbID and
 * CoverImage, and it sets Trusted and VIP only when true.
 */
public class Torrent {
   public String Name;
   public String Link;
   public String Magnet;
   public String Category;
   public String CategoryParent;
   public int Seeds;
    public int Leechers;
   public boolean Trusted;
   public boolean VIP;
   public String Size;
    public String Uploaded;
    public String Uled;
    public String ImdbID;
   public String CoverImage;

}
