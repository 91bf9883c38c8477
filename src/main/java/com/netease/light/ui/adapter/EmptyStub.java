/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.netease.light.ui.adapter;

class EmptyStub {
}
