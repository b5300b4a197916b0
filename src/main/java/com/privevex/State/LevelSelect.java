/*
 * Holds the level names and the currently selected level as shared static state, which the level
 * list reads and writes; level starts at 1, the first named level.
 */
package com.privevex.State;

public class LevelSelect {

    /**
     * Index 0 is a placeholder so that each level number equals its index, giving levels 1 to 34.
     */
    public static String[] levelNames = {"0",
            "Bunny Top",
            "No Leap",
            "Pillars of Truth",
            "Tricky Ledge",
            "Enter the Tunnel",
            "Crossing Trouble",
            "Face 2 Face",
            "A Worm of Thorns",
            "The Laying Mantis",
            "Nightmare Hall",
            "Slicer of Tempo",
            "Hard Tee",
            "Driller Killer",
            "In Disarray",
            "No Rest",
            "A straight path",
            "To the Sky",
            "Weird Eye",
            "Dark Island",
            "The Sharpness Circle",
            "Sunflower Sea",
            "The Playground",
            "Enigma",
            "Rivers of Pain",
            "Tree of Time",
            "Havoc Grinder",
            "The Death Chamber",
            "The Bridge",
            "Backstage",
            "Monster Door",
            "Yet another Sunrise",
            "Chasing Agony",
            "The Corridor",
            "End of Days"
    };

    // currently selected level map
    public static int level = 1;



}
