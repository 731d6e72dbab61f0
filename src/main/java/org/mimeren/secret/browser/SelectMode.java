package org.mimeren.secret.browser;

/**
 * The two states of a file page: plain browsing, or choosing files.
 */
public enum SelectMode {
    Normal, Selectable
}
