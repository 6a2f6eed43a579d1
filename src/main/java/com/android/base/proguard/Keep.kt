/*
 * Marker interface with no members, implemented by the data model classes.
 */
package com.android.base.proguard

interface Keep
