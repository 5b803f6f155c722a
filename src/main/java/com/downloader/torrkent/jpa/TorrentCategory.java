package com.downloader.torrkent.jpa;

/**
 * Holds category codes as static fields that are not final, so any code can reassign them. Each
 * hundred block is one parent category: its All code ends in 00, subcategories count up from 01,
 * and its Other entry ends in 99, as with AllVideo 200, Movies 201 and OtherVideo 299. Each 48h
 * string prefixes its parent code, so Video48h is "48h200". These strings are built once at class
 * initialization from the int's value at that moment, so a later change to AllVideo does not
 * update them. All is 0, and Top100 and Top48h are fixed strings.
 */
public class TorrentCategory {
    public static int All = 0;
    public static int AllAudio = 100;
    public static String Audio48h = "48h" + AllAudio;
    public static int Music = 101;
    public static int Audiobooks = 102;
    public static int Soundclips = 103;
    public static int FLAC = 104;
    public static int OtherAudio = 199;
    public static int AllVideo = 200;
    public static String Video48h = "48h" + AllVideo;
    public static int Movies = 201;
    public static int MoviesDVDR = 202;
    public static int Musicvideos = 203;
    public static int Movieclips = 204;
    public static int TVshows = 205;
    public static int HandheldVideo = 206;
    public static int HDMovies = 207;
    public static int HDTVshows = 208;
    public static int Movies3D = 209;
    public static int OtherVideo = 299;
    public static int AllApplication = 300;
    public static String Applications48h = "48h" + AllApplication;
    public static int WindowsApplications = 301;
    public static int MacApplications = 302;
    public static int UNIXApplications = 303;
    public static int HandheldApplications = 304;
    public static int IOSApplications = 305;
    public static int AndroidApplications = 306;
    public static int OtherOSApplications = 399;
    public static int AllGames = 400;
    public static String Games48h = "48h" + AllGames;
    public static int PCGames = 401;
    public static int MacGames = 402;
    public static int PSxGames = 403;
    public static int XBOX360Games = 404;
    public static int WiiGames = 405;
    public static int HandheldGames = 406;
    public static int IOSGames = 407;
    public static int AndroidGames = 408;
    public static int OtherGames = 499;
    public static int AllPorn = 500;
    public static String Porn48h = "48h" + AllPorn;
    public static int MoviesPorn = 501;
    public static int MoviesDVDRPorn = 502;
    public static int PicturesPorn = 503;
    public static int GamesPorn = 504;
    public static int HDMoviesPorn = 505;
    public static int MovieclipsPorn = 506;
    public static int OtherPorn = 599;
    public static int AllOther = 600;
    public static String Other48h = "48h" + AllOther;
    public static int Ebooks = 601;
    public static int Comics = 602;
    public static int Pictures = 603;
    public static int Covers = 604;
    public static int Physibles = 605;
    public static int OtherOther = 699;
    public static String Top100 = "all";
    public static String Top48h = "48hall";
}
