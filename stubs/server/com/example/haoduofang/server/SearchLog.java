package com.example.haoduofang.server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the search tables of the app's back end: each user's search history (keywords of
 * the listing search and names of the community search, read by /haofangduo/search/listmy and cleared by
 * /haofangduo/search/deleteall) and every
 * search made in a city (keywords, communities, metro stations, streets), from which the hot lists
 * and the guesses are counted.
 */
public final class SearchLog {
    /** History kinds (keyOrCommunity of /haofangduo/search/listmy and /haofangduo/search/deleteall). */
    public static final int HISTORY_KEYWORD = 0;
    public static final int HISTORY_COMMUNITY = 1;
    /** Search kinds (the SearchHot types of /haofangduo/search/listsearchhot). */
    public static final int KEYWORD = 1;
    public static final int COMMUNITY = 2;
    public static final int METRO = 3;
    public static final int STREET = 4;

    /** One search: who (0 = not logged in), in which city, of which kind, what, when. */
    public static final class Entry {
        public final long userid;
        public final String city;
        public final int kind;
        public final String name;
        public final long time;

        Entry(long userid, String city, int kind, String name, long time) {
            this.userid = userid;
            this.city = city;
            this.kind = kind;
            this.name = name;
            this.time = time;
        }
    }

    /** Users' search history, oldest first; kind = HISTORY_KEYWORD or HISTORY_COMMUNITY. */
    public final List<Entry> history = new ArrayList<>();
    /** Every search, oldest first; kind = KEYWORD, COMMUNITY, METRO or STREET. */
    public final List<Entry> searches = new ArrayList<>();

    /** Records a search of a city; a logged-in user's keyword also goes to that user's history. */
    void searched(long userid, String city, int kind, String name) {
        long now = System.currentTimeMillis();
        searches.add(new Entry(userid, city, kind, name, now));
        if (userid > 0 && kind == KEYWORD) {
            history.add(new Entry(userid, city, HISTORY_KEYWORD, name, now));
        }
    }

    /**
     * Records a community search: the text in the user's history, and the community it found first
     * (null = none) among the city's searches.
     */
    void communitySearched(long userid, String city, String text, String found) {
        long now = System.currentTimeMillis();
        if (found != null) {
            searches.add(new Entry(userid, city, COMMUNITY, found, now));
        }
        if (userid > 0) {
            history.add(new Entry(userid, city, HISTORY_COMMUNITY, text, now));
        }
    }
}
