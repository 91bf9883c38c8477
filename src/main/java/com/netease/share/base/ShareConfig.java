/*
 * Empty abstract base type that platform configuration classes extend.
 */
package com.netease.share.base;

public abstract class ShareConfig {
}
