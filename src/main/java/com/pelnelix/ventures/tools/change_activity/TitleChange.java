package com.pelnelix.ventures.tools.change_activity;

/**
 * An activity with its own title bar, which a hosted page can show or hide.
 */
public interface TitleChange {
    void showTitle();

    void hideTitle();
}
