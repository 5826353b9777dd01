/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.pelvero;

public final class PelveRoApplication_ComponentTreeDeps {
}
