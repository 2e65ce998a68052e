/*
 * Empty final class with no members and no behavior.
 */
package com.mivorio.dev859449.app1007337;

public final class Placeholder {
}
