/*
 * Holds shared string constants: a database file name and a remote JSON address.
 */
package com.rallador.app;

public class Constant {

    public static final String DB_NAME = "Shiva Tandava Stotram Audio Offline.db";
    public static final String Free_Apps_Urls = "http://songs.example/HinduSongsWithLyrics/HinduSongsWithLyricsgeneral.json";
}
