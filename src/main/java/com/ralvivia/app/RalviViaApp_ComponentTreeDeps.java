/*
 * Declares an empty final class with no fields, methods or annotations.
 */
package com.ralvivia.app;

public final class RalviViaApp_ComponentTreeDeps {
}
