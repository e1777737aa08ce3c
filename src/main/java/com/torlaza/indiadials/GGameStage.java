package com.torlaza.indiadials;

/** The game screen of the dashboard's second games list; it shows the same as GameStage. */
public class GGameStage extends GameStage {
}
