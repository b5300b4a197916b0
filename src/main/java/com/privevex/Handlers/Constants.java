/*
 * Holds the social page and store listing links as static strings.
 */
package com.privevex.Handlers;

public class Constants {

    public static final String facebook = "https://facebook.example/ExampleGamePage";
    public static final String twitter = "https://twitter.example/ExampleGamePage";
    public static final String googlePlay = "https://store.example/apps/details?id=com.example.game";
}
