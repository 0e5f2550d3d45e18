/*
 * Final class with no members, so it holds no state and no behavior.
 */
package com.torririo.android.fwt;

public final class EmptyHolder {
}
