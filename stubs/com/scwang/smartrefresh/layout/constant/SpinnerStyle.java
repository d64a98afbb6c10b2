// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/**
 * How the header moves while the content is pulled down.
 */
public enum SpinnerStyle {
    /** The header slides down with the content. */
    Translate,
    /** The header stays put behind the content, which slides off it. */
    FixedBehind
}
