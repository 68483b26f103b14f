// Stand-in for Crashlytics, which no registry here serves; see README.md.
package com.crashlytics.android;

/**
 * The crash reporting kit that Fabric.with starts.
 */
public class Crashlytics
{
}
