// Stand-in for Android Query's AjaxStatus (no registry serves this fork): the framework hands one to every
// BusinessResponse listener with each reply; no listener reads a member of it.
package com.external.androidquery.callback;

/**
 * Unlike Android Query's AjaxStatus, which carries the reply's code and message, this one holds
 * nothing.
 */
public class AjaxStatus {
}
